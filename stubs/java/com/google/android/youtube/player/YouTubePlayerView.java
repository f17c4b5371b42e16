/*
 * Stand-in for the YouTube Android Player API's player view. It plays nothing: initialize reports
 * success on the main thread's next turn, as the real one does later, with a Player that keeps the
 * video it was asked to load and whether it was paused and released, so that what a screen did with
 * it can be seen. Like the real player, a released one refuses to be used again.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// The developer key is ignored here; the real view checks it and can report
		// DEVELOPER_KEY_INVALID.
		post(() -> listener.onInitializationSuccess(this, new Player(), false));
	}

	public static class Player implements YouTubePlayer {
		public String videoId;
		public boolean paused, released;

		@Override
		public void loadVideo(String videoId) {
			inUse();
			this.videoId = videoId;
		}

		@Override
		public void pause() {
			inUse();
			paused = true;
		}

		@Override
		public void release() {
			released = true;
		}

		private void inUse() {
			if (released) {
				throw new IllegalStateException("This YouTubePlayer has been released");
			}
		}
	}
}
