package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garmevex.drumkendang.phone.Phone;
import com.garmevex.drumkendang.utils.SoundList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 11: the song lists, the list screen and the song controls. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
	Kit kit;
	MainScreen main;

	void boot(boolean allow) {
		kit = new Kit(allow);
		main = kit.main();
	}

	/**
	 * Gives one entry per listed row, read from each row's map in SoundList's songLabel, and the
	 * keys used here are songTitle and songArtist.
	 */
	List<String> rows(String key) {
		List<String> rows = new ArrayList<String>();
		for (HashMap<String, String> row : ReflectionHelpers.<List<HashMap<String, String>>>getField(main.soundList, "songLabel")) {
			rows.add(row.get(key));
		}
		return rows;
	}

	/**
	 * Taps 5 px below the bottom of the row's title. Stage y counts from the bottom and the
	 * phone's 480 px screen from the top, so a title at y 300 is tapped at screen y 185.
	 */
	void pick(int row) {
		Actor title = ReflectionHelpers.<List<Actor[]>>getField(main.soundList, "songText").get(row)[0];
		kit.phone.tap(100, 480 - (title.getY() - 5));
	}

	boolean playing(File file) {
		MediaPlayer player = ReflectionHelpers.getField(main.song, "player");
		// True only if a song is playing and its data source is this file's path.
		return main.song.isPlaying() && shadowOf(player).getDataSource().equals(DataSource.toDataSource(file.getPath()));
	}

	File put(String name, String folder) throws IOException {
		File file = new File(Files.createTempDirectory("songs").toFile(), name);
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		return kit.phone.put(file, folder);
	}

	Actor control(String name) {
		return main.song_ctrl.findActor(name);
	}

	@Test
	public void theBundledSongsAreListedAndAPickedOnePlaysAtTheSongsVolume() {
		boot(true);
		main.json.get("songsVolume").set("40");
		kit.tap(main.camera, main.btn_song_assets);
		assertEquals(Arrays.asList("Rock Beat", "Slow Groove", "Jazz Loop"), rows("songTitle"));
		pick(1);
		assertFalse(main.soundList.isVisible());
		assertTrue(main.song.isPlaying());
		assertTrue(kit.phone.reports.contains("song 0.40"));
		assertTrue(main.song_ctrl.isVisible());
		assertFalse(main.btn_song_sdcard.isVisible() || main.btn_song_assets.isVisible());
	}

	@Test
	public void theBundledSongsAreListedOnceStorageIsAllowed() throws IOException {
		boot(false);
		// The Music file must not appear among the bundled songs.
		put("Beat One.mp3", "Music");
		kit.tap(main.camera, main.btn_song_assets);
		kit.phone.allow();
		assertEquals(Arrays.asList("Rock Beat", "Slow Groove", "Jazz Loop"), rows("songTitle"));
	}

	@Test
	public void thePhonesSongsAreListedOnceStorageIsAllowedAndAPickedOnePlays() throws IOException {
		boot(false);
		File song = put("Beat One.mp3", "Music");
		kit.tap(main.camera, main.btn_song_sdcard);
		// Before the permission is granted, the phone's list is empty.
		assertEquals(Arrays.asList(), rows("songTitle"));
		assertTrue(Arrays.asList(shadowOf(kit.phone.launcher).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		kit.phone.allow();
		assertEquals(Arrays.asList("Beat One"), rows("songTitle"));
		assertEquals(Arrays.asList(""), rows("songArtist"));
		pick(0);
		assertTrue(playing(song));
	}

	@Test
	public void myRecordingsAreListedByFileNameAndAPickedOnePlays() throws IOException {
		boot(true);
		File take = put("take 1.mp3", "drummer");
		kit.tap(main.camera, main.btn_myrec);
		// Recordings keep their full file name, extension included.
		assertEquals(Arrays.asList("take 1.mp3"), rows("songTitle"));
		pick(0);
		assertTrue(playing(take));
	}

	@Test
	public void anEmptyListSaysNoSongsAndBackClosesIt() {
		boot(true);
		kit.tap(main.camera, main.btn_myrec);
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "drummer").isDirectory());
		SoundList list = main.soundList;
		assertTrue(list.isVisible());
		assertTrue(ReflectionHelpers.<Actor>getField(list, "txt_error").isVisible());
		Actor back = ReflectionHelpers.<com.garmevex.drumkendang.utils.SmartText>getField(list, "btn_back").getRealPosition();
		kit.tap(main.camera, back);
		assertFalse(list.isVisible());
	}

	@Test
	public void aLongListScrollsWithAScrollbarAndAWideTitleSlides() throws IOException {
		boot(true);
		// Thirty takes plus one 150-character name make 31 rows, with one title wide enough to
		// slide.
		for (int i = 10; i < 40; i++) {
			put("take " + i + ".mp3", "drummer");
		}
		put("w".repeat(150) + ".mp3", "drummer");
		kit.tap(main.camera, main.btn_myrec);
		SoundList list = main.soundList;
		kit.phone.down(400, 400);
		kit.phone.frames(2);
		// Twenty moves of 10 px each carry the finger 200 px up the screen from the press at 400,
		// so scrollY ends past 150.
		for (int y = 390; y >= 200; y -= 10) {
			kit.phone.move(400, y);
		}
		assertTrue(ReflectionHelpers.<Actor>getField(list, "scrollbar").isVisible());
		kit.phone.up();
		assertFalse(ReflectionHelpers.<Actor>getField(list, "scrollbar").isVisible());
		assertTrue(ReflectionHelpers.<Float>getField(list, "scrollY") > 150);
		boolean slid = false;
		for (ArrayList<Float> slide : ReflectionHelpers.<List<ArrayList<Float>>>getField(list, "slideSongName")) {
			// A title that slid has its first slide value below zero.
			slid |= slide.get(0) < 0;
		}
		assertTrue(slid);
		kit.tap(main.camera, ReflectionHelpers.<com.garmevex.drumkendang.utils.SmartText>getField(list, "btn_back").getRealPosition());
		kit.tap(main.camera, main.btn_song_assets);
		// Reopening a list starts it back at the top.
		assertEquals(0f, ReflectionHelpers.<Float>getField(list, "scrollY"), 0f);
	}

	@Test
	public void playPauseStopDeleteAndASongThatEnds() {
		boot(true);
		kit.tap(main.camera, main.btn_song_assets);
		pick(0);
		kit.tap(main.camera, control("btn_pause"));
		assertFalse(main.song.isPlaying());
		assertTrue(control("btn_play").isVisible());
		kit.tap(main.camera, control("btn_play"));
		assertTrue(main.song.isPlaying());
		kit.tap(main.camera, control("btn_stop"));
		assertFalse(main.song.isPlaying());
		assertTrue(control("btn_play").isVisible());
		kit.tap(main.camera, control("btn_play"));
		// 2000 / 16 + 5 = 130 frames of 16 ms, about 2080 ms, outlast the 2000 ms song, so it ends
		// by itself.
		kit.phone.frames(Phone.SONG_MILLIS / 16 + 5);
		assertFalse(main.song.isPlaying());
		assertTrue(control("btn_play").isVisible());
		kit.tap(main.camera, control("btn_delete"));
		// Deleting drops the song and brings back both song-source buttons.
		assertNull(main.song);
		assertTrue(main.btn_song_sdcard.isVisible() && main.btn_song_assets.isVisible());
	}
}
