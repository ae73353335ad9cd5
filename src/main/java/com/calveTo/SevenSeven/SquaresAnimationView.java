/*
 * Flash actor that draws the shared texture tinted and scaled about the center of its box rather
 * than its corner.
 */
package com.calveTo.SevenSeven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SquaresAnimationView extends Actor {

    private GameScreen gameScreen;

    public SquaresAnimationView(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(getColor());
        float width = getWidth() * getScaleX();
        float height = getHeight() * getScaleY();
        // At scale 0.5 in a 92-pixel box the image is 46 wide and inset by 23, so it stays
        // centered while growing.
        batch.draw(gameScreen.getSquaresTexture(), getX() + (getWidth() - width) / 2, getY() + (getHeight() - height) / 2, width, height);
    }
}
