/*
 * Stand-in for the YouTube Android Player API (not served by any registry here): the Activity that
 * screens holding a player view extend. It adds nothing to Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The real class passes lifecycle events to its player views; this one does not.
 */
public class YouTubeBaseActivity extends Activity {
}
