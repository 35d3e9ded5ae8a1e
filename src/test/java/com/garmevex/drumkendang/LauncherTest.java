/*
 * Starts the game's AndroidLauncher under Robolectric to check ads, permissions and the two song
 * lists. Interstitial shows are counted from log lines tagged InterstitialAd whose message is
 * "shown". The main looper is idled after each ad call before its result is read. One test swaps
 * in a built APK as the bundled assets.
 */
package com.garmevex.drumkendang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Jobs 13 and 14: ads and permissions, and the launcher's song lists. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Read by OtherAssets.getAssets, so it must be set before that launcher is built.
	 */
	static AssetManager assets;

	/** The launcher of an app whose bundled assets are the ones given in the field above. */
	public static class OtherAssets extends AndroidLauncher {
		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	int interstitialsShown() {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			shown += item.msg.equals("shown") ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void showAdsHidesAndShowsTheBannerAndShowsOneInterstitialFirst() {
		Kit kit = new Kit();
		AndroidLauncher launcher = kit.phone.launcher;
		kit.phone.frames(10);
		// By the tenth frame, exactly one interstitial has been shown.
		assertEquals(1, interstitialsShown());
		launcher.showAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, launcher.adView.getVisibility());
		launcher.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, launcher.adView.getVisibility());
		// Hiding and showing the banner adds no interstitial.
		assertEquals(1, interstitialsShown());
		launcher.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, interstitialsShown());
		assertTrue(launcher.isInterstitialLoaded());
	}

	@Test
	public void aMissingPermissionIsAskedForUnlessToldNotToAndOnlyCode1IsChecked() {
		// Kit(false) skips the record button, so no permission is granted yet, and the last
		// request is kept to compare against.
		AndroidLauncher launcher = new Kit(false).phone.launcher;
		ShadowActivity activity = shadowOf(launcher);
		ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
		assertFalse(launcher.checkPermission(1, true));
		assertFalse(launcher.checkrecordPermission(1, true));
		// With true as the second argument, a missing permission is reported but not requested
		// again.
		assertSame(asked, activity.getLastRequestedPermission());
		assertFalse(launcher.checkPermission(1, false));
		// With false, the missing storage permission is requested.
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.getLastRequestedPermission().requestedPermissions);
		shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		assertTrue(launcher.checkPermission(1, false));
		assertTrue(launcher.checkrecordPermission(1, false));
		// Code 2 returns false even with both permissions granted.
		assertFalse(launcher.checkPermission(2, false));
		assertFalse(launcher.checkrecordPermission(2, false));
	}

	@Test
	public void phoneSongsAreTitledByTheirTagElseTheirFileName() throws IOException {
		Kit kit = new Kit();
		File plain = File.createTempFile("plain", ".mp3");
		File tagged = File.createTempFile("tagged", ".mp3");
		String path = kit.phone.put(tagged, "Music").getPath();
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_TITLE, "Zulu");
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band");
		kit.phone.put(plain, "Music");
		File broken = File.createTempFile("broken", ".mp3");
		// The retriever throws for this file.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(kit.phone.put(broken, "Music").getPath()), new IllegalArgumentException());
		List<String> titles = new ArrayList<String>();
		for (HashMap<String, String> song : kit.phone.launcher.getPlayList()) {
			titles.add(song.get("songTitle") + "/" + song.get("songArtist"));
		}
		// The untagged song is titled by its file name less ".mp3", with an empty artist, so it
		// reads "name/", not "name/null". The broken file is left out. The untagged song comes
		// first, though it was put after the tagged one.
		assertEquals(List.of(plain.getName().replace(".mp3", "/"), "Zulu/Band"), titles);
	}

	@Test
	public void bundledSongsAreMarkedAsAssetsWithTheirSourceAsPathAndLeaveThePhonesListAlone() {
		AndroidLauncher launcher = new Kit().phone.launcher;
		launcher.searchMusic();
		launcher.searchMusicasset();
		// Searching the bundled assets leaves the phone's list empty.
		assertEquals(0, launcher.bypassCommand.songsListsdcard.size());
		HashMap<String, String> first = launcher.bypassCommand.songsListassets.get(0);
		assertEquals("Rock Beat", first.get("songTitle"));
		// Bundled songs carry "assets" as their artist, and their path is the bare file name.
		assertEquals("assets", first.get("songArtist"));
		assertEquals("rock_beat.ogg", first.get("songPath"));
	}

	@Test
	public void aMusicJsonThatBreaksHalfwayKeepsTheSongsBeforeTheBreak() throws IOException {
		File apk = File.createTempFile("songs", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/musik/music.json"));
			// The second entry is a string instead of an object.
			zip.write("{\"music\": [{\"title\": \"One\"}, \"broken\", {\"title\": \"Three\"}]}".getBytes());
		}
		assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		// OtherAssets makes the launcher read the music.json from this APK.
		List<HashMap<String, String>> songs = Robolectric.buildActivity(OtherAssets.class).setup().get().getPlayListassets();
		// Reading stops at the broken entry, so "Three" after it is dropped, and only "One" is
		// kept.
		assertEquals(1, songs.size());
		assertEquals("One", songs.get(0).get("songTitle"));
	}
}
