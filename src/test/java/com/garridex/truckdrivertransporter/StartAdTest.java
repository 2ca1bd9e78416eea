/*
 * Tests the start ad around the garage and level screens: StartAd.init reads a network chain from
 * JSON, and garageopened, garageclosed and levelsclosed decide by Constants flags whether to open
 * StartInterstitialActivity, which must show the first network in the chain that can and then
 * finish. configure clears StartAd.shown so each test starts with the once-per-launch ad unused.
 */
package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garridex.interstitialads.ShowInterstitialAd;
import com.garridex.setup.Constants;
import com.garridex.setup.NetworkId;
import com.garridex.startads.StartAd;
import com.garridex.startads.StartInterstitialActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAdTest extends GameHarness {

	@Before
	public void configure() {
		StartAd.shown = false;
		Constants.freecoinsgarage = 0;
		Constants.admobUnit = "admob-unit";
		NetworkId.facebookAds = "facebook-placement";
		ShowInterstitialAd.init(activity);
	}

	/**
	 * start_fallback3 is always empty here, so each chain has at most three networks.
	 */
	private void startAds(String first, String fallback1, String fallback2) throws Exception {
		StartAd.init(activity, new JSONObject().put("start_ad", first).put("start_fallback1", fallback1)
				.put("start_fallback2", fallback2).put("start_fallback3", ""));
	}

	@Test
	public void openingTheGarageShowsTheStartAdOncePerLaunch() throws Exception {
		// With pregame_interstitial_show at 0 the ad comes on opening the garage; adbuddiz passes
		// on to admob, and freecoinsgarage at 1 sends the free coins offer to Unity.
		Constants.pregame_interstitial_show = 0;
		Constants.freecoinsgarage = 1;
		startAds("adbuddiz", "admob", "");

		call("garageopened");
		assertTrue(startedActivity(StartInterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList("AdMob shows admob-unit"), logged("Ads"));
		assertEquals(Arrays.asList("SocialReward.ShowGetFreeCoins(nuffin)"), logged("Unity"));

		// shown is now set, so reopening and closing the garage start nothing.
		call("garageopened");
		call("garageclosed");
		assertNull(nextStartedActivity());
	}

	@Test
	public void closingTheGarageOnceAndClosingTheLevelsEachTime() throws Exception {
		// At 1 the ad moves from opening to closing the garage, and with levelsclosed_ad on,
		// levelsclosed shows it again though it was already shown.
		Constants.pregame_interstitial_show = 1;
		Constants.levelsclosed_ad = 1;
		startAds("facebook", "", "");

		call("garageopened");
		assertNull(nextStartedActivity());
		call("garageclosed");
		assertTrue(startedActivity(StartInterstitialActivity.class).isFinishing());
		call("levelsclosed");
		assertTrue(startedActivity(StartInterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList("Facebook shows facebook-placement", "Facebook shows facebook-placement"), logged("Ads"));
	}

	@Test
	public void aVideoFromTheFallbacksClosesTheStartAd() throws Exception {
		// applovin and adbuddiz both pass on, so unityads, the second fallback, plays a video that
		// must finish the activity.
		Constants.levelsclosed_ad = 1;
		Constants.interstitial = "unityads";
		UnityPlayerActivity.initUnityAds();
		startAds("applovin", "adbuddiz", "unityads");

		call("levelsclosed");
		assertTrue(startedActivity(StartInterstitialActivity.class).isFinishing());
		assertEquals(Arrays.asList("Unity Ads shows video"), logged("Ads"));
	}

	@Test
	public void anUnknownFirstNetworkClosesTheStartAdAtOnce() throws Exception {
		Constants.levelsclosed_ad = 1;
		// An empty first network ends the activity without trying the admob fallback, so no ad is
		// logged.
		startAds("", "admob", "");

		call("levelsclosed");
		assertTrue(startedActivity(StartInterstitialActivity.class).isFinishing());
		assertTrue(logged("Ads").isEmpty());
	}
}
