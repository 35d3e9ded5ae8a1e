/*
 * Declares the two interstitial ad calls: show one, and report whether one is loaded.
 */
package com.garmevex.drumkendang.utils;

public interface AdService {
	public void showInterstitial();
	public boolean isInterstitialLoaded();
}
