/*
 * Stand-in for the YouTube Android Player API: the player a Provider hands to its listener, with
 * the calls the app makes.
 */
package com.google.android.youtube.player;

/**
 * The real interface also has play, cueVideo and many more methods.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void pause();

	void release();

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
	}
}
