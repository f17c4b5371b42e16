/*
 * Stand-in for the YouTube Android Player API: why a player could not be initialised. The
 * stand-in's player never fails, so nothing here produces one.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * The real enum has more values, SUCCESS among them.
	 */
	SERVICE_MISSING, INTERNAL_ERROR
}
