package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network service's interstitial: a load succeeds when the
 * placement id is not empty, and a shown ad is logged under the tag "Ads" and dismissed at once.
 */
public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Loads at once here; Audience Network loads over the network.
	 */
	public void loadAd() {
		loaded = !placementId.equals("");
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ads", "Facebook shows " + placementId);
		loaded = false;
		adListener.onInterstitialDismissed(this);
	}
}
