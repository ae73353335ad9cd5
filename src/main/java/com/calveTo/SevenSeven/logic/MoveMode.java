/*
 * Move-limited scoring: a game starts with 45 moves. Each plain chain costs one move and scores
 * one point per square, while a loop costs no move and scores triple. When the moves reach zero,
 * the score is reported and the state is set to end the game.
 */
package com.calveTo.SevenSeven.logic;

import com.calveTo.SevenSeven.GameCallback;

public class MoveMode implements Mode {

    private int score;
    private int move;
    private GameCallback gameCallback;
    public MoveMode(GameCallback gameCallback) {

        score = 0;
        move = 45;
        this.gameCallback = gameCallback;
    }

    @Override
    public void onMove(int selected, boolean hasLoop) {
        if (hasLoop) {
            // Example: a 2x2 loop arrives as size 5, because the closing square counts twice, and
            // scores (5-1)*3 = 12.
            selected = (selected - 1) * 3;
        } else {
            move--;
        }
        score += selected;
        if (gameCallback != null) {
            gameCallback.setScore(score, selected, hasLoop);
            gameCallback.setMoves(move);
        }
        if (move == 0) {
            gameCallback.gameOver(score);
            gameCallback.setState(GameCallback.State.GAME_END);
        }
    }

    @Override
    public void init() {
        // Pushes the reset score and moves to the callback so the display matches the new game.
        score = 0;
        move = 45;
        gameCallback.setScore(score, 0, false);
        gameCallback.setMoves(move);
    }

    @Override
    public void onTime(float delta) {

    }
}
