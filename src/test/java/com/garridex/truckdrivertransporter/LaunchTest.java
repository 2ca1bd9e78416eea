/*
 * Checks the launch setup: the content view's first child is a UnityPlayer, and the application is
 * Analytics, whose getTracker hands back the same tracker object on both calls for APP_TRACKER.
 */
package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garridex.analytics.Analytics;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameHarness {

	@Test
	public void launchesTheUnityPlayerInTheAnalyticsApplication() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);

		Analytics application = (Analytics) activity.getApplication();
		assertSame(application.getTracker(Analytics.TrackerName.APP_TRACKER),
				application.getTracker(Analytics.TrackerName.APP_TRACKER));
	}
}
