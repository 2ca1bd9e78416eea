package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob service's interstitial: a load succeeds when an ad unit id is set, and a
 * shown ad is logged under the tag "Ads" and closed at once.
 */
public class InterstitialAd {

	private String adUnitId = "";
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * An unset id just leaves it unloaded here; AdMob throws instead.
	 */
	public void loadAd(AdRequest adRequest) {
		loaded = !adUnitId.equals("");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ads", "AdMob shows " + adUnitId);
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
