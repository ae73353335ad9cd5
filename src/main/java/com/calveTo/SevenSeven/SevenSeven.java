package com.calveTo.SevenSeven;

import com.badlogic.gdx.Game;

public class SevenSeven extends Game {

    private GameScreen gameScreen;
    private GameCallback gameCallback;

    public SevenSeven(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
    }

    @Override
    public void create() {
        // libGDX calls create() once its graphics, files and audio are ready. The screen is built
        // here rather than in the constructor for that reason.
        gameScreen = new GameScreen(gameCallback);
        setScreen(gameScreen);
    }

    @Override
    public void dispose() {
        // Game.dispose() only hides the screen; its texture, stage and sounds are freed here.
        super.dispose();
        gameScreen.dispose();
    }


    public enum PlayMode {MOVE, TIME}

}
