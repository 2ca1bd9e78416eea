/*
 * Shows the server's cookie message in an OK dialog, adding a Learn more button that opens
 * Constants.cookie_link when cookie_learn_more_button_show is 1.
 */
package com.garridex.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PolicyDialog {

	/**
	 * Shows the cookie policy when the server turns it on.
	 */
	public static void show(final Context context) {
		// Any value other than 1, including 0, shows nothing.
		if (Constants.show_cookie_dialog == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(Constants.cookie_message).setPositiveButton("OK", null);
			if (Constants.cookie_learn_more_button_show == 1) {
				builder.setNeutralButton("Learn more", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.cookie_link));
						context.startActivity(browserIntent);
					}
				});
			}
			builder.show();
		}
	}
}
