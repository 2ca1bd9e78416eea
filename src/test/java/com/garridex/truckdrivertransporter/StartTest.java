/*
 * Exercises the start call against a local ConfigServer serving files from a temporary folder: the
 * game fetches its config, applies it to Constants and the ad modules, sends gifts and icons to
 * Unity, and shows its dialogs. It also checks AppRater's launch and day thresholds directly. Each
 * test gets its own server and a cleared rating history.
 */
package com.garridex.truckdrivertransporter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import com.garridex.exitads.ExitAd;
import com.garridex.setup.AppRater;
import com.garridex.setup.Constants;
import com.garridex.startads.StartAdInfo;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import studio.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameHarness {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String link;

	@Before
	public void serve() throws Exception {
		// ConfigServer.start is given port 0 and the real port is read back from the server to
		// build the link.
		server = ConfigServer.start(0, folder.getRoot().getPath());
		link = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Constants.server_link = link + "app.php";
		// started is static, so it is reset for each test.
		UnityPlayerActivity.started = false;
		// Clears the rating counters so launch_count starts from 0 in each test.
		activity.getSharedPreferences("apprater", 0).edit().clear().commit();
	}

	@After
	public void close() {
		server.stop(0);
	}

	/**
	 * Serves the sample config with the given version and the promo image from this server.
	 */
	private void serveSampleConfig(String version) throws Exception {
		// The sample config comes from stubs/config under the app's package name, and its image
		// link is rewritten to this server so the download stays local.
		Path sample = Paths.get("stubs/config");
		JSONObject config = new JSONObject(new String(Files.readAllBytes(sample.resolve("com.garridex.truckdrivertransporter.json")), UTF_8));
		config.put("version", version).put("start_ad_image", link + "promo.png");
		Files.write(folder.getRoot().toPath().resolve("com.garridex.truckdrivertransporter.json"), config.toString().getBytes(UTF_8));
		Files.copy(sample.resolve("promo.png"), folder.getRoot().toPath().resolve("promo.png"));
	}

	@Test
	public void startAppliesTheServersConfig() throws Exception {
		serveSampleConfig("2");
		Constants.interstitial = "";
		// Both start at values the config must overwrite, so the asserts below show it was
		// applied.
		ExitAd.ready = false;

		call("start");
		// Runs the background work to completion before anything is checked.
		runBackgroundWork();

		assertEquals("admob", Constants.interstitial);
		assertTrue(ExitAd.ready);
		assertTrue(UnityPlayerActivity.admobInterstitial.isLoaded());
		assertTrue(UnityPlayerActivity.facebookAds.interstitialAd.isAdLoaded());
		assertEquals("admob", StartAdInfo.fallback);
		assertNotNull(StartAdInfo.image);
		// The gift message joins each gift's fields with <->, two gifts in a row.
		String gift = "Gift.SetData(http://studio.example/gift1.png<->Cargo Crane<->Lift heavy loads<->500<->Get<->http://studio.example/gift1.html"
				+ "<->http://studio.example/gift2.png<->Free Video<->Watch for coins<->250<->Watch<->unityads)";
		List<String> messages = logged("Unity");
		assertTrue(messages.contains(gift));
		assertTrue(messages.contains("FreeCoinsVideo.ShowIcon(nuffin)"));
		assertTrue(messages.contains("SocialClick.ShowSocialIcons(nuffin)"));
		// start also counts one AppRater launch.
		assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The first dialog is the cookie policy, whose Learn more opens the policy page.
		press(dialogs.get(0), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Uri.parse("http://studio.example/policy.html"), nextStartedActivity().getData());
		// This is not the rating prompt, which needs five launches; its positive button must open
		// this package's store page.
		press(dialogs.get(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.garridex.truckdrivertransporter"), nextStartedActivity().getData());

		ShadowLog.clear();
		// On a second start the gift message must be the very first one sent to Unity.
		call("start");
		assertEquals(gift, logged("Unity").get(0));
	}

	@Test
	public void aDottedVersionNameIsNotAskedToUpdateToItsOwnVersion() throws Exception {
		// versionName "1.0" against a served version "1" must count as the same version, so no
		// update prompt appears.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
		serveSampleConfig("1");

		call("start");
		runBackgroundWork();

		assertEquals("only the policy dialog", 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void unknownAppAppliesNothing() throws Exception {
		// Nothing is served for this app, so start must leave Constants as they were and show no
		// dialogs.
		Constants.interstitial = "none";

		call("start");
		runBackgroundWork();

		assertEquals("none", Constants.interstitial);
		assertFalse(logged("Unity").toString().contains("Gift.SetData"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void appRaterAsksAfterEnoughLaunchesAndDays() {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
		// Ten launches are not enough while the first launch is this moment, since three days must
		// also pass.
		prefs.edit().putLong("launch_count", 10).commit();
		AppRater.app_launched(activity);
		assertTrue("first launch is today", ShadowDialog.getShownDialogs().isEmpty());

		// The first launch is moved four days back and the count restarts at 0, so the fifth call
		// below is the first to reach five launches.
		prefs.edit().clear().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS).commit();
		for (int launch = 1; launch < 5; launch++) {
			AppRater.app_launched(activity);
		}
		assertTrue("too few launches", ShadowDialog.getShownDialogs().isEmpty());
		AppRater.app_launched(activity);
		// Later leaves the stop flag unset, so the sixth launch asks again.
		press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
		AppRater.app_launched(activity);
		assertEquals("later asks again", 2, ShadowDialog.getShownDialogs().size());
		// No thanks sets the flag, so every later launch returns early.
		press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		AppRater.app_launched(activity);
		assertEquals("no thanks stops asking", 2, ShadowDialog.getShownDialogs().size());
	}
}
