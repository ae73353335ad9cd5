/*
 * Owns the single game screen: it builds the stage that receives input, the shared dot texture,
 * the shape renderer and the sounds, and GameLogic reaches all of them through getters. Each frame
 * it first deals a new board when the callback's state is INIT or GAME_END. It then clears and
 * draws the stage, draws the chain line over it and advances the mode's timer.
 */
package com.calveTo.SevenSeven;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.calveTo.SevenSeven.logic.GameLogic;

public class GameScreen implements Screen {

    private GameCallback gameCallback;
    private Stage stage;
    private Texture squaresTexture;
    private ShapeRenderer shapeRender;
    private GameLogic gameLogic;
    private SoundManager soundManager;

    public GameLogic getGameLogic() {
        return gameLogic;
    }

    public GameScreen(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
        // The viewport takes the screen size at construction, and GameLogic lays out the board
        // from the same screen size.
        stage = new Stage(new ScalingViewport(Scaling.fill, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        squaresTexture = new Texture(Gdx.files.internal("circle.png"));
        squaresTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The stage must be the input processor, because GameLogic only receives touches as a
        // listener on the stage.
        Gdx.input.setInputProcessor(stage);
        shapeRender = new ShapeRenderer();
        gameLogic = new GameLogic(this);
        stage.addListener(gameLogic);
        soundManager = new SoundManager(gameCallback);
    }

    public GameCallback getGameCallback() {
        return gameCallback;
    }

    @Override
    public void render(float delta) {
        switch (gameCallback.getState()) {
            case GAME_END:
            case INIT:
                // gameStart switches the state to PLAY, so a new board is dealt once per game
                // rather than every frame.
                gameLogic.gameStart();
                break;
        }
        Gdx.gl.glClearColor(0.9137f, 0.9137f, 0.9137f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        // Drawn after the stage so the chain line lies on top of the dots.
        gameLogic.drawLink(shapeRender);
        gameLogic.act(delta);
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
        stage.dispose();
        squaresTexture.dispose();
        shapeRender.dispose();
        soundManager.dispose();
    }

    public Texture getSquaresTexture() {
        return squaresTexture;
    }

    public Stage getStage() {
        return stage;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
