/*
 * The root game object that AndroidLauncher builds. The launcher fills bypassCommand and
 * myRequestHandler before the view starts, and create opens the title screen, which later fills
 * mainScreen and optionScreen.
 */
package com.garmevex.drumkendang;

import com.badlogic.gdx.Game;
import com.garmevex.drumkendang.utils.BypassCommand;
import com.garmevex.drumkendang.utils.IActivityRequestHandler;

public class MrDrumGame  extends Game {
    public BypassCommand bypassCommand;

    public IActivityRequestHandler myRequestHandler; //platform request handler, implemented by AndroidLauncher
    public MainScreen mainScreen;
    public OptionScreen optionScreen;

    public MrDrumGame() {
        super();
    }

    @Override
    public void create() {
        setScreen(new TitleGame(this));
    }
}
