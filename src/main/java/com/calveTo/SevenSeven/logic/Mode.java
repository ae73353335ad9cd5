/*
 * Rules a game mode supplies to GameLogic: reset at start, a finished chain, and per-frame time.
 */
package com.calveTo.SevenSeven.logic;

public interface Mode {

    void onMove(int size, boolean hasLoop);

    void init();

    void onTime(float delta);
}
