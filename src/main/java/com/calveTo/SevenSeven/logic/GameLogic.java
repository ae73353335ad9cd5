/*
 * Runs a 7 by 7 board of colored dots on the stage: a touch starts a chain, a drag extends it
 * through orthogonal neighbors of the same color, and release removes the chain and refills the
 * board. squaresData is indexed [row][column] with row 0 at the bottom, and each Squares keeps its
 * own column and row in step with its slot. linkList holds the current chain, hasLoop records that
 * the chain has closed on itself, and animation blocks input while pieces fall. Scores and moves
 * go out through the callback's mode, and sound and vibration follow the callback's switches.
 */
package com.calveTo.SevenSeven.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.calveTo.SevenSeven.GameCallback;
import com.calveTo.SevenSeven.GameScreen;
import com.calveTo.SevenSeven.Squares;
import com.calveTo.SevenSeven.SquaresAnimationView;

import java.util.LinkedList;

public class GameLogic extends InputListener {

    private GameScreen gameScreen;
    /**
     * Side of one cell in pixels; startX and startY are the board's lower-left corner, set by
     * initSize so the board is centered on screen.
     */
    private int cell;
    private int startX;
    private int startY;
    public static final int COLUMN = 7;
    public static final int ROW = 7;
    private Squares[][] squaresData = new Squares[ROW][COLUMN];
    /**
     * Palette of five colors; every new dot takes one at random.
     */
    private Array<Color> colorArray = new Array<>();
    /**
     * Chain in drag order. Once a loop closes, the closing square is in the list twice, so the
     * size is one more than the number of distinct squares.
     */
    private LinkedList<Squares> linkList = new LinkedList<>();
    /**
     * Last touch point, where drawLink ends the trailing line.
     */
    private float touchX;
    private float touchY;
    /**
     * True from a scoring release until the falling pieces land; touches are ignored meanwhile.
     */
    private boolean animation = false;
    private boolean hasLoop = false;

    public GameLogic(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        initSize();
        initColor();
    }

    /**
     * Replaces every square with a new one of random color, taking the old actor off the stage
     * first, so a repeated call deals a fresh board. The mode's init then resets its score and
     * moves.
     */
    public void gameStart() {
        for (int y = 0; y < ROW; y++) {
            for (int x = 0; x < COLUMN; x++) {
                Squares sq = squaresData[y][x];
                if (sq != null)
                    sq.remove();
                Squares newSquare = new Squares(gameScreen, x, y);
                newSquare.setColor(colorArray.random());
                newSquare.setBounds(startX + cell * x, startY + cell * y, cell, cell);
                gameScreen.getStage().addActor(newSquare);
                squaresData[y][x] = newSquare;
            }
        }
        gameScreen.getGameCallback().setState(GameCallback.State.PLAY);
        gameScreen.getGameCallback().getMode().init();
        linkList.clear();
        animation = false;
        hasLoop = false;
        gameScreen.getGameCallback().displayAvailScore(0, null, hasLoop);
    }


    private void initColor() {
        colorArray.add(Color.valueOf("33b5e5FF"));
        colorArray.add(Color.valueOf("a760caFF"));
        colorArray.add(Color.valueOf("ffb819FF"));
        colorArray.add(Color.valueOf("97cb00FF"));
        colorArray.add(Color.valueOf("ff3f3fFF"));
    }

