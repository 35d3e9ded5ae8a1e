/*
 * Checks the per-update touch states that GameEvent derives from Kit's phone. A press shows as a
 * tap only on the second update after it and only for that update. A release shows on the next
 * update. A release after moving more than 10 units counts as a drag, and no actor receives it as
 * an up.
 */
package com.garmevex.drumkendang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmevex.drumkendang.phone.Phone;
import com.garmevex.drumkendang.utils.GameEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The touch rules that every screen's taps, releases and drags rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameEventTest {
	final Kit kit = new Kit();
	final Phone phone = kit.phone;
	final GameEvent event = new GameEvent(kit.main().camera);

	@Test
	public void aTapLastsOneUpdateAndAReleaseInsideIsAnUpOnTheActor() {
		phone.down(85, 395);
		event.update();
		assertFalse(event.isTouchTap(0));
		event.update();
		assertTrue(event.isTouchTap(0));
		event.update();
		assertFalse(event.isTouchTap(0));
		assertTrue(event.touchEvent(kit.main().snare, 0));
		// While the finger is still down, touchEvent hits the snare but touchEventUp does not.
		assertFalse(event.touchEventUp(kit.main().snare));
		phone.up();
		event.update();
		assertTrue(event.isTouchUp(0));
		assertTrue(event.touchEventUp(kit.main().snare));
		event.update();
		assertFalse(event.isTouchUp(0));
	}

	@Test
	public void movingMoreThan10UnitsIsADragWhoseReleaseIsNoUp() {
		phone.down(85, 395);
		event.update();
		event.update();
		phone.move(95, 395);
		event.update();
		// From 85 to 95 is exactly 10 units, so this is not yet a drag. At 96 it becomes one.
		assertFalse(event.isDrag(0));
		phone.move(96, 395);
		event.update();
		assertTrue(event.isDrag(0));
		phone.up();
		event.update();
		assertTrue(event.isTouchUp(0));
		assertFalse(event.touchEventUp(kit.main().snare));
		// The last position is kept after release.
		assertEquals(96, event.getX(0), 0.01f);
	}
}
