/*
 * Fetches the app's remote configuration as an AsyncTask. doInBackground sends one HTTP GET to
 * Constants.server_link and returns the body text, "error" on a non-200 status, or whatever was
 * read before an exception, usually empty. onPostExecute runs on the UI thread, parses the body as
 * a JSON object and copies each known key into Constants or NetworkId. It then starts set-up that
 * depends on the new values (exit ad, interstitials, social icons, policy dialog, start ad, Unity
 * Ads and gift data). It also offers a store update when the server's version is higher than the
 * installed versionCode.
 */
package com.garridex.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.garridex.exitads.ExitAd;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.startads.StartAd;
import com.garridex.truckdrivertransporter.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Server extends AsyncTask<String, Void, String> {

	Context context;
	Activity activity;

	/**
	 * Holds the installed versionCode, or -1 when it cannot be read. It is sent as v and compared
	 * with appVersionServer; with -1, any server version of 0 or more shows the update dialog.
	 */
	private int version;
	public int appVersionServer;

	private String packageName;

	/**
	 * Reads the versionCode and package name here, on the calling thread, so doInBackground needs
	 * no Context.
	 */
	public Server(Context context, Activity activity, String banner_vertical, String banner_horizontal) {

		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionCode;
		} catch (Exception e) {
			Log.i("APP_VERSION_EXCEPTION", e.toString());
			version = -1;
		}
		Log.i("APP_VERSION", version + "");

		packageName = context.getPackageName();
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... urls) {
		String output = "";

		// The t parameter adds the current time in milliseconds, which makes each request URL
		// unique, e.g. ?id=<package>&v=12&t=<millis>.
		String url = Constants.server_link + "?id=" + packageName + "&v=" + version + "&t=" + System.currentTimeMillis();

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		try {

			// On any exception the catch only prints the trace, so output keeps whatever had been
			// read, usually the empty string.
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// receive response as inputStream
			InputStream inputStream = httpResponse.getEntity().getContent();

			StatusLine status = httpResponse.getStatusLine();

			// The status line text is searched for the substring 200, as in "HTTP/1.1 200 OK".
			if (status.toString().contains("200")) {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				// Lines are joined without separators, which JSON parsing tolerates.
				while ((line = bufferedReader.readLine()) != null)
					output += line;

			} else {
				output = "error";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;

	}

	@Override
	public void onPostExecute(String output) {
		// Both the "error" marker and an empty body skip all parsing, including the Unity Ads and
		// gift calls at the end.
		if ((!output.equals("error")) && (!output.equals("")) ) {

			try {
				JSONObject jObject = new JSONObject(output);
				// If "version" is missing or not a number, control jumps to the outer catch and
				// every setting below, StartAd.init and the update check are skipped.
				appVersionServer = Integer.parseInt(jObject.getString("version").toString());
			

					// Each key has its own try with an empty catch. A missing key (JSONException
					// from getString) or a non-numeric value (NumberFormatException) leaves only
					// that default as it was, and the remaining keys still load.
					try {
						Constants.more_link = jObject.getString("more_link").toString();	
					} catch (Exception e) {
						
					}

					try {
						Constants.show_cookie_dialog = Integer.parseInt(jObject.getString("show_cookie_dialog").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.cookie_message = jObject.getString("cookie_message").toString();
					} catch (Exception e) {
						
					}
					
					try {
						Constants.cookie_link = jObject.getString("cookie_link").toString();
					} catch (Exception e) {
						
					}
					
					try {
						Constants.cookie_learn_more_button_show = Integer.parseInt(jObject.getString("cookie_learn_more_button_show").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.icon_link = jObject.getString("icon_link").toString();
					} catch (Exception e) {
						
					}
					
					try {
						Constants.exit_ad_url = jObject.getString("exit_ad_url").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.show_exit_dialog = Integer.parseInt(jObject.getString("show_exit_dialog").toString());
					} catch (Exception e) {
						
					}
					try {
						// ExitAd.init runs only when exit_ad is present, because getString throws
						// before it is reached.
						Constants.exit = jObject.getString("exit_ad").toString();
						ExitAd.init(activity);
					} catch (Exception e) {
					
					}
					
					try {
						Constants.icon1 = jObject.getString("gift_icon1").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.title1 = jObject.getString("gift_title1").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.description1 = jObject.getString("gift_description1").toString();
					} catch (Exception e) {
					
					}
					try {
						Constants.coins1 = Integer.parseInt(jObject.getString("gift_coins1").toString());
					} catch (Exception e) {
					
					}
					try {
						Constants.button1 = jObject.getString("gift_button1").toString();
					} catch (Exception e) {
					
					}
					try {
						Constants.url1 = jObject.getString("gift_url1").toString();
					} catch (Exception e) {
					
					}
					
					
					try {
						Constants.icon2 = jObject.getString("gift_icon2").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.title2 = jObject.getString("gift_title2").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.description2 = jObject.getString("gift_description2").toString();
					} catch (Exception e) {
					
					}
					try {
						Constants.coins2 = Integer.parseInt(jObject.getString("gift_coins2").toString());
					} catch (Exception e) {
					
					}
					try {
						Constants.button2 = jObject.getString("gift_button2").toString();
					} catch (Exception e) {
					
					}
					try {
						Constants.url2 = jObject.getString("gift_url2").toString();
					} catch (Exception e) {
					
					}
					
					try {
						Constants.pregame_interstitial_show = Integer.parseInt(jObject.getString("pregame_interstitial_show").toString());
					} catch (Exception e) {
						
					}
					try {
						// showsocialicons is called only when socialicons_menu was read and
						// parsed.
						Constants.socialicons_menu = Integer.parseInt(jObject.getString("socialicons_menu").toString());
						
						UnityPlayerActivity.showsocialicons(); 
					} catch (Exception e) {
						
					}
					
					try {
						Constants.freecoinsgarage = Integer.parseInt(jObject.getString("freecoinsgarage").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.yt_link = jObject.getString("yt_link").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.fb_link = jObject.getString("fb_link").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.tw_link = jObject.getString("tw_link").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.insta_link = jObject.getString("insta_link").toString();
					} catch (Exception e) {
						
					}
					
					
					try {
						Constants.levelsclosed_ad = Integer.parseInt(jObject.getString("levelsclosed_ad").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.admobUnit = jObject.getString("admob_unit").toString();
					} catch (Exception e) {
						
					}
					try {
						NetworkId.facebookAds = jObject.getString("fan_unit").toString();
					} catch (Exception e) {
						// Unlike the other keys, a missing fan_unit resets facebookAds to empty,
						// which loadFacebookAds treats as not configured.
						NetworkId.facebookAds = "";
					}
					try {
						// ShowInterstitialAd.init reads admobUnit and NetworkId.facebookAds, so
						// admob_unit and fan_unit must be stored before this block; reading them
						// later would load with the old values.
						Constants.interstitial = jObject.getString("interstitial_ad").toString();
						ShowInterstitialAd.init(activity);
					} catch (Exception e) {
						
					}
					try {
						Constants.show_interstitial = Integer.parseInt(jObject.getString("show_interstitial").toString());
					} catch (Exception e) {
						
					}
					try {
						// Example: "3" makes every third request in ShowInterstitialAd.show try
						// interstitial_ad.
						Constants.interstitial_frequency = Integer.parseInt(jObject.getString("interstitial_frequency").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.interstitial_frequency_backup = jObject.getString("interstitial_frequency_backup").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.fallback1 = jObject.getString("fallback1").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.fallback2 = jObject.getString("fallback2").toString();
					} catch (Exception e) {
						
					}
					try {
						Constants.fallback3 = jObject.getString("fallback3").toString();
					} catch (Exception e) {
						
					}
					
					try {
						Constants.showcrashicon = Integer.parseInt(jObject.getString("showcrashicon").toString());
					} catch (Exception e) {
						
					}
					try {
						Constants.crashicon_url = jObject.getString("crashicon_url").toString();
					} catch (Exception e) {
						
					}
					
					try {
						Constants.showprecrashscreen = Integer.parseInt(jObject.getString("showprecrashscreen").toString());
					} catch (Exception e) {
						
					}
					
					try {
						Constants.showprecrashscreen = Integer.parseInt(jObject.getString("showprecrashscreen").toString());
					} catch (Exception e) {
						
					}
					try {
						Constants.freecoinsvideo = Integer.parseInt(jObject.getString("freecoinsvideo").toString());
					} catch (Exception e) {
						
					}
					// Runs only after every key above has been copied into Constants.
					PolicyDialog.show(context);
				
				// StartAd.init is given the parsed object itself rather than values from
				// Constants.
				StartAd.init(activity, jObject);

				// Example: installed 12 and server 13 shows the dialog; equal versions do not.
				if (appVersionServer > version) {
					showUpdateDialog();
				}
			} catch (Exception e) {
			
			}
			
			// These two calls run for any non-empty, non-error body, even when parsing failed and
			// no settings were applied.
			UnityPlayerActivity.initUnityAds();
			UnityPlayerActivity.SendGiftData();
		}

	}

	/**
	 * Asks the user to update the app from the store
	 */
	private void showUpdateDialog() {
		// Built from the stored context and shown from onPostExecute on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("New update available");
		builder.setMessage("Please update the aplication.")
				.setPositiveButton("Yes", updateDialogClickListener)
				.setNegativeButton("No", updateDialogClickListener).show();
	}

	/**
	 * Both buttons share this listener: positive opens this app's store page through a market:
	 * URI, and negative only lets the dialog close.
	 */
	DialogInterface.OnClickListener updateDialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				context.startActivity(browserIntent);
				break;

			case DialogInterface.BUTTON_NEGATIVE:

				break;
			}
		}
	};
}
