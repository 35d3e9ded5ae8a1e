package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.garmevex.drumkendang.phone.Phone;
import com.garmevex.drumkendang.utils.Drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheLoadingImageThenTheKitAndMakesTheGameData() {
		Phone phone = new Phone(null);
		assertFalse(Gdx.files.local("assets/files/game_data.json").exists());
		// Counting the frame the Phone constructor draws, 21 frames still show TitleGame and the
		// 22nd shows MainScreen.
		phone.frames(20);
		assertEquals("TitleGame", phone.screen());
		phone.frames(1);
		assertEquals("MainScreen", phone.screen());

		// One more frame lets the banner be laid out.
		phone.frames(1);
		View banner = phone.launcher.adView;
		View layout = (View) banner.getParent();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0, banner.getTop());
		assertEquals(layout.getWidth(), banner.getRight());
		assertTrue(banner.getWidth() > 0);

		JsonValue data = Kit.saved();
		assertEquals(100, data.getInt("masterVolume"));
		assertEquals(100, data.getInt("songsVolume"));
		assertEquals(90, data.get("snare").getInt("volume"));
		// Every drum starts visible with sound 0.
		for (Drum drum : phone.game().mainScreen.drumList) {
			assertEquals("0", data.get(drum.getName()).getString("soundid"));
			assertTrue(drum.isVisible());
		}
		assertEquals(18, phone.game().mainScreen.drum_array.size());
	}
}
