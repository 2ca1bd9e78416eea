/*
 * Serves as the entry point for interstitials. show counts every request in
 * Constants.interstitial_counter and launches InterstitialActivity when the frequency step matches
 * or a backup network is set. init and the load methods prepare the AdMob and facebook
 * interstitials held on UnityPlayerActivity, and Server calls init once the config has arrived.
 */
package com.garridex.interstitialads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.garridex.setup.Constants;
import com.garridex.setup.NetworkId;
import com.garridex.truckdrivertransporter.UnityPlayerActivity;

public class ShowInterstitialAd {
	
	/**
	 * Built once in init and reused by every loadAdmob call, so loadAdmob relies on init having
	 * run first.
	 */
	private static AdRequest adRequest;

	/**
	 * Show interstitial
	 */
	public static void show(Activity activity) {
		// The counter starts at 1 and is incremented before the test. With frequency 2, the first
		// call gives 2 and launches the activity on the main network.
		Constants.interstitial_counter++;

		if (Constants.interstitial_counter % Constants.interstitial_frequency == 0) {
			Intent myIntent = new Intent(activity, InterstitialActivity.class);
			activity.startActivity(myIntent);
		} else {
			if (!Constants.interstitial_frequency_backup.equals("")) {
				Intent myIntent = new Intent(activity, InterstitialActivity.class);
				activity.startActivity(myIntent);
			} else {
				UnityPlayerActivity.showcrashscreen();
			}

		}

	}
	
	public static void init(Activity activity)
	{
		// The ad unit is set before the first loadAd, because the request goes to the unit set at
		// that time.
		UnityPlayerActivity.admobInterstitial.setAdUnitId(Constants.admobUnit);
		adRequest = new AdRequest.Builder().build();
		loadAdmob();
		
		loadFacebookAds();
	}
	
	public static void loadAdmob(){
		UnityPlayerActivity.admobInterstitial.loadAd(adRequest);
	}
	
	public static void loadFacebookAds(){
		// An empty fan_unit from the server skips facebook set-up.
		if(!NetworkId.facebookAds.equals("")){
			UnityPlayerActivity.facebookAds.init(UnityPlayerActivity.activity);
		}
	}
}
