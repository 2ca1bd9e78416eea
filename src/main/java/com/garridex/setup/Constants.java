/*
 * Holds app-wide settings as mutable static fields. The values here are defaults that
 * Server.onPostExecute overwrites from the server's JSON, and the ad and dialog code reads them
 * when it runs. Numeric settings arrive as strings and are parsed with Integer.parseInt; a missing
 * or unparsable key leaves the default shown here.
 */
package com.garridex.setup;

public class Constants {
	
	/**
	 * Server appends the id, v and t query parameters to this base address.
	 */
	public static String server_link = "http://studio.example/app.php";

	/**
	 * Only ShowInterstitialAd.show changes this value, adding one before each frequency test;
	 * InterstitialActivity reads it without changing it.
	 */
	public static int interstitial_counter = 1;
	public static String more_link = "http://studio.example/morelink.php";
	
	public static String exit = "";

	/**
	 * Names the network tried on frequency steps. admob, adbuddiz, facebook, supersonic, applovin
	 * and unityads are matched; any other value closes InterstitialActivity.
	 */
	public static String interstitial = "";
	public static int show_interstitial = 0;
	public static String admobUnit = "";
	
	public static int show_exit_dialog = 0;
	/**
	 * Acts as the divisor for interstitial_counter: 1 makes every request a main-network step.
	 */
	public static int interstitial_frequency = 1;
	/**
	 * Holds a network name used on steps that are not a multiple of interstitial_frequency; empty
	 * means those steps show no interstitial.
	 */
	public static String interstitial_frequency_backup = "";
	public static String icon_link = "market://details?id=com.example.cartrafficrace";
	
	/**
	 * Opened when the exit dialog's ad image is tapped.
	 */
	public static String exit_ad_url = "market://details?id=com.example.cartrafficrace";
	
	/**
	 * InterstitialActivity.Mediate tries these in order when the chosen network has no ad ready.
	 */
	public static String fallback1 = "";
	public static String fallback2 = "";
	public static String fallback3 = "";
	public static int pregame_interstitial_show = 0;	
	
	public static int levelsclosed_ad = 0;

	public static int showprecrashscreen = 0;
	public static int showcrashicon = 0;
	public static String crashicon_url = "http://studio.example/social.php?network=precrashicon";
	
	public static int freecoinsvideo = 0;
	public static int socialicons_menu = 0;
	public static int freecoinsgarage = 0;
	
	public static String yt_link = "http://studio.example/social.php?network=youtube";
	public static String fb_link = "http://studio.example/social.php?network=facebook";
	public static String tw_link = "http://studio.example/social.php?network=twitter";
	public static String insta_link = "http://studio.example/social.php?network=instagram";
	
	public static String	 icon1 = "";
	public static String  title1 = "";
	public static String  description1 = "";	
	public static int		coins1 = 0;
	public static String  button1 = "";
	public static String  url1 = "";

	public static String	 icon2 = "";
	public static String  title2 = "";
	public static String  description2 = "";	
	public static int		coins2 = 0;
	public static String  button2 = "";
	public static String  url2 = "";
	
	public static int show_cookie_dialog = 0;
	
	public static String cookie_message = "Cookies help us deliver our services. By using our services, you agree to our use of cookies.";
	public static String cookie_link = "http://studio.example/policy.html";
	public static int cookie_learn_more_button_show = 1;

}