    private void initSize() {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        if (width < height) {
            // The shorter screen side sets the cell. Example: 720 by 1280 gives cell
            // int(720*0.9/7) = 92, startX (720-644)/2 = 38 and startY (1280-644)/2 = 318.
            cell = (int) (width * 0.9f / COLUMN);
        } else {
            cell = (int) (height * 0.9f / COLUMN);
        }
        startX = (width - cell * COLUMN) / 2;
        startY = (height - cell * COLUMN) / 2;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true still claims the touch, so touchUp runs later and resets the score
        // preview.
        if (animation || gameScreen.getGameCallback().getState() != GameCallback.State.PLAY) return true;
        // A second finger while a chain is being dragged is not claimed, so it neither joins nor ends the chain.
        if (!linkList.isEmpty()) return false;
        // floor rather than a cast, so a point just left of or below the board maps to -1 and is
        // rejected; a cast would turn -0.5 into 0.
        int iX = (int) Math.floor((x - startX) / cell);
        int iY = (int) Math.floor((y - startY) / cell);
        if (iX < 0 || iX >= COLUMN || iY < 0 || iY >= ROW) {
            return false;
        }
        Squares sq = squaresData[iY][iX];
        // The first square plays note 1. The touch point is stored so the trailing line starts at
        // the finger.
        linkList.add(sq);
        gameScreen.getSoundManager().playScale(linkList.size());
        if (gameScreen.getGameCallback().vibrationEnable()) {
            Gdx.input.vibrate(30);
        }
        addSquareAnimation(iX, iY, sq.getColor());
        touchX = x;
        touchY = y;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // A single square is dropped without costing a move or scoring.
        if (linkList.size() > 1) {
            // The mode gets the raw list size, so a 2x2 loop arrives as 5.
            gameScreen.getGameCallback().getMode().onMove(linkList.size(), hasLoop);
            if (hasLoop) {
                // A loop clears every square of its color on the board, not only the squares in
                // the chain.
                Color removeColor = linkList.getFirst().getColor();
                for (int iX = 0, iY; iX < COLUMN; iX++) {
                    for (iY = 0; iY < ROW; iY++) {
                        Squares sq = squaresData[iY][iX];
                        if (sq.getColor().equals(removeColor)) {
                            squaresData[sq.getiY()][sq.getiX()] = null;
                            sq.remove();

                        }
                    }
                }
            } else {
                for (Squares sq : linkList) {
                    squaresData[sq.getiY()][sq.getiX()] = null;
                    sq.remove();
                }
            }
            animation = true;
            float time = 0;
            // Gravity pass: each column is scanned bottom-up, and each empty slot takes the
            // nearest square above it, which slides down. A drop from row 4 to row 2 needs 0.1 s.
            // Every moveTo uses the largest drop time seen so far, so `time` ends as the longest
            // duration.
            for (int iX = 0, iY; iX < COLUMN; iX++) {
                for (iY = 0; iY < ROW; iY++) {
                    Squares sq = squaresData[iY][iX];
                    if (sq == null) {
                        for (int jY = iY + 1; jY < ROW; jY++) {
                            Squares temp = squaresData[jY][iX];
                            if (temp != null) {
                                float animationTime = (jY - iY) * 0.05f;
                                if (time < animationTime) {
                                    time = animationTime;
                                }
                                squaresData[jY][iX] = null;
                                temp.setiX(iX);
                                temp.setiY(iY);
                                temp.addAction(Actions.moveTo(startX + cell * iX, startY + cell * iY, time));
                                squaresData[iY][iX] = temp;
                                break;
                            }
                        }
                    }
                }
            }

            // After gravity, the empty slots are at the top of each column. Each new dot starts at
            // the top row's position and slides down; a slot at row 4 gives (7-4)*0.05 = 0.15 s.
            for (int iX = 0, iY; iX < COLUMN; iX++) {
                for (iY = 0; iY < ROW; iY++) {
                    if (squaresData[iY][iX] == null) {
                        float animationTime = (ROW - iY) * 0.05f;
                        if (time < animationTime) {
                            time = animationTime;
                        }
                        Squares sq = new Squares(gameScreen, iX, iY);
                        sq.setColor(colorArray.random());
                        sq.setBounds(startX + cell * iX, startY + cell * (ROW - 1), cell, cell);
                        sq.addAction(Actions.moveTo(startX + cell * iX, startY + cell * iY, time));
                        gameScreen.getStage().addActor(sq);
                        squaresData[iY][iX] = sq;
                    }
                }
            }
            // Clears animation once the longest move has had time to finish, which re-enables
            // input.
            gameScreen.getStage().addAction(Actions.sequence(Actions.delay(time), Actions.run(new Runnable() {
                @Override
                public void run() {
                    animation = false;
                }
            })));
        }
        // Runs for every release, so a lone square or a cancelled drag also resets the chain and
        // the preview.
        linkList.clear();
        hasLoop = false;
        gameScreen.getGameCallback().displayAvailScore(linkList.size(), null, hasLoop);

    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        if (animation) return;
        if (gameScreen.getGameCallback().getState() != GameCallback.State.PLAY || linkList.isEmpty()) {
            return;
        }
        touchX = x;
        touchY = y;

        // Same cell mapping as touchDown; a drag off the board still updates the line end but
        // changes nothing else.
        int iX = (int) Math.floor((x - startX) / cell);
        int iY = (int) Math.floor((y - startY) / cell);
        if (iX < 0 || iX >= COLUMN || iY < 0 || iY >= ROW) {
            return;
        }

        Squares current = squaresData[iY][iX];

        // Stepping back onto the second-to-last square undoes the last step, which also reopens a
        // closed loop.
        if (linkList.size() > 1 && (current == linkList.get(linkList.size() - 2))) {
            linkList.removeLast();
            hasLoop = false;
            gameScreen.getGameCallback().displayAvailScore(linkList.size(), linkList.getFirst().getColor(), hasLoop);
        } else if (hasLoop) {
            return;
        } else {
            Squares last = linkList.getLast();
            // The step must be exactly one cell horizontally or vertically and must land on the
            // same color; diagonals and jumps are ignored.
            if (!((Math.abs(last.getiX() - current.getiX()) == 1 && last.getiY() - current.getiY() == 0 && last.getColor().equals(current.getColor())) ||
                    (Math.abs(last.getiY() - current.getiY()) == 1 && last.getiX() - current.getiX() == 0 && last.getColor().equals(current.getColor())))) {
                return;
            }

            // Reaching a square already in the chain, other than the one just left, closes a loop.
            // Every other square of that color flashes to show it will be cleared.
            if (linkList.contains(current)) {
                hasLoop = true;
                linkList.addLast(current);
                for (int jY = 0; jY < ROW; jY++) {
                    for (int jX = 0; jX < COLUMN; jX++) {
                        Squares sq = squaresData[jY][jX];
                        if (sq.getColor().equals(current.getColor()) && !linkList.contains(sq)) {
                            addSquareAnimation(jX, jY, current.getColor());
                        }
                    }
                }
                gameScreen.getSoundManager().playBingo();
                if (gameScreen.getGameCallback().vibrationEnable()) {
                    Gdx.input.vibrate(200);
                }
            } else {
                linkList.addLast(current);
                if (gameScreen.getGameCallback().vibrationEnable()) {
                    Gdx.input.vibrate(30);
                }
                gameScreen.getSoundManager().playScale(linkList.size());

            }
            // Flashes the square just reached, for both plain steps and loop closures.
            addSquareAnimation(iX, iY, current.getColor());
            gameScreen.getGameCallback().displayAvailScore(linkList.size(), linkList.getFirst().getColor(), hasLoop);

        }
    }

