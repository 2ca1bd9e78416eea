package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's app events analytics.
 */
public class AppEventsLogger {

	/**
	 * Does nothing here, unlike the Facebook SDK, which logs activation.
	 */
	public static void activateApp(Application application) {
	}

	public static void deactivateApp(Application application) {
	}
}
