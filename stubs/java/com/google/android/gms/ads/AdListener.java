package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob service's ad listener.
 */
public abstract class AdListener {

	/**
	 * Only this callback here; AdMob's listener has more.
	 */
	public void onAdClosed() {
	}
}
