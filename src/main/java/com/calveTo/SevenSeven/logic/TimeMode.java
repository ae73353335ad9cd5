/*
 * Scores chains against a 60-second clock. onMove adds each chain's points, onTime counts the
 * clock down by the frame deltas while the state is PLAY and ends the game at zero, and init
 * resets both values and reports them.
 */
package com.calveTo.SevenSeven.logic;

import com.calveTo.SevenSeven.GameCallback;

public class TimeMode implements Mode {

    private int score;
    private float time;
    private GameCallback gameCallback;

    public TimeMode(GameCallback gameCallback) {
        score = 0;
        // Every game lasts 60 seconds.
        time = 60;
        this.gameCallback = gameCallback;
    }

    @Override
    public void onMove(int selected, boolean hasLoop) {
        // Points as in MoveMode, but no moves are counted.
        if (hasLoop) {
            // selected is overwritten, so setScore receives the points rather than the chain size;
            // for example, a 5-touch loop gives (5-1)*3 = 12.
            selected = (selected - 1) * 3;
        }
        score += selected;
        gameCallback.setScore(score, selected, hasLoop);
    }

    @Override
    public void init() {
        score = 0;
        time = 60;
        gameCallback.setScore(score, 0, false);
        gameCallback.setTime((int) time);
    }

    /**
     * The clock runs only while a board is in play. It reports the whole seconds left, rounded
     * up, when they change, and ends the game when they reach 0.
     */
    @Override
    public void onTime(float delta) {
        if (gameCallback.getState() != GameCallback.State.PLAY) {
            return;
        }
        int shown = (int) Math.ceil(time);
        time -= delta;
        // Example: with time 59.2 and delta 0.5, shown is 60 and left is 59, so 59 is reported.
        // The max keeps an overshoot such as -1.5, whose ceiling is -1, at 0, so the game still
        // ends.
        int left = (int) Math.max(0, Math.ceil(time));
        if (left != shown) {
            gameCallback.setTime(left);
        }
        if (left == 0) {
            gameCallback.gameOver(score);
            gameCallback.setState(GameCallback.State.GAME_END);
        }
    }
}
