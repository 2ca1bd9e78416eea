/*
 * Hosts the Unity game view and links the Unity scene to ad, analytics and browser-link code.
 * onCreate fills the static activity, context, ad and listener fields, which the static methods
 * here and classes such as StartInterstitialActivity read, so none of them may run before
 * onCreate. Results go back to Unity through UnitySendMessage, using a scene object name and a
 * method name. The Unity Ads listener ends each video flow: it closes the interstitial activities
 * and reports the free-coins outcome.
 */
package com.garridex.truckdrivertransporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garridex.analytics.Analytics;
import com.garridex.exitads.ExitAd;
import com.garridex.interstitialads.AdbuddizAdapter;
import com.garridex.interstitialads.FacebookAdsAdapter;
import com.garridex.interstitialads.InterstitialActivity;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.setup.AppRater;
import com.garridex.setup.Constants;
import com.garridex.setup.NetworkId;
import com.garridex.setup.Server;
import com.garridex.startads.StartAd;
import com.garridex.startads.StartInterstitialActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	/**
	 * The static fields are shared with other classes and are only valid once onCreate has
	 * assigned them.
	 */
	public static InterstitialAd admobInterstitial;
	public static Activity activity;
	public static Context context;
	public static FacebookAdsAdapter facebookAds;
	private FirebaseAnalytics mFirebaseAnalytics;
	protected UnityPlayer mUnityPlayer;
	/**
	 * The first call to start runs the server update and the rater; every later call sends the
	 * gift data instead.
	 */
	public static boolean started = false;
	/**
	 * Marks a rewarded video as shown for free coins, so that only that video's finish callback
	 * awards or refuses coins.
	 */
	private static boolean freecoins = false;
	/**
	 * initUnityAds passes this listener, so it must be called after onCreate has created it.
	 */
	private static UnityAdsListener unityAdsListener;

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features have to be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity = this;
		context = this;
		
		((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
		
		// The interstitial is only constructed here; no load request is made in this method.
		admobInterstitial = new InterstitialAd(this);
		
		AdbuddizAdapter.init(this);
		
		FacebookSdk.sdkInitialize(getApplicationContext());
		facebookAds = new FacebookAdsAdapter();
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		unityAdsListener = new UnityAdsListener();
		
		getWindow().setFormat(PixelFormat.RGBX_8888);
		
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
	}

	@Override protected void onDestroy ()
	{
		// The player is shut down before the activity itself is destroyed.
		mUnityPlayer.quit();
		
		super.onDestroy();
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		AppEventsLogger.deactivateApp(getApplication());
	}
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		AppEventsLogger.activateApp(getApplication());
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Analytics failures are swallowed so that the lifecycle continues.
		try{
	    	final GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
	    	ga.reportActivityStart(this);
    	}catch(Exception e){}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		try{
	    	final GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
	    	ga.reportActivityStop(this);
    	}catch(Exception e){}
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Pass the configuration change to the player
		mUnityPlayer.configurationChanged (newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player. Other keys take the normal dispatch
        // route, which reaches onKeyDown and onKeyUp above.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
	
	private static void start(){
	        if (!started) {
	            started = true;
	            // The server task and the rater are posted to the UI thread, whatever thread start
	            // is called on.
	            activity.runOnUiThread(new Runnable() {
	               @Override
	               public void run() {
	            	   	Server updater = new Server(context,activity,"top","right");
	            	   	updater.execute("");
	                   AppRater.app_launched(context);
	               }
	            });
	        }
	        else{
	        	SendGiftData();
	        }
	        
	        // The social icons request is sent on every call, including the first.
	        showsocialicons();
	}
	
	public static void SendGiftData(){
		// Twelve fields are joined with "<->": icon, title, description, coins, button and url for
		// item 1, then the same six for item 2. The receiver must split them in this order.
		String value = Constants.icon1 + "<->" + Constants.title1 + "<->" + Constants.description1 + "<->" + Constants.coins1 + "<->" + Constants.button1 + "<->" + Constants.url1 + "<->" + Constants.icon2 + "<->" + Constants.title2 + "<->" + Constants.description2 + "<->" + Constants.coins2 + "<->" + Constants.button2 + "<->" + Constants.url2;
    	UnityPlayer.UnitySendMessage("Gift","SetData",value);
	}
	
	public static void initUnityAds(){
		// Unity Ads is initialised only when some feature uses it: the free-coins video, the
		// pre-crash screen, or "unityads" set as the interstitial or as one of the fallbacks.
		if(Constants.freecoinsvideo == 1 || Constants.showprecrashscreen == 1 || Constants.interstitial.equals("unityads") || Constants.fallback1.equals("unityads") || Constants.fallback2.equals("unityads") || Constants.fallback3.equals("unityads")){
			UnityAds.initialize(activity,NetworkId.unityads_gameid,unityAdsListener);
		}
	}
	
	public static void showsocialicons(){
		if(Constants.socialicons_menu == 1){
			UnityPlayer.UnitySendMessage("SocialClick","ShowSocialIcons","nuffin");
		}
	}
	
	private static void iconclick(){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(Constants.icon_link));
		context.startActivity(browserIntent);
	}
	private static void garageopened(){
		// With a value of 0 the start interstitial is shown when the garage opens; with 1,
		// garageclosed shows it when the garage closes.
		if(Constants.pregame_interstitial_show == 0){
			StartAd.showStartInterstitialManual();
		}
			
		if(Constants.freecoinsgarage == 1){
			UnityPlayer.UnitySendMessage("SocialReward","ShowGetFreeCoins","nuffin");
		}
	}
	private static void moregames(){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(Constants.more_link));
		context.startActivity(browserIntent);
	}
	private static void gamebreak(){
		// When interstitials are turned off, the game break goes straight to the crash screen.
		if(Constants.show_interstitial == 1){
			ShowInterstitialAd.show(activity);
		}else{
			showcrashscreen();
		}
	}
	private static void exit(){
		// The exit ad is shown only once, and only when it is ready. A later exit, or one made
		// while the ad is not ready, finishes the activity and ends the process.
		if(!ExitAd.shown && ExitAd.ready){
			ExitAd.show();
		}else{
			activity.finish();
			System.exit(0);
		}
	}
	public static void precrashscreen(){
		// The pre-crash screen needs a ready rewarded video; otherwise the plain crash screen is
		// shown.
		if(Constants.showprecrashscreen == 1 && UnityAds.isReady("rewardedVideo")){
			
		        UnityPlayer.UnitySendMessage("NavigationGame","ShowPreCrash","nuffin");
		       
		}
		else{
			 UnityPlayer.UnitySendMessage("NavigationGame","ShowCrashScreen","nuffin");
		}
	}
	public static void continuegameplay(){
		 if(UnityAds.isReady("rewardedVideo")){
		    	// freecoins stays false here, so when this video finishes the callback only closes
		    	// the interstitial activities and reports no coins.
		    	UnityAds.show(activity,"rewardedVideo");
		 }
	}
	public static void showcrashscreen(){
		UnityPlayer.UnitySendMessage("NavigationGame","ShowCrashScreen","nuffin");
	}
	
	private static void garageclosed(){
		if(Constants.pregame_interstitial_show == 1){
			StartAd.showStartInterstitialManual();
		}
	}
	private static void levelsclosed(){
		if(Constants.levelsclosed_ad == 1){
			StartAd.showStartInterstitialManual(true);
		}
	}
	public static void showcrashicon(){
		if(Constants.showcrashicon == 1){
			UnityPlayer.UnitySendMessage("HouseIconCrash","ShowCrashIcon","nuffin");
		}
		else{
			UnityPlayer.UnitySendMessage("HouseIconCrash","HideIcon","nuffin");
		}
	}
	
	public static void iconclickcrash(){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(Constants.crashicon_url));
		context.startActivity(browserIntent);
	}
	
	public static void freecoinsvideo(){
		if(Constants.freecoinsvideo == 1){
			// The free-coins icon appears only when the feature is enabled and a rewarded video is
			// ready.
			if(UnityAds.isReady("rewardedVideo")){
				UnityPlayer.UnitySendMessage("FreeCoinsVideo","ShowIcon","nuffin");
			}
		}
	}
	
	public static void freecoinsvideoview(){
		if(UnityAds.isReady("rewardedVideo")){
			// Set before show so the finish callback knows this video was for free coins.
			freecoins = true;
			UnityAds.show(activity,"rewardedVideo");
		}
	}
	
	private static void opensocial(String link){
		// A link name that matches none of these branches opens nothing.
		if(link.equals("youtube")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.yt_link));
			context.startActivity(browserIntent);
		}
		else if(link.equals("facebook")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.fb_link));
			context.startActivity(browserIntent);
		}
		else if(link.equals("twitter")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.tw_link));
			context.startActivity(browserIntent);
		}
		else if(link.equals("instagram")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.insta_link));
			context.startActivity(browserIntent);
		}
	}
	
	private static void item1click(){
		// A url of "unityads" does not open a browser for this item.
		if(!Constants.url1.equals("unityads")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.url1));
			context.startActivity(browserIntent);
		}
	}
	
	private static void item2click(){
		// Same rule as item1click, applied to the second gift item.
		if(!Constants.url2.equals("unityads")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(Constants.url2));
			context.startActivity(browserIntent);
		}
	}
	
	/**
	 * onUnityAdsReady calls freecoinsvideo for any placement that becomes ready, which can show
	 * the free-coins icon again.
	 */
	private class UnityAdsListener implements IUnityAdsListener {

		  @Override
		  public void onUnityAdsReady (String placementId) {
		        freecoinsvideo();
		  }

		  @Override
		  public void onUnityAdsStart (String placementId) {
		  }

		  @Override
		  public void onUnityAdsFinish (String placementId, UnityAds.FinishState result) {
			  // Closes the empty interstitial activity that a video was shown from.
			  InterstitialActivity.closeInterstitial();
			  StartInterstitialActivity.closeInterstitial();
			  // The flag is cleared before the result is checked, so a later video is not treated
			  // as a free-coins view.
			  if(freecoins){
				  freecoins = false;
				  if(result == UnityAds.FinishState.COMPLETED){
					  UnityPlayer.UnitySendMessage("FreeCoinsVideo","AwardCoins","nuffin");  
				  }
				  else{
					  UnityPlayer.UnitySendMessage("FreeCoinsVideo","ErrorCoins","nuffin");
				  }
			  }
		  }

		  @Override
		  public void onUnityAdsError (UnityAds.UnityAdsError error, String message) {
			  // Any Unity Ads error sends ErrorCoins, even when no free-coins video was requested.
			  UnityPlayer.UnitySendMessage("FreeCoinsVideo","ErrorCoins","nuffin");
		  }
	}
}
