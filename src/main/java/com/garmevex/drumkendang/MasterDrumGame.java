/*
 * Carries the same shared fields as MrDrumGame (command store, platform handler and two screens),
 * but its create sets no screen.
 */
package com.garmevex.drumkendang;

import com.badlogic.gdx.Game;
import com.garmevex.drumkendang.utils.BypassCommand;
import com.garmevex.drumkendang.utils.IActivityRequestHandler;

public class MasterDrumGame  extends Game {
    public BypassCommand bypassCommand;

    public IActivityRequestHandler myRequestHandler; //platform request handler, implemented by AndroidLauncher
    public MainScreen mainScreen;
    public OptionScreen optionScreen;

    public MasterDrumGame() {
        super();
    }

    @Override
    public void create() {

    }
}
