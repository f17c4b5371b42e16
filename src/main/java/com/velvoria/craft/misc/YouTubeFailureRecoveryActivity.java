/*
 * Gives the detail screens one shared reaction to a player that fails to start: a long toast
 * naming the error value. Being abstract, it leaves onInitializationSuccess and
 * getYouTubePlayerProvider to each screen.
 */
package com.velvoria.craft.misc;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/** Base of the detail screens, which play a recipe's video: tells the user when the player fails. */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// errorReason prints as its enum name, e.g. "(SERVICE_MISSING)".
		Toast.makeText(this, "The video could not be played (" + errorReason + ")",
				Toast.LENGTH_LONG).show();
	}

	/** The screen's player view. */
	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
