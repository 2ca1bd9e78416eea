package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's start-up.
 */
public class FacebookSdk {

	/**
	 * Does nothing here, unlike the Facebook SDK, which sets itself up.
	 */
	public static void sdkInitialize(Context context) {
	}
}
