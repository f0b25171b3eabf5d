/*
 * Contract that the square and circular boards both implement: coin containment, wall bounce,
 * pockets, drawing and reset.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

public interface CarromBoard {
    public boolean containsCoin(float x, float y, float rad);

    public void handleCollisionWithBoard(Coin coin);

    public Pocket[] getPockets();

    public void drawBoardBorder(Canvas canvas);

    public void drawBoardAndCoins(Canvas canvas);

    void reset();
}
