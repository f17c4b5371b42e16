/*
 * Stand-in for the MoPub ad network's banner view (the network is not rebuilt here): it shows no
 * ad, and keeps its ad unit id and whether it was asked to load and was destroyed.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike MoPub's real banner view, which requests an ad from its server, loadAd only sets a flag,
 * and destroy frees nothing.
 */
public class MoPubView extends FrameLayout {
	public String adUnitId;
	public boolean loaded, destroyed;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		loaded = true;
	}

	public void destroy() {
		destroyed = true;
	}
}
