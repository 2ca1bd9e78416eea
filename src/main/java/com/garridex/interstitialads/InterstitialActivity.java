/*
 * Chooses which network's interstitial to show each time it is started, using the network names
 * Server wrote into Constants. On a counter step that is a multiple of interstitial_frequency it
 * tries Constants.interstitial; on other steps it tries interstitial_frequency_backup. A network
 * with no ad ready calls Mediate, which walks fallback1, fallback2 and fallback3 in turn and
 * finishes the activity once they run out. The static activity field lets closeInterstitial finish
 * the current instance from other code.
 */
package com.garridex.interstitialads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.garridex.setup.Constants;
import com.garridex.truckdrivertransporter.UnityPlayerActivity;
import com.unity3d.ads.UnityAds;

public class InterstitialActivity extends Activity {
	/**
	 * Set in onCreate to the newest instance and used by closeInterstitial.
	 */
	public static Activity activity;

	/**
	 * Counts Mediate calls on this instance: 1, 2 and 3 pick fallback1, fallback2 and fallback3,
	 * and any later call finishes the activity.
	 */
	private int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Example: with interstitial_frequency 3 the main network is tried when
		// interstitial_counter is 3, 6 or 9. ShowInterstitialAd.show increments the counter before
		// starting this activity, so both classes test the same value.
		if (Constants.interstitial_counter % Constants.interstitial_frequency == 0) {
			if (Constants.interstitial.equals("admob")) {
				showAdmob();
			} else if (Constants.interstitial.equals("adbuddiz")) {
				showAdbuddiz();
			} else if (Constants.interstitial.equals("facebook")) {
				showFacebook();
			} else if (Constants.interstitial.equals("supersonic")) {
				showSupersonic();
			} else if (Constants.interstitial.equals("applovin")) {
				showApplovin();
			} else if (Constants.interstitial.equals("unityads")) {
				showUnityAds();
			} else {
				// An unknown or empty name closes the activity without trying any network.
				finish();
			}

			Log.i("INTERSTITIAL", Constants.interstitial);
			// This runs on this path whichever network was chosen, even when finish has already
			// been called.
			UnityPlayerActivity.showcrashscreen();
		} else {
			// An empty backup name means off-frequency steps show nothing, so the else branch
			// closes the activity straight away.
			if (!Constants.interstitial_frequency_backup.equals("")) {
				if (Constants.interstitial_frequency_backup.equals("admob")) {
					showAdmob();
				} else if (Constants.interstitial_frequency_backup.equals("adbuddiz")) {
					showAdbuddiz();
				} else if (Constants.interstitial_frequency_backup.equals("facebook")) {
					showFacebook();
				} else if (Constants.interstitial_frequency_backup.equals("supersonic")) {
					showSupersonic();
				} else if (Constants.interstitial_frequency_backup.equals("applovin")) {
					showApplovin();
				} else if (Constants.interstitial_frequency_backup.equals("unityads")) {
					showUnityAds();
				} else {
					finish();
				}
				UnityPlayerActivity.showcrashscreen();
			} else {
				UnityPlayerActivity.showcrashscreen();
				finish();
			}

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Each miss adds one to counter, so a chain of misses tries the fallbacks in order. A fallback
	 * that also misses calls back into Mediate, and the else branch ends the chain after the
	 * third. Example: fallback1 "admob" not loaded, fallback2 "unityads" ready, so counter reaches
	 * 2 and the Unity Ads video shows.
	 */
	private void Mediate() {
		counter = counter + 1;

		if (counter == 1) {
			if (Constants.fallback1.equals("adbuddiz")) {
				showAdbuddiz();
			} else if (Constants.fallback1.equals("admob")) {
				showAdmob();
			} else if (Constants.fallback1.equals("facebook")) {
				showFacebook();
			} else if (Constants.fallback1.equals("supersonic")) {
				showSupersonic();
			} else if (Constants.fallback1.equals("applovin")) {
				showApplovin();
			} else if (Constants.fallback1.equals("unityads")) {
				showUnityAds();
			} else {
				finish();
			}
		} else if (counter == 2) {
			if (Constants.fallback2.equals("adbuddiz")) {
				showAdbuddiz();
			} else if (Constants.fallback2.equals("admob")) {
				showAdmob();
			} else if (Constants.fallback2.equals("facebook")) {
				showFacebook();
			} else if (Constants.fallback2.equals("supersonic")) {
				showSupersonic();
			} else if (Constants.fallback2.equals("applovin")) {
				showApplovin();
			} else if (Constants.fallback2.equals("unityads")) {
				showUnityAds();
			} else {
				finish();
			}
		} else if (counter == 3) {
			if (Constants.fallback3.equals("adbuddiz")) {
				showAdbuddiz();
			} else if (Constants.fallback3.equals("admob")) {
				showAdmob();
			} else if (Constants.fallback3.equals("facebook")) {
				showFacebook();
			} else if (Constants.fallback3.equals("supersonic")) {
				showSupersonic();
			} else if (Constants.fallback3.equals("applovin")) {
				showApplovin();
			} else if (Constants.fallback3.equals("unityads")) {
				showUnityAds();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Shows the AdMob interstitial only if it has already loaded. When the ad closes, the listener
	 * starts loading the next ad and then finishes this activity, so the activity stays open
	 * behind the ad.
	 */
	private void showAdmob() {
		if (UnityPlayerActivity.admobInterstitial.isLoaded()) {
			UnityPlayerActivity.admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Load the next interstitial.
					ShowInterstitialAd.loadAdmob();
					finish();
				}
			});
			UnityPlayerActivity.admobInterstitial.show();
		} else {
			Mediate();
		}
	}

	/**
	 * Makes no network call: it moves straight on to the next fallback, as showSupersonic and
	 * showApplovin do.
	 */
	private void showAdbuddiz() {
		Mediate();
	}

	private void showFacebook() {
		// The null test comes first so isAdLoaded is never called on an interstitial object that
		// was not created.
		if (UnityPlayerActivity.facebookAds.interstitialAd != null && UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded()) {
			UnityPlayerActivity.facebookAds.showAd(false);
		} else {
			Mediate();
		}

	}

	private void showSupersonic() {
		Mediate();
	}

	private void showApplovin() {
		Mediate();
	}
	
	private void showUnityAds() {
		// Shows the "video" placement on UnityPlayerActivity.activity rather than on this
		// activity.
		if(UnityAds.isReady("video"))
		{
			UnityAds.show(UnityPlayerActivity.activity, "video");
			
		}else{
			Mediate();
		}
	}
	
	/**
	 * Any exception here is swallowed, including the one thrown when no instance has been created
	 * yet and activity is still null.
	 */
	public static void closeInterstitial()
	{
		try
		{
			activity.finish();
		}catch(Exception e){
			
		}
	}
	
}
