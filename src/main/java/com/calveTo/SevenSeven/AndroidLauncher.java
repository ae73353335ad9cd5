/*
 * Hosts the libGDX game inside the game layout and answers its GameCallback calls. The game
 * reports score, moves or seconds, the chain preview and game over, and it reads back the sound
 * and vibration check boxes, the play state and the current Mode. Every view field is looked up
 * before initializeForView creates the game, so no callback finds one null. state and mode are
 * volatile because the game's thread reads them while the UI thread's mode toggle replaces them.
 */
package com.calveTo.SevenSeven;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.calveTo.SevenSeven.logic.Mode;
import com.calveTo.SevenSeven.logic.MoveMode;
import com.calveTo.SevenSeven.logic.TimeMode;

/**
 * The game's activity: it runs SevenSeven in its layout and shows what the game reports through
 * GameCallback. The callbacks come from the GL thread, so views are changed on the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements GameCallback {

    private TextView scoreView;
    private TextView movesView;
    private TextView availScoreView;
    private CheckBox soundBox;
    private CheckBox vibrationBox;
    /**
     * Starts at INIT, which the game takes as the signal to set up a board on its next frame;
     * GameTest's first screen of score 0 and 45 moves depends on it.
     */
    private volatile State state = State.INIT;
    private volatile Mode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        scoreView = findViewById(R.id.score);
        movesView = findViewById(R.id.moves);
        availScoreView = findViewById(R.id.avail_score);
        soundBox = findViewById(R.id.sound);
        vibrationBox = findViewById(R.id.vibration);
        // Matches the toggle's off position and is set before the game exists, so getMode never
        // returns null.
        mode = new MoveMode(this);
        // Off is the move mode, on the time mode. Choosing one starts a new board in it.
        ((ToggleButton) findViewById(R.id.mode)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                setPlayMode(isChecked ? SevenSeven.PlayMode.TIME : SevenSeven.PlayMode.MOVE);
            }
        });

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        FrameLayout gameView = findViewById(R.id.game_view);
        gameView.addView(initializeForView(new SevenSeven(this), config));
    }

    private void setPlayMode(SevenSeven.PlayMode playMode) {
        // Mode is replaced before state goes back to INIT. Because both fields are volatile, a
        // frame that reads the state first and sees INIT also finds the new mode; GameTest shows
        // the next frame then displays the new mode's starting values.
        mode = playMode == SevenSeven.PlayMode.TIME ? new TimeMode(this) : new MoveMode(this);
        state = State.INIT;
    }

    /** Sets a view's text on the UI thread, since the game calls back from the GL thread. */
    private void show(final TextView view, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setText(text);
            }
        });
    }

    @Override
    public void setMoves(int moves) {
        show(movesView, getString(R.string.moves, moves));
    }

    @Override
    public void setTime(int time) {
        // Shares movesView with setMoves, so the same label shows moves left in move mode and
        // seconds left in time mode.
        show(movesView, getString(R.string.time, time));
    }

    @Override
    public void gameOver(final int score) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this, getString(R.string.game_over, score), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void setScore(int score, int selected, boolean hasLoop) {
        show(scoreView, getString(R.string.score, score));
    }

    /**
     * Shows the points the dragged chain would score, counted as MoveMode counts them, in the
     * chain's colour. A null colour means no chain, and clears it.
     */
    @Override
    public void displayAvailScore(int size, final Color color, boolean hasLoop) {
        // Example: the loop A, RIGHT, DIAGONAL, UP, A in GameTest arrives with size 5 and shows
        // +12, which is (5-1)*3; a plain chain of 2 shows +2.
        final int points = hasLoop ? (size - 1) * 3 : size;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (color == null) {
                    availScoreView.setText("");
                } else {
                    // argb8888 packs the libGDX colour into the int form that setTextColor takes;
                    // GameTest compares the view's text colour against the same value.
                    availScoreView.setTextColor(Color.argb8888(color));
                    availScoreView.setText("+" + points);
                }
            }
        });
    }

    @Override
    public boolean vibrationEnable() {
        // The box is read each time the game asks, so a click on it applies from the next chain
        // on.
        return vibrationBox.isChecked();
    }

    @Override
    public boolean playEffectEnable() {
        return soundBox.isChecked();
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
    }

    @Override
    public Mode getMode() {
        return mode;
    }
}
