/*
 * Shows one start-up interstitial by trying ad networks in a configured order. onCreate tries the
 * network named in StartAdInfo.fallback, and any show method that finds no ready ad calls Mediate,
 * which moves on to fallback1, fallback2 and fallback3 and then finishes. While an ad is on screen
 * this activity stays open underneath it. The AdMob close listener finishes it, and other classes
 * can finish it through the static activity field and closeInterstitial.
 */
package com.garridex.startads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.truckdrivertransporter.UnityPlayerActivity;
import com.unity3d.ads.UnityAds;

public class StartInterstitialActivity extends Activity{
	
	/**
	 * Counts how many fallbacks have been tried: 1 selects fallback1, 2 selects fallback2, 3
	 * selects fallback3, and any higher value finishes the activity.
	 */
	private int counter = 0;
	/**
	 * Set in onCreate so that closeInterstitial can reach the most recently created instance.
	 */
	public static Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		if(StartAdInfo.fallback.equals("admob")){
			showAdmob();
		}
		else if(StartAdInfo.fallback.equals("adbuddiz")){
			showAdbuddiz();
		}
		else if(StartAdInfo.fallback.equals("facebook")){
			showFacebook();
		}
		else if(StartAdInfo.fallback.equals("applovin")){
			showApplovin();
		}
		else if(StartAdInfo.fallback.equals("unityads")){
			showUnityAds();
		}
		else{
			// A network name that matches none of the branches closes the activity without showing
			// an ad.
			finish();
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
	 * Each call raises counter before choosing a network, so the chain of show and Mediate calls
	 * ends after at most four steps. For example, if fallback is "admob" and it is not loaded,
	 * counter becomes 1 and fallback1 is tried; if fallback1 is "facebook" and also not ready,
	 * counter becomes 2. If nothing is ready, counter reaches 4 and the activity finishes.
	 */
	private void Mediate(){

		counter++;
		if(counter == 1){
			if(StartAdInfo.fallback1.equals("adbuddiz")){
				showAdbuddiz();
			}
			else if(StartAdInfo.fallback1.equals("admob")){
				showAdmob();
			}
			else if(StartAdInfo.fallback1.equals("facebook")){
				showFacebook();
			}
			else if(StartAdInfo.fallback1.equals("applovin")){
				showApplovin();
			}
			else if(StartAdInfo.fallback1.equals("unityads")){
				showUnityAds();
			}
			else{
				finish();
			}
		}
		else if(counter == 2){
			if(StartAdInfo.fallback2.equals("adbuddiz")){
				showAdbuddiz();
			}
			else if(StartAdInfo.fallback2.equals("admob")){
				showAdmob();
			}
			else if(StartAdInfo.fallback2.equals("facebook")){
				showFacebook();
			}
			else if(StartAdInfo.fallback2.equals("applovin")){
				showApplovin();
			}
			else if(StartAdInfo.fallback2.equals("unityads")){
				showUnityAds();
			}
			else{
				finish();
			}			
		}
		else if(counter == 3){
			if(StartAdInfo.fallback3.equals("adbuddiz")){
				showAdbuddiz();
			}
			else if(StartAdInfo.fallback3.equals("admob")){
				showAdmob();
			}
			else if(StartAdInfo.fallback3.equals("facebook")){
				showFacebook();
			}
			else if(StartAdInfo.fallback3.equals("applovin")){
				showApplovin();
			}
			else if(StartAdInfo.fallback3.equals("unityads")){
				showUnityAds();
			}
			else{
				finish();
			}			
		}
		else{
			finish();
		}
	}
	
	private void showAdmob(){
		if(UnityPlayerActivity.admobInterstitial.isLoaded()){
			// The listener is set before show so that closing the ad requests the next AdMob load
			// and then dismisses this blank activity.
			UnityPlayerActivity.admobInterstitial.setAdListener(new AdListener(){
				@Override
				public void onAdClosed(){
					ShowInterstitialAd.loadAdmob();
					finish();
				}
				
			});
			UnityPlayerActivity.admobInterstitial.show();
		}
		else{
			Mediate();
		}
	}
	
	/**
	 * There is no show path here for this network, so it only passes control to the next fallback.
	 */
	private void showAdbuddiz(){
		Mediate();
	}
	
	private void showFacebook(){
		// Both checks are needed because the Facebook interstitial may not have been created yet.
		if(UnityPlayerActivity.facebookAds.interstitialAd != null && UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded()){
			UnityPlayerActivity.facebookAds.showAd(true);
		}else{
			Mediate();
		}
	}
	
	private void showApplovin(){
		// Like AdBuddiz, this network only hands over to the next fallback.
		Mediate();
	}
	
	private void showUnityAds(){
		if(UnityAds.isReady("video")){
			// Shown over UnityPlayerActivity.activity; the video's finish closes this activity.
			UnityAds.show(UnityPlayerActivity.activity, "video");
		}
		else{
			Mediate();
		}
	}
	
	/**
	 * Exceptions are swallowed, for example when no instance has been created yet and activity is
	 * still null.
	 */
	public static void closeInterstitial(){
		try{
			activity.finish();
		}catch(Exception e){}
	}
}
