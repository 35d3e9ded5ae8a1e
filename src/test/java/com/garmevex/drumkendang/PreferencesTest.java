package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmevex.drumkendang.utils.Trackbar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 and 5: the preferences panel, its volume trackbars and its exit button. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	/**
	 * JUnit makes a new test object for each test, so every test starts from a freshly booted app.
	 */
	final Kit kit = new Kit();
	final MainScreen main = kit.main();

	@Test
	public void volumeBarsSetTheVolumesAndATapOutsideClosesAndSaves() {
		kit.tap(main.camera, main.btn_option);
		assertTrue(main.option_group.isVisible());
		kit.drag(main.camera, main.tb_drums_volume.scrollbar, -150, 0);
		kit.drag(main.camera, main.tb_songs_volume.scrollbar, -270, 0);
		// Still 100 after both drags, because the values are saved only once the panel closes.
		assertEquals(100, Kit.saved().getInt("masterVolume"));
		kit.phone.tap(600, 35);
		assertFalse(main.option_group.isVisible());
		// Each trackbar unit is 3 px of knob travel, so 150 px left from 100 gives 50 and 270 px
		// gives 10.
		assertEquals(50, Kit.saved().getInt("masterVolume"));
		assertEquals(10, Kit.saved().getInt("songsVolume"));
		kit.phone.reports.clear();
		kit.tap(main.camera, main.snare);
		// 0.45 matches the snare's default volume of 90 scaled by the master volume of 50.
		assertEquals(Arrays.asList("sound snare_0 0.45"), kit.phone.reports);
	}

	@Test
	public void theOptionButtonTogglesThePanel() {
		kit.tap(main.camera, main.btn_option);
		kit.tap(main.camera, main.btn_option);
		assertFalse(main.option_group.isVisible());
	}

	@Test
	public void exitSavesAndEndsTheApp() {
		kit.tap(main.camera, main.btn_option);
		kit.drag(main.camera, main.tb_drums_volume.scrollbar, -30, 0);
		kit.tap(main.camera, main.btn_exit);
		assertTrue(kit.phone.reports.contains("app ended"));
		assertEquals(90, Kit.saved().getInt("masterVolume"));
	}

	@Test
	public void aTrackbarHoldsItsValueWithinTheTrack() {
		kit.tap(main.camera, main.btn_option);
		Trackbar bar = main.tb_drums_volume;
		kit.drag(main.camera, bar.scrollbar, -400, 0);
		assertEquals(0, bar.getValue());
		assertEquals(bar.getX(), bar.scrollbar.getX() + bar.scrollbar.getWidth() / 2, 0.01f);
		kit.drag(main.camera, bar.scrollbar, 200, 0);
		kit.drag(main.camera, bar.scrollbar, 200, 0);
		assertEquals(100, bar.getValue());
		bar.setValue(25);
		assertEquals(bar.getX() + 75, bar.scrollbar.getX() + bar.scrollbar.getWidth() / 2, 0.01f);
		assertEquals(bar.getY() + bar.getHeight() / 2, bar.scrollbar.getY() + bar.scrollbar.getHeight() / 2, 0.01f);
	}
}
