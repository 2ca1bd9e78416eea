/*
 * Wraps one Facebook interstitial: init creates it, sets a dismiss listener and starts loading,
 * and showAd records who asked before showing it.
 */
package com.garridex.interstitialads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garridex.setup.NetworkId;
import com.garridex.startads.StartInterstitialActivity;

public class FacebookAdsAdapter {

	public InterstitialAd interstitialAd;

	/**
	 * Whether the ad on show was asked for by the start ad or by a game break.
	 */
	private boolean start;

	public void init(Activity activity) {
		interstitialAd = new InterstitialAd(activity, NetworkId.facebookAds);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// The flag from the latest showAd picks which waiting activity to close, the start
				// ad one or the game break one.
				if (start) {
					StartInterstitialActivity.closeInterstitial();
				} else {
					InterstitialActivity.closeInterstitial();
				}
				// The next ad is requested as soon as this one is dismissed, so a later break
				// finds one loaded.
				ShowInterstitialAd.loadFacebookAds();
			}
		});
		interstitialAd.loadAd();
	}

	public void showAd(boolean start) {
		this.start = start;
		interstitialAd.show();
	}
}
