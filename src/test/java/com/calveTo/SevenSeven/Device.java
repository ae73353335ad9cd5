/*
 * Drives the launcher's AndroidGraphics directly from the test thread instead of a GL thread. The
 * constructor sends the surface-created and surface-changed calls and draws a first frame. Every
 * touch is followed by a zero-second frame so the game handles it. board and pair read the circles
 * back from the current screen's stage.
 */
package com.calveTo.SevenSeven;

import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calveTo.SevenSeven.logic.GameLogic;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays AndroidLauncher's game as a device would: a 1080x1920 surface, frames from the renderer
 * callbacks, and touches on the game's view. Cells are given as column and row, row 0 at the bottom.
 */
class Device {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;
    static final int CELL = 138;
    static final int START_X = 57;
    static final int START_Y = 477;

    /**
     * Every GL10 call returns null except glGetString, which answers with an OpenGL ES 2.0 version
     * string. A GL10 method with a primitive result would throw here, because the proxy cannot
     * unbox null.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    final AndroidLauncher launcher;
    private final AndroidGraphics graphics;

    Device(AndroidLauncher launcher) {
        this.launcher = launcher;
        graphics = (AndroidGraphics) launcher.getGraphics();
        // The surface calls come in the order a GLSurfaceView makes them, and frame(0) then draws
        // the first frame before any touch arrives.
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        frame(0);
    }

    /** Draws one frame, as if the given seconds had passed since the last one. */
    void frame(float seconds) {
        try {
            // lastFrameTime is private in AndroidGraphics. Setting it that many seconds back makes
            // onDrawFrame see that delta, so frame(30) takes 30 seconds off TimeMode's clock.
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            lastFrameTime.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(GL);
    }

    /** Puts a finger on the first cell, drags it through the others and lifts it. */
    void drag(int[]... cells) {
        hold(cells);
        // The finger lifts where the drag ended. A single cell therefore makes a tap, which
        // GameTest checks spends no move.
        lift(cells[cells.length - 1]);
    }

    /** Puts a finger on the first cell and drags it through the others. */
    void hold(int[]... cells) {
        touch(MotionEvent.ACTION_DOWN, cells[0]);
        for (int i = 1; i < cells.length; i++) {
            touch(MotionEvent.ACTION_MOVE, cells[i]);
        }
    }

    /** Lifts the finger, then lets the board settle: one frame ends the fall, the next runs what waits for it. */
    void lift(int[] cell) {
        touch(MotionEvent.ACTION_UP, cell);
        frame(1);
        frame(0);
    }

    void touch(int action, int[] cell) {
        dispatch(MotionEvent.obtain(0, 0, action, x(cell), y(cell), 0));
    }

    /** Puts a second finger on the cell and lifts it, while the first stays on the held cell. */
    void secondFinger(int[] held, int[] cell) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        points[0].x = x(held);
        points[0].y = y(held);
        points[1].x = x(cell);
        points[1].y = y(cell);
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            // The action carries pointer index 1 in its index bits, so the second finger goes down
            // and up while pointer 0 stays on the held cell. The remaining arguments give 2
            // pointers, meta state 0, button state 0, precision 1 and 1, device 0, edge flags 0,
            // source 0 and flags 0.
            dispatch(MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    private static float x(int[] cell) {
        return START_X + (cell[0] + 0.5f) * CELL;
    }

    private static float y(int[] cell) {
        // Android's y runs down from the top while the board's rows run up, so the row offset is
        // subtracted from HEIGHT. Cell {0,0} maps to x = 57+69 = 126 and y = 1920-(477+69) = 1374.
        return HEIGHT - (START_Y + (cell[1] + 0.5f) * CELL);
    }

    private void dispatch(MotionEvent event) {
        graphics.getView().dispatchTouchEvent(event);
        // The event is recycled once dispatched, and a zero-second frame then lets the game
        // process the queued input.
        event.recycle();
        frame(0);
    }

    /** The circles on the board, indexed [column][row]. */
    Squares[][] board() {
        Squares[][] board = new Squares[GameLogic.COLUMN][GameLogic.ROW];
        // The board is read from the live stage, so it reflects falls and refills. A cell with no
        // Squares actor stays null.
        GameScreen screen = (GameScreen) ((Game) launcher.getApplicationListener()).getScreen();
        for (Actor actor : screen.getStage().getActors()) {
            if (actor instanceof Squares) {
                Squares sq = (Squares) actor;
                board[sq.getiX()][sq.getiY()] = sq;
            }
        }
        return board;
    }

    /** Two side-by-side circles of one colour. */
    int[][] pair() {
        // Scans columns left to right and rows bottom up, checking each circle's right and upper
        // neighbour. The first match nearest the bottom-left is returned, and with GameTest's
        // fixed seed it is the same pair on every run.
        Squares[][] board = board();
        for (int x = 0; x < GameLogic.COLUMN; x++) {
            for (int y = 0; y < GameLogic.ROW; y++) {
                if (x < GameLogic.COLUMN - 1 && board[x][y].getColor().equals(board[x + 1][y].getColor())) {
                    return new int[][]{{x, y}, {x + 1, y}};
                }
                if (y < GameLogic.ROW - 1 && board[x][y].getColor().equals(board[x][y + 1].getColor())) {
                    return new int[][]{{x, y}, {x, y + 1}};
                }
            }
        }
        throw new AssertionError("no two neighbours share a colour");
    }

    String text(int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
