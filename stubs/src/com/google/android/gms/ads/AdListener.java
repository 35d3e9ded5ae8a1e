package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad SDK is not rebuilt here): the two callbacks that
 * AndroidLauncher overrides.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
