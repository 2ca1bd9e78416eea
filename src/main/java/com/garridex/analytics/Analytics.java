/*
 * Keeps the app's analytics trackers on the Application object, building each one on first request
 * from the shared GoogleAnalytics instance and then returning that same object on every later
 * call.
 */
package com.garridex.analytics;

import android.app.Application;

import com.garridex.setup.NetworkId;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Analytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Makes each tracker once and hands out the same one after.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			// Every TrackerName gets a tracker for the same id, NetworkId.analytics; only the map
			// key differs.
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(NetworkId.analytics));
		}
		return trackers.get(trackerId);
	}
}
