/*
 * Asks the player to rate the game on the store, keeping a launch count, the first launch time and
 * a stop flag in the "apprater" preferences. app_launched bumps the count on each call and opens
 * showRateDialog only once both thresholds are met.
 */
package com.garridex.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * Counts the launches; once there are enough of them over enough days, asks for a rating.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		long launchCount = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no launch was recorded yet, so now becomes the start of the day count.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();

		// Example: the fifth launch, made at least 3 days after the first, gets the prompt, and
		// each later launch does too until the stop flag is set.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		DialogInterface.OnClickListener stopAsking = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
					context.startActivity(browserIntent);
				}
				// Rate and No thanks both set the stop flag; Later has no listener, so the next
				// launch past the thresholds asks again.
				prefs.edit().putBoolean("dontshowagain", true).apply();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate this game");
		builder.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", stopAsking)
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", stopAsking).show();
	}
}
