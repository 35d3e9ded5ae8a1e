package com.garmevex.drumkendang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.garmevex.drumkendang.phone.Phone;

/** The tests' way through the game: boot to the main screen, touch what a screen draws. */
class Kit {
	final Phone phone = new Phone(null);

	/** Past the loading image, with the permissions that the record button asks for allowed. */
	Kit() {
		this(true);
	}

	Kit(boolean allow) {
		phone.frames(25);
		if (allow) {
			tap(main().camera, main().rekam_mulai);
			phone.allow();
		}
		phone.reports.clear();
	}

	MainScreen main() {
		return phone.game().mainScreen;
	}

	OptionScreen editor() {
		return phone.game().optionScreen;
	}

	/** Where a point of a screen's camera shows on the 800x480 display, y from the top. */
	static float[] onDisplay(OrthographicCamera camera, float x, float y) {
		Vector3 point = camera.project(new Vector3(x, y, 0));
		return new float[] {point.x, 480 - point.y};
	}

	static float[] centre(OrthographicCamera camera, Actor actor) {
		return onDisplay(camera, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
	}

	void tap(OrthographicCamera camera, Actor actor) {
		float[] at = centre(camera, actor);
		phone.tap(at[0], at[1]);
	}

	void drag(OrthographicCamera camera, Actor actor, float dx, float dy) {
		float[] at = centre(camera, actor);
		phone.drag(at[0], at[1], at[0] + dx, at[1] + dy);
	}

	/** What game_data.json holds now. */
	static JsonValue saved() {
		return new JsonReader().parse(Gdx.files.local("assets/files/game_data.json"));
	}
}
