/*
 * Boots the game to MainScreen through Kit's simulated phone, then touches or types and compares
 * the phone's reports. A report reads "sound <name>_<variant> <volume>", with the volume as a 0..1
 * fraction, or "stop <name>_<variant>". Each test builds its own Kit, and the Kit constructor
 * clears the reports, so every list starts empty.
 */
package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garmevex.drumkendang.utils.Drum;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: drums played by touch and by keyboard, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DrumsTest {
	final Kit kit = new Kit();
	final MainScreen main = kit.main();

	@Test
	public void aTouchPlaysTheDrumAtItsVolumeTimesTheMasterVolume() {
		kit.tap(main.camera, main.snare);
		// Halving the master volume halves the reported volume: the snare's 90 becomes 45, shown
		// as 0.45.
		main.RefreshDrums(50);
		kit.tap(main.camera, main.snare);
		assertEquals(Arrays.asList("sound snare_0 0.90", "sound snare_0 0.45"), kit.phone.reports);
	}

	@Test
	public void everyDrumSoundsWhereItIsDrawn() {
		for (Drum drum : main.drumList) {
			kit.tap(main.camera, drum);
			// The expected volume is the drum's own 0..100 volume printed with two decimals, so 90
			// gives " 0.90".
			assertEquals(Arrays.asList("sound " + drum.getName() + "_0" + String.format(" %.2f", drum.getVolume() / 100f)), kit.phone.reports);
			kit.phone.reports.clear();
		}
	}

	@Test
	public void whereDrumsOverlapOnlyTheTopmostVisibleOnePlays() {
		// the bass drum is drawn over the snare's right edge
		kit.phone.tap(150, 395);
		// Hidden, the bass drum no longer catches the touch, so the same point reaches the snare
		// under it.
		main.bass_drum.setVisible(false);
		kit.phone.tap(150, 395);
		assertEquals(Arrays.asList("sound bass_drum_0 1.00", "sound snare_0 0.90"), kit.phone.reports);
	}

	@Test
	public void aFingerPlaysAgainOnlyWhenItSlidesMoreThan80Pixels() {
		kit.phone.down(40, 395);
		// Moving to x 110 is 70 pixels from the press, so nothing plays. At x 200 the finger has
		// moved past 80 pixels and the bass drum plays.
		kit.phone.move(110, 395);
		kit.phone.move(200, 395);
		kit.phone.up();
		assertEquals(Arrays.asList("sound snare_0 0.90", "sound bass_drum_0 1.00"), kit.phone.reports);
	}

	@Test
	public void theTitleBarTheOpenPreferencesBoxTheSongListAndAHeldFingerPlayNothing() {
		kit.phone.tap(600, 35);
		kit.tap(main.camera, main.btn_option);
		kit.phone.tap(400, 240);
		kit.phone.tap(400, 460);
		main.soundList.setVisible(true);
		kit.phone.tap(85, 395);
		kit.phone.down(85, 395);
		main.show();
		main.soundList.setVisible(false);
		kit.phone.move(200, 395);
		kit.phone.up();
		// Only one report is expected across all these steps, so every other step must stay
		// silent.
		assertEquals(Arrays.asList("sound rimshot_0 0.85"), kit.phone.reports);
	}

	@Test
	public void keysPlayTheirDrumsAndCStopsTheOpenHiHat() {
		// Fifteen keys give sixteen reports, because C both plays the closed hi-hat and stops the
		// open one.
		for (String key : "E D C M K L T Y U I F G H J O".split(" ")) {
			kit.phone.key(key);
		}
		List<String> expected = Arrays.asList("sound ride_0 0.75", "sound open_hh_0 0.70", "sound close_hh_0 0.75",
				"stop open_hh_0", "sound bass_drum_0 1.00", "sound snare_0 0.90", "sound snare_0 0.90",
				"sound crash1_0 0.70", "sound crash1_0 0.70", "sound crash2_0 0.70", "sound crash2_0 0.70",
				"sound hi_tom_0 0.80", "sound mid_tom_0 0.80", "sound low_tom_0 0.85", "sound floor_tom_0 0.90",
				"sound china_0 0.60");
		assertEquals(expected, kit.phone.reports);
	}

	@Test
	public void drumVolumesRoundTheirShareOfTheMasterVolume() {
		// Each volume is rounded to the nearest whole number, not truncated. Ride: 75*33/100 =
		// 24.75, which gives 25. Rimshot: 85*33/100 = 28.05, which gives 28.
		main.RefreshDrums(33);
		assertEquals(25, main.ride.getVolume());
		assertEquals(28, main.rimshot.getVolume());
	}

	@Test
	public void soundVariantsAreFoundUntilTheFirstGap() {
		assertEquals(3, main.loadSoundList.get("snare").size());
		assertEquals(2, main.loadSoundList.get("bass_drum").size());
		assertEquals(1, main.loadSoundList.get("stick").size());
		// snare_0 to snare_2 exist and snare_3 does not, so the snare count stops at 3.
		assertEquals(null, main.findFileHandle(main.oggFileList, "snare_3.ogg"));
	}

	@Test
	public void aDrumResizesFromItsOwnSizeAndPulsesForThreeFrames() {
		Drum drum = main.snare;
		drum.drumSize(1.5f);
		drum.drumSize(0.5f);
		// The snare's full width is 170, as EditorTest asserts. A factor of 0.5 gives 85, so each
		// factor applies to that full width rather than compounding, which would give 170*1.5*0.5
		// = 127.5.
		assertEquals(85f, drum.getWidth(), 0.01f);
		drum.play();
		SpriteBatch batch = main.batch;
		batch.begin();
		float[] widths = new float[4];
		for (int i = 0; i < 4; i++) {
			drum.draw(batch, 1);
			widths[i] = drum.getWidth();
		}
		batch.end();
		// After play, each draw widens the drum by 5 for three frames. The fourth draw returns it
		// to 85.
		assertEquals("[90.0, 95.0, 100.0, 85.0]", Arrays.toString(widths));
		assertEquals(0f, drum.getRealX(), 0);
	}
}
