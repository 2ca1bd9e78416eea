package com.garridex.startads;

import android.graphics.Bitmap;

public class StartAdInfo {

	/**
	 * The promo image, null until it is loaded.
	 */
	public static Bitmap image;

	/**
	 * Set by StartAd.init; a key it cannot read leaves these unchanged.
	 */
	public static String fallback = "";
	public static String fallback1 = "";
	public static String fallback2 = "";
	public static String fallback3 = "";
}
