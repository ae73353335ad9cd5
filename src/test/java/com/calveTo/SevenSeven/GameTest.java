/*
 * Plays the game through Device and checks what the launcher's views, toast, vibrator and sound
 * pool show. Each test gets a new activity with MathUtils seeded to 7, so the board's colours are
 * the same every run. paint recolours chosen cells so a test can build the chain it needs around
 * A, the bottom-left cell, and its right, upper and diagonal neighbours.
 */
package com.calveTo.SevenSeven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import device.DeviceSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static final int[] A = {0, 0};
    private static final int[] RIGHT = {1, 0};
    private static final int[] UP = {0, 1};
    private static final int[] DIAGONAL = {1, 1};

    private Device device;

    @Before
    public void start() {
        // Seeded before the activity is built, because the board is filled when the game starts.
        MathUtils.random.setSeed(7);
        device = new Device(Robolectric.setupActivity(AndroidLauncher.class));
    }

    /** Gives the circles at the cells the colour of the circle at A and returns that colour. */
    private Color paint(int[]... cells) {
        Squares[][] board = device.board();
        // Copied from A's circle. The copy is what the other cells receive and what the test
        // compares against.
        Color color = new Color(board[0][0].getColor());
        for (int[] cell : cells) {
            board[cell[0]][cell[1]].setColor(color);
        }
        return color;
    }

    private void assertScreen(int score, int moves) {
        assertEquals("Score " + score, device.text(R.id.score));
        assertEquals("Moves " + moves, device.text(R.id.moves));
    }

    @Test
    public void chainOfTwoScoresTwoAndSpendsAMoveButATapDoesNot() {
        // A new board starts at 45 moves. A one-cell drag is a tap and changes nothing.
        assertScreen(0, 45);
        device.drag(device.pair()[0]);
        assertScreen(0, 45);
        device.drag(device.pair());
        assertScreen(2, 44);
    }

    @Test
    public void loopRemovesItsWholeColourAndSpendsNoMove() {
        // A, RIGHT, DIAGONAL and UP now form a square of one colour. Closing it back at A gives a
        // loop of 5 touches, worth (5-1)*3 = 12. Every circle of that colour is collected, not
        // only the four in the loop.
        Color color = paint(RIGHT, DIAGONAL, UP);
        List<Squares> ofColor = new ArrayList<>();
        for (Squares[] column : device.board()) {
            for (Squares sq : column) {
                if (sq.getColor().equals(color)) ofColor.add(sq);
            }
        }
        device.hold(A, RIGHT, DIAGONAL, UP, A);
        TextView avail = device.launcher.findViewById(R.id.avail_score);
        assertEquals("+12", avail.getText().toString());
        assertEquals(Color.argb8888(color), avail.getCurrentTextColor());
        device.lift(A);
        // Lifting clears the preview once no chain is held.
        assertEquals("", avail.getText().toString());
        assertScreen(12, 45);
        for (Squares sq : ofColor) {
            // A removed actor has no stage, and that is how the test checks removal.
            assertNull(sq.getStage());
        }
    }

    @Test
    public void draggingBackUndoesTheLastStep() {
        paint(RIGHT, UP);
        Squares right = device.board()[1][0];
        // Going back to A drops RIGHT from the chain, so only A and UP are taken: 2 points, with
        // RIGHT still on the board.
        device.drag(A, RIGHT, A, UP);
        assertScreen(2, 44);
        assertNotNull(right.getStage());
    }

    @Test
    public void onlySameColouredSideNeighboursOnTheBoardAreJoined() {
        paint(DIAGONAL, UP);
        // RIGHT gets a colour unlike A's, so UP is A's only same-coloured side neighbour.
        device.board()[1][0].setColor(Color.BLACK);
        // The three drags try joins that must fail: across a diagonal, to another colour, and from
        // row -1 below the board.
        device.drag(A, DIAGONAL);
        device.drag(A, RIGHT);
        device.drag(new int[]{0, -1}, UP);
        assertScreen(0, 45);
        device.hold(A);
        // A second finger on RIGHT while A is held must not join it to the chain.
        device.secondFinger(A, RIGHT);
        device.lift(A);
        assertScreen(0, 45);
    }

    @Test
    public void fortyFifthMoveEndsTheGameAndANewBoardStarts() {
        // 44 two-circle chains give 88 points and leave 1 move; the 45th makes 90 and ends the
        // game.
        for (int move = 1; move < 45; move++) {
            device.drag(device.pair());
        }
        assertScreen(88, 1);
        device.drag(device.pair());
        assertEquals("Game over! Final score 90", ShadowToast.getTextOfLatestToast());
        // One more frame after the game ends starts a new board.
        device.frame(0);
        assertScreen(0, 45);
    }

    @Test
    public void vibratesOnlyWhenVibrationIsOn() {
        Vibrator vibrator = (Vibrator) device.launcher.getSystemService(Context.VIBRATOR_SERVICE);
        // The boxes start checked: the first click turns vibration off and the second turns it
        // back on.
        device.launcher.findViewById(R.id.vibration).performClick();
        device.drag(device.pair());
        assertFalse(shadowOf(vibrator).isVibrating());
        device.launcher.findViewById(R.id.vibration).performClick();
        device.drag(device.pair());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void playsSoundsOnlyWhenEffectsAreOn() {
        // played is static and counts across tests, so it is reset first.
        DeviceSoundPool.played = 0;
        device.launcher.findViewById(R.id.sound).performClick();
        device.drag(device.pair());
        assertEquals(0, DeviceSoundPool.played);
        device.launcher.findViewById(R.id.sound).performClick();
        device.drag(device.pair());
        assertEquals(2, DeviceSoundPool.played);
    }

    @Test
    public void timeModeCountsDownThenStartsANewBoard() {
        View mode = device.launcher.findViewById(R.id.mode);
        // Turning the toggle on sets TimeMode and INIT, and the next frame shows its starting
        // values.
        mode.performClick();
        device.frame(0);
        assertEquals("Score 0", device.text(R.id.score));
        assertEquals("Time 60", device.text(R.id.moves));
        device.drag(device.pair());
        assertEquals("Score 2", device.text(R.id.score));
        // The drag's lift draws frame(1), so a second has passed and 60 becomes 59.
        assertEquals("Time 59", device.text(R.id.moves));
        device.frame(30);
        // About 58.99 seconds minus 30 leaves about 28.99, which rounds up to 29.
        assertEquals("Time 29", device.text(R.id.moves));
        device.frame(30);
        // Another 30 seconds takes the clock past zero, so the toast shows the one chain's score.
        assertEquals("Game over! Final score 2", ShadowToast.getTextOfLatestToast());
        device.frame(0);
        assertEquals("Score 0", device.text(R.id.score));
        assertEquals("Time 60", device.text(R.id.moves));
        mode.performClick();
        device.frame(0);
        assertScreen(0, 45);
    }
}
