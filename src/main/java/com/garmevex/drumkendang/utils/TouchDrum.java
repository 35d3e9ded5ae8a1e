package com.garmevex.drumkendang.utils;

import java.util.ArrayList;

/**
 * Plays the drum under a pointer. drums is in draw order, so the search runs from the end and
 * only the topmost visible drum under the pointer plays.
 */
public class TouchDrum {
	public static final TouchDrum drumControl = new TouchDrum();

	public void play(GameEvent event, int pointer, ArrayList<Drum> drums) {
		for (int i = drums.size() - 1; i >= 0; i--) {
			// touchEvent misses an actor that is not visible.
			if (event.touchEvent(drums.get(i), pointer)) {
				drums.get(i).play();
				return;
			}
		}
	}
}
