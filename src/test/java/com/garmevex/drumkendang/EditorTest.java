/*
 * Opens OptionScreen before each test by tapping the main screen's option and edit buttons. It
 * then drives the editor's tools with taps and drags on the editor's camera. The editor works on
 * the same Drum objects that MainScreen holds, so the tests check main's drums directly and check
 * game_data.json after a save.
 */
package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;
import com.garmevex.drumkendang.utils.Drum;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the drum editor, and the rules its tools rest on. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	final Kit kit = new Kit();
	final MainScreen main = kit.main();
	OptionScreen editor;

	@Before
	public void openTheEditor() {
		kit.tap(main.camera, main.btn_option);
		kit.tap(main.camera, main.btn_edit_drums);
		editor = kit.editor();
		assertEquals("OptionScreen", kit.phone.screen());
	}

	void tap(Actor actor) {
		kit.tap(editor.camera, actor);
		// Clears the reports so that only sounds after this tap are counted.
		kit.phone.reports.clear();
	}

	/** A finger on the kit, at a world point of the editor, that moves by dx, dy display pixels. */
	void drag(float x, float y, float dx, float dy) {
		// dx and dy are display pixels with y growing downward, so a negative dy moves the finger
		// up.
		float[] at = Kit.onDisplay(editor.camera, x, y);
		kit.phone.drag(at[0], at[1], at[0] + dx, at[1] + dy);
	}

	@Test
	public void aMovedDrumIsSavedLessTheFooterAndShownOnTheMainScreen() {
		tap(main.snare);
		assertSame(main.snare, editor.drumSetting);
		assertTrue(editor.img_select.isVisible());
		tap(editor.btn_translate);
		// The snare starts at x 0. An 80-pixel move takes it to x 100, so one display pixel is
		// 1.25 world units on this camera.
		drag(85, 205, 80, -40);
		tap(editor.btn_save.getRealPosition());
		assertEquals("MainScreen", kit.phone.screen());
		JsonValue snare = Kit.saved().get("snare");
		assertEquals(100, snare.getFloat("x"), 0.01f);
		assertEquals(50, snare.getFloat("y"), 0.01f);
		assertEquals(100, main.snare.getX(), 0.01f);
		assertEquals(50, main.snare.getY(), 0.01f);
	}

	@Test
	public void exitWithoutSavingPutsBackWhatTheFileHolds() {
		tap(main.snare);
		tap(editor.btn_translate);
		drag(85, 205, 80, -40);
		tap(editor.btn_back.getRealPosition());
		assertEquals("MainScreen", kit.phone.screen());
		// Back discards the move: the drum returns to what the file holds, and the file still says
		// 0.
		assertEquals(0, main.snare.getX(), 0.01f);
		assertEquals(0, Kit.saved().get("snare").getFloat("x"), 0.01f);
	}

	@Test
	public void resizeStaysWithinItsBoundsRotateTurnsAndASecondTapEndsATool() {
		tap(main.snare);
		tap(editor.btn_resize);
		drag(400, 180, 240, 0);
		assertEquals(1.2f, main.snare.getDrumSize(), 0.001f);
		drag(600, 180, -240, 0);
		// A 240-pixel drag in each direction ends at 1.2 and 0.3. These are the bounds the test
		// expects, not the size the drag alone would give.
		assertEquals(0.3f, main.snare.getDrumSize(), 0.001f);
		tap(editor.btn_rotate);
		float x = main.snare.getX() + main.snare.getOriginX(), y = main.snare.getY() + main.snare.getOriginY();
		// The finger starts 100 units right of the pivot. Moving 80 pixels, which is 100 units,
		// left and up puts it straight above the pivot, a quarter turn. Adding 360 before the
		// modulo maps -270 to 90 as well.
		drag(x + 100, y, -80, -80);
		assertEquals(90, (main.snare.getRotation() + 360) % 360, 0.5f);
		tap(editor.btn_rotate);
		// drumOption 0 means no tool is active.
		assertEquals(0, editor.drumOption);
	}

	@Test
	public void moveToTopAndToBottomChangeTheOrderThatIsSaved() {
		tap(main.snare);
		tap(editor.btn_moveToTop);
		// With 18 drums, index 17 is the last one, and it is drawn on top.
		assertSame(main.snare, editor.drum_array.get(17));
		tap(editor.btn_moveToBottom);
		assertSame(main.snare, editor.drum_array.get(0));
		tap(editor.btn_moveToTop);
		tap(editor.btn_save.getRealPosition());
		assertEquals(17, Kit.saved().get("snare").getInt("z-index"));
		// Where the snare's right edge lies under the bass drum when the kit starts.
		float[] overlap = Kit.onDisplay(main.camera, 150, 85);
		kit.phone.tap(overlap[0], overlap[1]);
		// In DrumsTest this overlap played the bass drum. Moved to the top, the snare now wins.
		assertTrue(kit.phone.reports.toString(), kit.phone.reports.get(0).startsWith("sound snare_0 "));
	}

	@Test
	public void theVolumeBarAndTheSoundButtonsSetTheSelectedDrum() {
		tap(main.snare);
		// The snare starts at 90. Moving the knob 68 pixels left, which is 85 units, lowers it by
		// 50 to 40, which fits a 170-unit track.
		kit.drag(editor.camera, editor.tbar_Volume.scrollbar, -68, 0);
		assertEquals(40, main.snare.getVolume());
		// The 24-unit offset puts the tap inside the second sound button.
		float[] at = Kit.onDisplay(editor.camera, editor.btn_selectSound_Array[1].getX() + 24, editor.btn_selectSound_Array[1].getY() + 24);
		kit.phone.tap(at[0], at[1]);
		assertEquals(Arrays.asList("sound snare_1 0.40"), kit.phone.reports);
		// Tapping the button both plays variant 1 at the drum's volume and keeps it as the drum's
		// sound.
		assertEquals(1, main.snare.getSoundid());
	}

	@Test
	public void aRemovedDrumGoesToTheTrayAndComesBackWhenDraggedUp() {
		tap(main.snare);
		tap(editor.btn_remove);
		assertTrue(editor.invisible_drum.contains(main.snare));
		// In the tray the drum shrinks to 59.5, which is 0.35 of its 170 width.
		assertEquals(59.5f, main.snare.getWidth(), 0.01f);
		tap(main.snare);
		float[] at = Kit.centre(editor.camera, main.snare);
		kit.phone.drag(at[0], at[1], at[0], at[1] - 200);
		assertFalse(editor.invisible_drum.contains(main.snare));
		assertEquals(170, main.snare.getWidth(), 0.01f);
		// A drum dragged back from the tray regains full size and goes to the top index.
		assertSame(main.snare, editor.drum_array.get(17));
	}

	@Test
	public void aSavedTrayDrumIsHiddenAndAFullTrayScrolls() {
		for (Drum drum : main.drumList) {
			tap(drum);
			tap(editor.btn_remove);
		}
		assertEquals(18, editor.invisible_drum.size());
		assertEquals(1071, editor.footerbar.getWidth(), 0.01f);
		kit.phone.drag(400, 440, 300, 440);
		// The 100-pixel drag is 125 units, but the tray stops at -71. At 1.25 units per pixel, the
		// 800-pixel display spans 1000 units, and the 1071-unit tray is 71 units wider than that.
		assertEquals(-71, editor.footerbar.getX(), 0.01f);
		// Drums in the tray move with the footer bar.
		assertEquals(-71, editor.invisible_drum.get(0).getX(), 0.01f);
		tap(editor.btn_save.getRealPosition());
		assertFalse(Kit.saved().get("snare").getBoolean("visible"));
		assertFalse(main.snare.isVisible());
	}
}