    /**
     * Draws nothing without a chain. Each link is a 10-wide line between cell centers in the
     * chain's first color, followed by a line from the last square to the finger; stage camera
     * coordinates keep it aligned with the dots.
     */
    public void drawLink(ShapeRenderer shapeRender) {
        if (linkList.size() > 0) {
            shapeRender.setProjectionMatrix(gameScreen.getStage().getCamera().combined);
            shapeRender.begin(ShapeRenderer.ShapeType.Filled);
            shapeRender.setColor(linkList.getFirst().getColor());
            for (int i = 0; i < linkList.size() - 1; i++) {
                Squares first = linkList.get(i);
                Squares second = linkList.get(i + 1);
                shapeRender.rectLine(startX + (first.getiX() + 0.5f) * cell,
                        startY + (first.getiY() + 0.5f) * cell,
                        startX + (second.getiX() + 0.5f) * cell,
                        startY + (second.getiY() + 0.5f) * cell,
                        10);
            }
            Squares last = linkList.getLast();
            shapeRender.rectLine(startX + (last.getiX() + 0.5f) * cell,
                    startY + (last.getiY() + 0.5f) * cell,
                    touchX,
                    touchY,
                    10);
            shapeRender.end();
        }
    }

    /**
     * Forwards frame time to the mode, for modes that count time.
     */
    public void act(float delta) {
        gameScreen.getGameCallback().getMode().onTime(delta);
    }

    /**
     * Adds a one-off flash over a cell: it grows from scale 0 to full size while fading out over
     * 0.3 s, then removes itself from the stage.
     */
    public void addSquareAnimation(int iX, int iY, Color color) {
        SquaresAnimationView squaresAnimationView = new SquaresAnimationView(gameScreen);
        squaresAnimationView.setColor(color);
        squaresAnimationView.setBounds(startX + cell * iX, startY + cell * iY, cell, cell);
        squaresAnimationView.setScale(0.0f);
        squaresAnimationView.addAction(
                Actions.sequence(Actions.parallel(
                        Actions.scaleTo(1.0f, 1.0f, 0.3f),
                        Actions.alpha(0.0f, 0.3f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                squaresAnimationView.remove();
                            }
                        })
                ));
        gameScreen.getStage().addActor(squaresAnimationView);
    }
}
