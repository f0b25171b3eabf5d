/*
 * Singleton holding four score boards, each tied to one layout slot; reset empties all of them for
 * a new game, and draw paints only the boards whose slot has a rect in the current layout.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

import com.game.carrom.repo.ComponentType;

/**
 * The four score boards, one per layout slot SCORE_BOARD_1 to 4; a game shows those that its
 * layout holds.
 */
public class ScoreBoards {

    public static final ScoreBoards instance = new ScoreBoards();

    private final ScoreBoard[] scoreBoards = {
            new ScoreBoard(ComponentType.SCORE_BOARD_1), new ScoreBoard(ComponentType.SCORE_BOARD_2),
            new ScoreBoard(ComponentType.SCORE_BOARD_3), new ScoreBoard(ComponentType.SCORE_BOARD_4)};

    private ScoreBoards() {
    }

    /**
     * i runs from 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    public ScoreBoard getScoreBoard(int i) {
        return scoreBoards[i];
    }

    public void reset() {
        for (ScoreBoard scoreBoard : scoreBoards) {
            scoreBoard.reset();
        }
    }

    public void draw(Canvas canvas) {
        for (ScoreBoard scoreBoard : scoreBoards) {
            // A null rect means the current layout has no such slot.
            if (scoreBoard.getRect() != null) scoreBoard.draw(canvas);
        }
    }
}
