package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Volume slider: a track with a knob whose centre sits at the value's fraction of the track width,
 * 0 at the left end and 100 at the right. Position and size are the track's.
 */
public class Trackbar extends Actor {
	public Image scrollbar;
	Image track;
	GameEvent event;
	int value = 0;

	public Trackbar(Image track, Image scrollbar, GameEvent event) {
		this.track = track;
		this.scrollbar = scrollbar;
		this.event = event;
		placeScrollbar();
	}

	public void trackSetSize(float width, float height) {
		track.setSize(width, height);
		placeScrollbar();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		track.setPosition(x, y);
		placeScrollbar();
	}

	@Override
	public float getWidth() {
		return track.getWidth();
	}

	@Override
	public float getHeight() {
		return track.getHeight();
	}

	public void setValue(int value) {
		this.value = value;
		placeScrollbar();
	}

	public int getValue() {
		return value;
	}

	/**
	 * Polled once a frame. A pointer down on the knob or the track moves the knob to its x, kept
	 * within the track, and sets the value from it; returns true when that happened.
	 */
	public boolean onTouchScroller() {
		for (int i = 0; i < 10; i++) {
			if (event.touchEvent(scrollbar, i) || event.touchEvent(track, i)) {
				float x = Math.max(track.getX(), Math.min(event.getX(i), track.getX() + track.getWidth()));
				setValue(Math.round((x - track.getX()) / track.getWidth() * 100));
				return true;
			}
		}
		return false;
	}

	void placeScrollbar() {
		scrollbar.setPosition(track.getX() + track.getWidth() * value / 100f - scrollbar.getWidth() / 2, track.getY() + track.getHeight() / 2 - scrollbar.getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		track.draw(batch, alpha);
		scrollbar.draw(batch, alpha);
	}
}
