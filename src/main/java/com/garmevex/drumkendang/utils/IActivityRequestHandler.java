/*
 * Declares the calls the shared game code makes to its host: permission checks, music searches for
 * sdcard, recordings and assets, and showing or hiding ads.
 */
package com.garmevex.drumkendang.utils;

public interface IActivityRequestHandler {
	public boolean checkPermission(int requestCode, boolean checkOnly);
	public boolean checkrecordPermission(int requestCode, boolean checkOnly);
	public void searchMusic();
	public void searchMusicrec();
	public void searchMusicasset();
	public void showAds(boolean show);
}
