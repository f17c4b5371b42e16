/*
 * Output is a header line per screen, then each visible non-empty text in depth-first view order,
 * then the latest toast, if any.
 */
package com.velvoria.craft.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of starting the app, run by name from the README's start command with the recipe
 * server stand-in listening at DataManager's default address. It is no test and asserts nothing:
 * it starts MainActivity, prints the texts on screen once the list has loaded and, given -Drow=N,
 * taps row N and prints the texts of the detail screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		MainActivity main = Host.startMain();
		print(main);
		String row = System.getProperty("row");
		// A null adapter means the list failed to load, so there is no row to tap.
		if (row != null && main.getListAdapter() != null) {
			shadowOf(main.getListView()).performItemClick(Integer.parseInt(row));
			// Robolectric only records the intent, so the detail screen is built here from its
			// class name and run through setup, which creates, starts and resumes it.
			Intent intent = shadowOf(main).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			Host.idleUntil(Host::settled);
			print(screen);
		}
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		// This is the latest toast of the whole run, so the detail screen's dump can repeat one
		// that MainActivity showed.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
		}
	}

	static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so a hidden subtree
		// prints nothing.
		if (!view.isShown()) {
			return;
		}
		// Buttons are TextViews too and print their labels.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
