/*
 * Shows a centred loading image on white, using an 800x480 camera, for a fixed number of frames.
 * It then builds the main and option screens, stores them on the game and switches to the main
 * one. The constructor hides the banner through the platform handler when one is set.
 */
package com.garmevex.drumkendang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TitleGame implements Screen {
	MrDrumGame game;
	OrthographicCamera camera;

	SpriteBatch batch;
	Image credit;

	/**
	 * Counted in rendered frames, not seconds. timeCount goes up by one per frame until it is
	 * above 20, so the switch happens on the 22nd render call.
	 */
	int showCredit_time = 20;
	int timeCount = 0;

	public TitleGame(MrDrumGame game) {
		this.game = game;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 800, 480);

		// myRequestHandler is null when no platform handler has been set, and then the banner call
		// is skipped.
		if(game.myRequestHandler != null) {
			game.myRequestHandler.showAds(false);
		}

	
		batch = new SpriteBatch();
		
		Texture	 image1 = new Texture("loading.png");
		credit = new Image(image1);
		// Scaled to two thirds and centred in the camera. For example, a 300x150 image becomes
		// 200x100 at (300, 190).
		credit.setSize(credit.getWidth()/1.5f, credit.getHeight()/1.5f);
		credit.setPosition(camera.viewportWidth/2 - credit.getWidth()/2, camera.viewportHeight/2 - credit.getHeight()/2);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		// after the loading image has been shown long enough, switch to the main screen
		if(timeCount > showCredit_time) {
			// Both screens are created only here, after the wait, and stored on the game so that
			// other screens can switch to them.
			game.mainScreen = new MainScreen(game);
			game.optionScreen = new OptionScreen(game);
			game.setScreen(game.mainScreen);
		} else {
			timeCount++;
		}

		batch.begin();
		credit.draw(batch, 1);
		batch.end();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Frees the batch and the loading texture, which is reached through the Image's drawable
		// because no separate reference to it is kept.
		batch.dispose();
		((TextureRegionDrawable) credit.getDrawable()).getRegion().getTexture().dispose();
	}

}
