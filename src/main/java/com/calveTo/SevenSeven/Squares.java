/*
 * Stage actor for one dot: it draws the shared texture tinted by its color at half the cell size,
 * centered in the cell. iX and iY hold its grid column and row and must match its slot in
 * GameLogic's grid.
 */
package com.calveTo.SevenSeven;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Squares extends Actor {

    private GameScreen gameScreen;
    private int iX;
    private int iY;

    public void setiX(int iX) {
        this.iX = iX;
    }

    public void setiY(int iY) {
        this.iY = iY;
    }

    public int getiX() {
        return iX;
    }

    public int getiY() {
        return iY;
    }

    public Squares(GameScreen gameScreen, int x, int y) {
        this.gameScreen = gameScreen;
        this.iX = x;
        this.iY = y;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(getColor());
        // Example: a 92-pixel cell draws a 46-pixel dot inset by 23 on each side.
        batch.draw(gameScreen.getSquaresTexture(), getX() + getWidth() / 4, getY() + getHeight() / 4, getWidth() / 2, getHeight() / 2);
    }
}
