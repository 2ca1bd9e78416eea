/*
 * Drives the game's Unity-facing calls through GameHarness.call and checks their effects: which
 * links open as view intents, which messages reach the game under the "Unity" log tag, and which
 * rewarded videos play under "Ads". Settings are changed between calls, so each call reads
 * Constants at the moment it runs.
 */
package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garridex.setup.Constants;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallsTest extends GameHarness {

	@Test
	public void linksOpenTheirPages() throws Exception {
		// All links share one prefix so the loop below can strip it and compare short names.
		Constants.icon_link = "http://links.test/icon";
		Constants.more_link = "http://links.test/more";
		Constants.crashicon_url = "http://links.test/crashicon";
		Constants.yt_link = "http://links.test/youtube";
		Constants.fb_link = "http://links.test/facebook";
		Constants.tw_link = "http://links.test/twitter";
		Constants.insta_link = "http://links.test/instagram";
		// url1 names a network rather than a page, so item1click opens no link and is absent from
		// the expected list.
		Constants.url1 = "unityads";
		Constants.url2 = "http://links.test/item2";

		call("iconclick");
		call("moregames");
		call("iconclickcrash");
		for (String network : Arrays.asList("youtube", "facebook", "twitter", "instagram")) {
			call("opensocial", network);
		}
		call("item1click");
		call("item2click");

		List<String> opened = new ArrayList<String>();
		for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// Intents come back newest first, so inserting each one at the front restores call
			// order for the comparison.
			opened.add(0, intent.getDataString().substring("http://links.test/".length()));
		}
		assertEquals(Arrays.asList("icon", "more", "crashicon", "youtube", "facebook", "twitter", "instagram", "item2"), opened);
	}

	@Test
	public void rewardedVideoOffersAndAwardsCoins() throws Exception {
		// The four calls together must yield exactly these four Unity messages and two
		// rewardedVideo plays, in this order.
		Constants.freecoinsvideo = 1;
		UnityPlayerActivity.initUnityAds();
		// precrashscreen runs once with the setting on and once off, so both of its branches add
		// to the same log.
		Constants.showprecrashscreen = 1;
		call("precrashscreen");
		Constants.showprecrashscreen = 0;
		call("precrashscreen");
		call("freecoinsvideoview");
		call("continuegameplay");
		assertEquals(Arrays.asList("FreeCoinsVideo.ShowIcon(nuffin)", "NavigationGame.ShowPreCrash(nuffin)",
				"NavigationGame.ShowCrashScreen(nuffin)", "FreeCoinsVideo.AwardCoins(nuffin)"), logged("Unity"));
		assertEquals(Arrays.asList("Unity Ads shows rewardedVideo", "Unity Ads shows rewardedVideo"), logged("Ads"));

		// Clearing the log lets the second half assert only what follows.
		ShadowLog.clear();
		// freecoins and unityAdsListener are private statics, reached by reflection to replay a
		// skipped video as Unity Ads would report it.
		Field freecoins = UnityPlayerActivity.class.getDeclaredField("freecoins");
		Field listener = UnityPlayerActivity.class.getDeclaredField("unityAdsListener");
		freecoins.setAccessible(true);
		listener.setAccessible(true);
		freecoins.set(null, true);
		((IUnityAdsListener) listener.get(null)).onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		call("freecoinsvideo");
		Constants.freecoinsvideo = 0;
		call("freecoinsvideo");
		// Across the skipped finish and the two freecoinsvideo calls, only ErrorCoins and ShowIcon
		// reach the game, with no AwardCoins.
		assertEquals(Arrays.asList("FreeCoinsVideo.ErrorCoins(nuffin)", "FreeCoinsVideo.ShowIcon(nuffin)"), logged("Unity"));
	}

	@Test
	public void iconsFollowTheirSettings() throws Exception {
		// showcrashicon at 0 sends HideIcon while showsocialicons at 0 sends nothing, so four
		// calls give three messages.
		Constants.showcrashicon = 1;
		call("showcrashicon");
		Constants.showcrashicon = 0;
		call("showcrashicon");
		Constants.socialicons_menu = 1;
		call("showsocialicons");
		Constants.socialicons_menu = 0;
		call("showsocialicons");
		assertEquals(Arrays.asList("HouseIconCrash.ShowCrashIcon(nuffin)", "HouseIconCrash.HideIcon(nuffin)",
				"SocialClick.ShowSocialIcons(nuffin)"), logged("Unity"));
	}
}
