package com.garridex.interstitialads;

import android.app.Activity;
import android.util.Log;

import com.garridex.setup.NetworkId;

public class AdbuddizAdapter {

	/**
	 * No AdBuddiz SDK is built in, so showAdbuddiz always passes on to the next network.
	 */
	public static void init(Activity activity) {
		// Logs the configured id and does nothing else.
		Log.i("ADBUDDIZ", NetworkId.adbuddiz);
	}
}
