package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's full-screen ad (the ad SDK is not rebuilt here). loadAd loads one
 * at once; show() shows it (logs "shown") and closes it straight away, so it is no longer loaded.
 */
public class InterstitialAd {
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			Log.i("InterstitialAd", "shown");
			loaded = false;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}
}
