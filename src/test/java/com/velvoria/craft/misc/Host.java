/*
 * Shared test plumbing: starts the recipe server as a python3 child process, points DataManager at
 * it, and runs the Robolectric main looper until asynchronous work settles. open and startMain
 * combine these to bring a screen to the state a user would see once its data has arrived.
 */
package com.velvoria.craft.misc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** The app's host here: the recipe server stand-in from stubs/, and the main looper. */
public class Host {

	/**
	 * Set once the server answers; while it is set, server() starts no second process.
	 */
	private static String url;

	/** Starts the stand-in once, on a free port, stopped when the run ends; points the app at it. */
	public static void server() throws Exception {
		if (url == null) {
			int port;
			// Port 0 asks the OS for a free port. The socket is closed before the server starts,
			// so the server can bind that port.
			try (ServerSocket free = new ServerSocket(0)) {
				port = free.getLocalPort();
			}
			Process server = new ProcessBuilder("python3", "stubs/recipe_server.py", "" + port)
					.inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Polls every 50 ms and fails after 200 refused tries, about 10 seconds.
			for (int tries = 0;; tries++) {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					break;
				} catch (IOException e) {
					assertTrue("the recipe server did not start", tries < 200);
					Thread.sleep(50);
				}
			}
			url = "http://localhost:" + port + "/";
		}
		// Reassigned on every call, since a test may leave DataManager.url pointing elsewhere.
		DataManager.url = DataManager.photourl = url;
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Idles once before the first check, so a condition met by pending main-thread work
		// returns without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts a detail screen as MainActivity does, once it has loaded, and waits for its steps. */
	public static <T extends Activity> ActivityController<T> open(Class<T> screen, String recipeid)
			throws Exception {
		server();
		// Fetched on the test thread, blocking, before the screen is built.
		assertTrue(APIManager.getRecipeList());
		for (int i = 0; i < DataManager.recipelist.size(); i++) {
			// The last match wins; with no match, selectedposition keeps its old value.
			if (DataManager.recipelist.get(i).getRecipeid().equals(recipeid)) {
				DataManager.selectedposition = i;
			}
		}
		DataManager.fragmentposition = 0;
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		idleUntil(Host::settled);
		return controller;
	}

	/** Starts MainActivity, and waits until its list has loaded or it has said that it could not. */
	public static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> main.getListAdapter() != null || ShadowToast.shownToastCount() > 0);
		return main;
	}

	/** True once no "Getting Data..." dialog is showing. */
	public static boolean settled() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, so an alert shown after the progress dialog also
		// counts as settled.
		return !(dialog instanceof ProgressDialog && dialog.isShowing());
	}
}
