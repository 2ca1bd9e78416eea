/*
 * Holds network identifiers as static strings; Server sets facebookAds from fan_unit, and
 * ShowInterstitialAd skips facebook set-up while it is empty.
 */
package com.garridex.setup;

public class NetworkId {

	public static String analytics = "YOUR_ANALYTICS_TRACKING_ID";
	public static String facebookID = "YOUR_FACEBOOK_APP_ID";
	public static String adbuddiz = "YOUR_ADBUDDIZ_PUBLISHER_KEY";
	public static String facebookAds = "";
	public static String supersonicApp = "YOUR_SUPERSONIC_APP_KEY";
	public static String unityads_gameid = "YOUR_UNITYADS_GAME_ID";
}
