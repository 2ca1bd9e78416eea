/*
 * Sets up and triggers the start interstitial: init stores the activity, copies the server's
 * start_ad network and its three fallbacks into StartAdInfo and starts a background download of
 * the promo image; showStartInterstitialManual then opens StartInterstitialActivity. A show before
 * init does nothing, since ready is false until then.
 */
package com.garridex.startads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class StartAd {

	private static Activity activity;
	private static boolean ready = false;
	public static boolean shown = false;

	public static void init(Activity activity, JSONObject jObject) {
		StartAd.activity = activity;
		ready = true;

		// Each key is read in its own try, so a missing one leaves that StartAdInfo field at its
		// earlier value while the rest still load.
		try {
			StartAdInfo.fallback = jObject.getString("start_ad").toString();
		} catch (Exception e) {

		}
		try {
			StartAdInfo.fallback1 = jObject.getString("start_fallback1").toString();
		} catch (Exception e) {

		}
		try {
			StartAdInfo.fallback2 = jObject.getString("start_fallback2").toString();
		} catch (Exception e) {

		}
		try {
			StartAdInfo.fallback3 = jObject.getString("start_fallback3").toString();
		} catch (Exception e) {

		}
		try {
			new ImageLoader().execute(jObject.getString("start_ad_image").toString());
		} catch (Exception e) {

		}
	}

	public static void showStartInterstitialManual() {
		showStartInterstitialManual(false);
	}

	/**
	 * Shows the start ad once per launch, or again when forced.
	 */
	public static void showStartInterstitialManual(boolean force) {
		// shown is never cleared here, so without force only the first call opens the activity.
		if (ready && (!shown || force)) {
			shown = true;
			Intent myIntent = new Intent(activity, StartInterstitialActivity.class);
			activity.startActivity(myIntent);
		}
	}

	private static class ImageLoader extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream inputStream = new URL(urls[0]).openStream();
				Bitmap image = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				return image;
			} catch (Exception e) {
				// A failed download or decode yields null, which onPostExecute stores, leaving
				// StartAdInfo.image null.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			// Runs on the main thread after the download, so StartAdInfo.image is only set once
			// the task completes.
			StartAdInfo.image = image;
		}
	}
}
