/*
 * Converts libGDX touch input for pointers 0 to 9 into world coordinates through the camera and
 * tests the result against actor bounds. The touchEvent overloads report whether a pointer is
 * currently down strictly inside an actor's rectangle. update() must run once per frame before
 * touchEventUp, isTouchUp, isDrag or isTouchTap are read. It derives the release, drag and tap
 * flags by comparing this frame's touch state with the previous one. touchEventUp then checks
 * whether a release without dragging happened over the actor.
 */
package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameEvent {
	OrthographicCamera camera;

	public GameEvent(OrthographicCamera camera) {
		this.camera = camera;
	}

	/**
	 * Unprojecting through the camera also turns the downward screen y axis into world y; getY
	 * repeats the same conversion.
	 */
	public float getX(int num) {
		Vector3 input = new Vector3();
		input.set(Gdx.input.getX(num), Gdx.input.getY(num), 0);
		camera.unproject(input);
		return input.x;
	}

	public float getY(int num) {
		Vector3 input = new Vector3();
		input.set(Gdx.input.getX(num), Gdx.input.getY(num), 0);
		camera.unproject(input);
		return input.y;
	}

	public boolean touchEvent(Image actor) {
		// A touch by any of the ten pointers counts, and points exactly on an edge fail the strict
		// comparisons.
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i) && actor.isVisible()) {
				Vector3 input = new Vector3();
				input.set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(input);
				// Bounds are the actor's unscaled, unrotated rectangle taken from its position and
				// size.
				if (input.x > actor.getX()
						&& input.x < actor.getX() + actor.getWidth()) // x
				{
					if (input.y > actor.getY()
							&& input.y < actor.getY() + actor.getHeight()) // y
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean touchEvent(Image actor, int pointer) {
		if (Gdx.input.isTouched(pointer) && actor.isVisible()) {
			Vector3 input = new Vector3();
			input.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0);
			camera.unproject(input);
			if (input.x > actor.getX()
					&& input.x < actor.getX() + actor.getWidth()) // x
			{
				if (input.y > actor.getY()
						&& input.y < actor.getY() + actor.getHeight()) // y
				{
					return true;
				}
			}
		}
		return false;
	}

	public boolean touchEvent(Actor actor, int pointer) {
		if (Gdx.input.isTouched(pointer) && actor.isVisible()) {
			Vector3 input = new Vector3();
			input.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0);
			camera.unproject(input);
			if (input.x > actor.getX()
					&& input.x < actor.getX() + actor.getWidth()) // x
			{
				if (input.y > actor.getY()
						&& input.y < actor.getY() + actor.getHeight()) // y
				{
					return true;
				}
			}
		}
		return false;
	}

	public boolean touchEvent(Actor actor) {
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i) && actor.isVisible()) {
				Vector3 input = new Vector3();
				input.set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(input);
				if (input.x > actor.getX()
						&& input.x < actor.getX() + actor.getWidth()) // x
				{
					if (input.y > actor.getY()
							&& input.y < actor.getY() + actor.getHeight()) // y
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Per-pointer state kept between update() calls and indexed 0 to 9, so a pointer argument must
	 * stay in that range.
	 */
	boolean firstTouch[] = new boolean[10];
	private boolean touchUp[] = new boolean[10];
	private boolean isDrag[] = new boolean[10];
	private boolean touch_tap[] = new boolean[10];
	/**
	 * Touch state seen by the previous update, used to detect the change from down to up.
	 */
	boolean old_isTouch[] = new boolean[10];
	/**
	 * Counts consecutive updates with the pointer down, and is zeroed when it is up.
	 */
	int touch_duration[] = new int[10];

	/**
	 * World position the current touch is anchored to for drag detection.
	 */
	float old_X[] = new float[10];
	float old_Y[] = new float[10];

	public boolean isTouchUp(int pointer) {
		return touchUp[pointer];
	}

	public boolean isDrag(int pointer) {
		return isDrag[pointer];
	}

	/**
	 * Uses the position Gdx.input reports for each pointer, so for a pointer released this frame
	 * it tests where that pointer was last reported.
	 */
	public boolean touchEventUp(Image actor) {

		for (int i = 0; i < 10; i++) {
			if (actor.isVisible()) {
				Vector3 input = new Vector3();
				input.set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(input);
				if (input.x > actor.getX()
						&& input.x < actor.getX() + actor.getWidth()) // x
				{
					if (input.y > actor.getY()
							&& input.y < actor.getY() + actor.getHeight()) // y
					{
						if (touchUp[i] == true && !(isDrag[i] == true)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean touchEventUp(Image actor, int pointer) {
		if (actor.isVisible()) {
			Vector3 input = new Vector3();
			input.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0);
			camera.unproject(input);
			if (input.x > actor.getX()
					&& input.x < actor.getX() + actor.getWidth()) // x
			{
				if (input.y > actor.getY()
						&& input.y < actor.getY() + actor.getHeight()) // y
				{
					if (touchUp[pointer] == true && !(isDrag[pointer] == true)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean touchEventUp(Actor actor) {
		for (int i = 0; i < 10; i++) {
			if (actor.isVisible()) {
				Vector3 input = new Vector3();
				input.set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(input);
				if (input.x > actor.getX()
						&& input.x < actor.getX() + actor.getWidth()) // x
				{
					if (input.y > actor.getY()
							&& input.y < actor.getY() + actor.getHeight()) // y
					{
						if (touchUp[i] == true && !(isDrag[i] == true)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean isTouchTap(int pointer) {
		return touch_tap[pointer];
	}

	public void update() {
		for (int i = 0; i < 10; i++) {
			Vector3 input = new Vector3();
			input.set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
			camera.unproject(input);
			// update
			touchUp[i] = false;
			if (old_isTouch[i]) {
				if (!Gdx.input.isTouched(i)) {
					touchUp[i] = true;
				}
			}
			// The count is read before it is incremented, so tap is set on the second update of a
			// touch. Update 1 raises the count to 1, update 2 sees 1 and sets tap, and update 3
			// sees 2 and clears it.
			if (touch_duration[i] == 1) {
				touch_tap[i] = true;
			} else {
				touch_tap[i] = false;
			}
			if (Gdx.input.isTouched(i)) {
				touch_duration[i]++;

				// On the first down update the reset below still sees the previous up state and
				// clears firstTouch again, so the anchor is taken on the second consecutive down
				// update.
				if (!firstTouch[i]) {
					old_X[i] = input.x;
					old_Y[i] = input.y;
					firstTouch[i] = true;
				}
				// Moving more than 10 world units from the anchor on either axis marks a drag. For
				// example, with the anchor at (100,100), a touch at (111,100) is a drag.
				if (input.x < old_X[i] - 10 || input.x > old_X[i] + 10
						|| input.y < old_Y[i] - 10 || input.y > old_Y[i] + 10) {
					isDrag[i] = true;
				}
			} else {
				touch_duration[i] = 0;
			}
			// Drag and anchor are cleared only after an update has seen the pointer up, so isDrag
			// still holds on the release update for touchEventUp to read.
			if (!old_isTouch[i]) {
				firstTouch[i] = false;
				isDrag[i] = false;
			}
			old_isTouch[i] = Gdx.input.isTouched(i);
		}
	}
}
