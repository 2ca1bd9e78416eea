package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity Ads service: once initialised every placement is ready, and a shown
 * video is logged under the tag "Ads" and plays to its end at once.
 */
public class UnityAds {

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
	}

	private static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.listener = listener;
		listener.onUnityAdsReady("rewardedVideo");
	}

	/**
	 * Ignores the placement id; Unity Ads reports readiness per placement.
	 */
	public static boolean isReady(String placementId) {
		return listener != null;
	}

	public static void show(Activity activity, String placementId) {
		Log.i("Ads", "Unity Ads shows " + placementId);
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
