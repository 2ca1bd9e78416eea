/*
 * Covers the game break: each gamebreak call sends the crash screen message to Unity and,
 * depending on the counter, frequency and network settings, opens InterstitialActivity, which must
 * show an ad from the chosen network or its fallbacks and then finish. configure sets a counter of
 * 1 against a frequency of 2, clears the backup and fallbacks, and sets test ad ids before
 * ShowInterstitialAd.init.
 */
package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garridex.interstitialads.InterstitialActivity;
import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.setup.Constants;
import com.garridex.setup.NetworkId;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameBreakTest extends GameHarness {

	/**
	 * Sent to Unity on every break, whether or not an ad shows.
	 */
	private static final String CRASH_SCREEN = "NavigationGame.ShowCrashScreen(nuffin)";

	@Before
	public void configure() {
		Constants.show_interstitial = 1;
		Constants.interstitial_counter = 1;
		Constants.interstitial_frequency = 2;
		Constants.interstitial_frequency_backup = "";
		Constants.fallback1 = Constants.fallback2 = Constants.fallback3 = "";
		Constants.admobUnit = "admob-unit";
		NetworkId.facebookAds = "facebook-placement";
		ShowInterstitialAd.init(activity);
	}

	@Test
	public void admobIsShownAtTheFrequencyAndTheNextOneLoaded() throws Exception {
		Constants.interstitial = "admob";

		call("gamebreak");
		InterstitialActivity interstitial = startedActivity(InterstitialActivity.class);
		// The activity must already be finishing after setup, with the ad done.
		assertTrue(interstitial.isFinishing());
		assertEquals(Arrays.asList("AdMob shows admob-unit"), logged("Ads"));
		// Showing an AdMob ad leads to the next one being loaded before the next break.
		assertTrue("the next one is loaded", UnityPlayerActivity.admobInterstitial.isLoaded());
		assertEquals(Arrays.asList(CRASH_SCREEN), logged("Unity"));

		ShadowLog.clear();
		call("gamebreak");
		// With the counter at 1 and frequency 2, this second break starts no activity and only the
		// crash screen goes to Unity.
		assertNull(nextStartedActivity());
		assertEquals(Arrays.asList(CRASH_SCREEN), logged("Unity"));
	}

	@Test
	public void backupNetworkShowsBetweenTheFrequencyAndItsVideoClosesTheActivity() throws Exception {
		// A counter of 2 with a backup network set makes this break use the backup, and the video
		// it plays must close the activity.
		Constants.interstitial_counter = 2;
		Constants.interstitial_frequency_backup = "unityads";
		Constants.interstitial = "unityads";
		UnityPlayerActivity.initUnityAds();

		call("gamebreak");
		assertTrue(startedActivity(InterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList("Unity Ads shows video"), logged("Ads"));
	}

	@Test
	public void fallbacksAreTriedInTurnUntilOneShows() throws Exception {
		// Only the Facebook ad is logged, so the chain passes over the first network and the first
		// two fallbacks before reaching fallback3.
		Constants.interstitial = "adbuddiz";
		Constants.fallback1 = "supersonic";
		Constants.fallback2 = "applovin";
		Constants.fallback3 = "facebook";

		call("gamebreak");
		assertTrue(startedActivity(InterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList("Facebook shows facebook-placement"), logged("Ads"));
		// Dismissing the Facebook ad triggers loading the next one through the adapter's listener.
		assertTrue("the next one is loaded", UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded());
	}

	@Test
	public void anExhaustedChainFinishes() throws Exception {
		Constants.interstitial = "adbuddiz";
		// Every slot names a network that shows nothing, so the activity must still finish with no
		// ad logged.
		Constants.fallback1 = Constants.fallback2 = Constants.fallback3 = "adbuddiz";

		call("gamebreak");
		assertTrue(startedActivity(InterstitialActivity.class).isFinishing());
		assertTrue(logged("Ads").isEmpty());
	}

	@Test
	public void anUnknownNetworkFinishes() throws Exception {
		// An empty network name matches no network, which must end the activity rather than leave
		// it open.
		Constants.interstitial = "";

		call("gamebreak");
		assertTrue(startedActivity(InterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList(CRASH_SCREEN), logged("Unity"));
	}

	@Test
	public void withInterstitialsOffOnlyTheCrashScreenShows() throws Exception {
		// At 0 no activity starts at all, yet the crash screen message still goes to Unity.
		Constants.show_interstitial = 0;

		call("gamebreak");
		assertNull(nextStartedActivity());
		assertEquals(Arrays.asList(CRASH_SCREEN), logged("Unity"));
	}
}
