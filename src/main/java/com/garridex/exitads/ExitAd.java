/*
 * Holds the exit dialog state in statics: init stores the activity and sets ready from the server
 * flag, show opens ExitDialog and marks it shown, and QuitApp ends the process.
 */
package com.garridex.exitads;

import android.app.Activity;
import android.content.Intent;

import com.garridex.setup.Constants;

public class ExitAd {

	public static boolean shown = false;
	public static boolean ready = false;
	private static Activity activity;

	public static void init(Activity activity) {
		ExitAd.activity = activity;
		ready = Constants.show_exit_dialog == 1;
	}

	public static void show() {
		shown = true;
		Intent myIntent = new Intent(activity, ExitDialog.class);
		activity.startActivity(myIntent);
	}

	public static void QuitApp() {
		activity.finish();
		System.exit(0);
	}
}
