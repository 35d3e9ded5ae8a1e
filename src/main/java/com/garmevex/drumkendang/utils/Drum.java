/*
 * Wraps a scene2d Image so it acts as a playable drum pad. Position, rotation, origin, colour and
 * size calls go to the wrapped image, while the stored x, y, width and height hold its rest state.
 * play() starts the sound and sets a flag that draw() uses to grow the image by 5 units per frame,
 * centred on the rest rectangle, until the growth reaches 20 and the image returns to rest size.
 * drumSize() resets the rest size, so a scale other than 1 must be applied through it.
 */
package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Drum extends Image {
	int volume;
	Image drum;
	/**
	 * Size at construction; drumSize always scales from these, so repeated calls do not compound.
	 */
	float oriWidth, oriHeight;
	float width, height;
	float animation = 0;
	float x, y;
	private float drumSize = 1;
	float oriDrumSize;
	String name;
	private Sound sound;
	int soundid;
	boolean onTouch = false;
	boolean play = false;

	public Drum(Image drum) {
		this.drum = drum;
		oriWidth = drum.getWidth();
		oriHeight = drum.getHeight();
		width = drum.getWidth();
		height = drum.getHeight();
	}

	/**
	 * Scales from the construction size, e.g. a 100x80 image with size 1.5 becomes 150x120, which
	 * draw() then uses as the rest size; the origin moves to the new centre so rotation stays
	 * about it.
	 */
	public void drumSize(float size) {
		drumSize = size;
		drum.setSize(this.oriWidth * size, this.oriHeight * size);
		drum.setOrigin(drum.getWidth() / 2, drum.getHeight() / 2);
		oriDrumSize = getDrumSize();
		width = drum.getWidth();
		height = drum.getHeight();
	}

	public void setSoundid(int soundid) {
		this.soundid = soundid;
	}

	public int getSoundid() {
		return soundid;
	}

	/**
	 * Replaces the reference without disposing of the previous sound; call soundDispose first if
	 * the old one is no longer needed.
	 */
	public void setSoundWithoutDispose(Sound sound) {
		this.sound = sound;
	}
	
	public void soundDispose(){
		if(sound!=null){
			sound.dispose();
		}
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getVolume() {
		return volume;
	}

	public float getDrumSize() {
		return drumSize;
	}

	@Override
	public void setPosition(float x, float y) {
		drum.setPosition(x, y);
		this.x = x;
		this.y = y;
	}

	@Override
	public void setX(float x) {
		drum.setX(x);
		this.x = x;
	}

	@Override
	public void setY(float y) {
		drum.setY(y);
		this.y = y;
	}

	@Override
	public void setRotation(float degrees) {
		drum.setRotation(degrees);
	}

	@Override
	public float getRotation() {
		return drum.getRotation();
	}

	public Image getImage() {
		return drum;
	}

	@Override
	public float getWidth() {
		return drum.getWidth();
	}

	@Override
	public float getHeight() {
		return drum.getHeight();
	}

	@Override
	public float getOriginX() {
		return (drum.getOriginX());
	}

	@Override
	public float getOriginY() {
		return (drum.getOriginY());
	}

	/**
	 * Returns the rest width from the constructor or drumSize, not the construction width.
	 */
	public float getOriWidth() {
		return (width);
	}

	/**
	 * Reports the wrapped image's x, which sits left of the rest position by half the growth
	 * during a pulse; getRealX gives the rest position.
	 */
	@Override
	public float getX() {
		return (drum.getX());
	}

	@Override
	public float getY() {
		return (drum.getY());
	}

	public float getRealX() {
		return (x);
	}

	public float getRealY() {
		return (y);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		drum.setColor(r, g, b, a);
	}

	/**
	 * A sound must be set first; volume is a 0 to 100 percentage, so 80 plays at 0.8, and
	 * replaying restarts the pulse from zero growth.
	 */
	public void play() {
		sound.play(volume / 100f);
		this.play = true;
		animation = 0;
	}

	public void stop() {
		sound.stop();
	}

	@Override
	public void setOrigin(float x, float y) {
		drum.setOrigin(x, y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (this.play) {
			animation += 5;
		}
		// Growth runs 5, 10, 15 over three frames; on the fourth it reaches 20 and resets, so that
		// frame draws at rest size.
		if (animation >= 20) {
			play = false;
			animation = 0;
		}
		drum.setSize(this.width + animation, this.height + animation);
		drum.setOrigin(drum.getWidth() / 2, drum.getHeight() / 2);
		// Shifting by half the growth keeps the enlarged image centred on the rest rectangle.
		drum.setPosition(x - (animation / 2), y - (animation / 2));
		drum.draw(batch, parentAlpha);
	}
}
