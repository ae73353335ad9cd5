/*
 * Contract between the game and its host: the game pushes score, moves, time and chain previews
 * out, and reads the sound and vibration switches, the shared state and the active mode.
 */
package com.calveTo.SevenSeven;

import com.badlogic.gdx.graphics.Color;
import com.calveTo.SevenSeven.logic.Mode;

public interface GameCallback {

    enum State {INIT, PLAY, GAME_END}

    void setMoves(int moves);

    void setTime(int time);

    void gameOver(int score);

    void setScore(int score, int selected, boolean hasLoop);

    void displayAvailScore(int size, Color color, boolean hasLoop);

    boolean vibrationEnable();

    boolean playEffectEnable();

    State getState();

    void setState(State state);

    Mode getMode();
}
