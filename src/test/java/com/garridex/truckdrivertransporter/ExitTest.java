/*
 * Checks the exit flow through ExitAd: with the dialog on, the first exit opens ExitDialog showing
 * the start ad's image, and later exits or the dialog's quit paths end the process; with it off,
 * exit quits at once. configure resets ExitAd's static state so each test begins with the dialog
 * on and unshown.
 */
package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.garridex.exitads.ExitAd;
import com.garridex.exitads.ExitDialog;
import com.garridex.setup.Constants;
import com.garridex.startads.StartAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest extends GameHarness {

	@Before
	public void configure() {
		Constants.show_exit_dialog = 1;
		ExitAd.init(activity);
		ExitAd.shown = false;
	}

	@Test
	public void exitShowsThePromoDialogOnceThenQuits() throws Throwable {
		// A known bitmap lets the test check that the dialog shows exactly StartAdInfo.image.
		StartAdInfo.image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);

		call("exit");
		ExitDialog dialog = startedActivity(ExitDialog.class);
		ImageView image = dialog.findViewById(R.id.adImage);
		assertSame(StartAdInfo.image, ((BitmapDrawable) image.getDrawable()).getBitmap());
		image.performClick();
		assertEquals(Uri.parse(Constants.exit_ad_url), nextStartedActivity().getData());
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(dialog.isFinishing());
		// Cancel closes only the dialog; the game activity keeps running.
		assertFalse(activity.isFinishing());

		// shown is now true, so this exit skips the dialog and quits.
		assertTrue(quits(() -> call("exit")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitAndBackInTheDialogQuit() throws Throwable {
		call("exit");
		ExitDialog dialog = startedActivity(ExitDialog.class);
		assertTrue(quits(() -> dialog.findViewById(R.id.quit).performClick()));
		assertTrue(activity.isFinishing());

		// With shown already set an exit call would quit at once, so the dialog is reopened
		// through show to test the back key.
		ExitAd.show();
		ExitDialog again = startedActivity(ExitDialog.class);
		assertTrue(quits(() -> again.onBackPressed()));
	}

	@Test
	public void exitWithTheDialogOffQuits() throws Throwable {
		Constants.show_exit_dialog = 0;
		ExitAd.init(activity);

		assertTrue(quits(() -> call("exit")));
		// No dialog activity is started when the setting is 0.
		assertNull(nextStartedActivity());
	}
}
