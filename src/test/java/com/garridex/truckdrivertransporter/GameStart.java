/*
 * Prints a transcript for each call: the call, any pages and activities it starts, what reaches
 * Unity and the ad log, the dialogs it adds, and whether the app quits.
 */
package com.garridex.truckdrivertransporter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.garridex.setup.Constants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity side: launches the game and makes the calls named in -Dcalls (default "start";
 * "opensocial:youtube" passes an argument) against the config server named in -Dserver.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart extends GameHarness {

	@Test
	public void play() throws Throwable {
		Constants.server_link = System.getProperty("server", "http://127.0.0.1:8080/app.php");
		int dialogs = 0;
		for (String call : System.getProperty("calls", "start").split(",")) {
			String[] words = call.split(":");
			System.out.println("> " + call);
			ShadowLog.clear();
			// The call runs under quits, so a System.exit inside it is recorded instead of ending
			// the run.
			boolean quit = quits(() -> call(words[0], Arrays.copyOfRange(words, 1, words.length)));
			// Lets background tasks such as the promo image download finish before the results are
			// read.
			runBackgroundWork();
			for (Intent intent = nextStartedActivity(); intent != null; intent = nextStartedActivity()) {
				// An intent with no component opens a page rather than one of the app's
				// activities, so it is only printed.
				if (intent.getComponent() == null) {
					System.out.println("  opens " + intent.getAction() + " " + intent.getData());
					continue;
				}
				System.out.println("  activity " + intent.getComponent().getShortClassName());
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Intent started = intent;
				// Started activities are created too, because their own setup can show ads or quit
				// the app.
				quit |= quits(() -> Robolectric.buildActivity(type, started).setup());
			}
			for (String tag : Arrays.asList("Unity", "Ads")) {
				for (String message : logged(tag)) {
					System.out.println("  " + tag + ": " + message);
				}
			}
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// dialogs carries over between calls, so each call prints only the dialogs shown since
			// the previous one.
			for (; dialogs < shown.size(); dialogs++) {
				ShadowAlertDialog dialog = shadowOf((AlertDialog) shown.get(dialogs));
				System.out.println("  dialog \"" + dialog.getTitle() + "\": " + dialog.getMessage());
			}
			if (quit) {
				System.out.println("  the app quits");
			}
		}
	}
}
