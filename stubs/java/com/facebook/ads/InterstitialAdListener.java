package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network service's interstitial listener.
 */
public interface InterstitialAdListener {

	/**
	 * Only this callback here; Audience Network's listener has more.
	 */
	void onInterstitialDismissed(Ad ad);
}
