package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the Firebase Analytics service.
 */
public class FirebaseAnalytics {

	/**
	 * Gives a new object on each call; Firebase returns one shared instance.
	 */
	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}
}
