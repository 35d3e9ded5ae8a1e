package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the ad SDK is not rebuilt here), in dp.
 */
public class AdSize {
	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
