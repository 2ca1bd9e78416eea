package com.garridex.truckdrivertransporter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Launches the game's activity as Android does and makes its calls as the Unity side does.
 */
public abstract class GameHarness {

	protected UnityPlayerActivity activity;
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void launch() {
		// Background tasks queue on this executor and run only in runBackgroundWork, so tests
		// control when downloads finish.
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	/**
	 * Calls a static method of UnityPlayerActivity by name, private ones included.
	 */
	protected static void call(String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// Every argument is a String, so only a method with exactly that many String parameters
		// matches.
		Method method = UnityPlayerActivity.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		method.invoke(null, (Object[]) args);
	}

	/**
	 * Runs the background tasks and then their results on the main thread, until none are left.
	 */
	protected void runBackgroundWork() {
		do {
			// Idling delivers posted results first; a task may queue more work, so the loop
			// repeats until runAll finds nothing.
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	/**
	 * Whether the action ends the process; System.exit is stopped while it runs.
	 */
	protected static boolean quits(ThrowingRunnable action) throws Throwable {
		// Allows everything but exit, which throws so the test JVM survives; finally removes the
		// manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (Throwable e) {
			// The exit can arrive wrapped, for example in the InvocationTargetException from call,
			// so the whole cause chain is searched.
			for (Throwable cause = e; cause != null; cause = cause.getCause()) {
				if (cause instanceof SecurityException) {
					return true;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(null);
		}
	}

	protected static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		// Idling runs the work posted by the click before the test checks its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	/**
	 * Creates the next activity that the game started, as Android would.
	 */
	protected <T extends Activity> T startedActivity(Class<T> type) {
		Intent intent = nextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * What was logged under the tag: "Unity" for the messages to the game, "Ads" for the ads shown.
	 */
	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
