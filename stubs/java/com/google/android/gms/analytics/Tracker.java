package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics service's tracker.
 */
public class Tracker {
}
