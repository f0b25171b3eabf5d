/*
 * Square board: pockets sit near the four corners of the inner rectangle, and the wall bounce
 * reverses and damps the velocity on each axis separately. Setup, theme reloading, drawing and
 * reset run in the same order as on the circular board, and drawing uses the coins from CoinPool.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

public class PlayBoardSquare extends CarromBase implements CarromBoard, ThemeChangeListener {
    public static final PlayBoardSquare instance = new PlayBoardSquare();

    private float xOrg;
    private float yOrg;
    // pocket radius
    private float rPocket;

    private RectF playBoardOuterRect;
    private RectF playBoardRect;

    private Bitmap playBoard;
    private Bitmap playBoardBorder;

    private Pocket[] pockets = new Pocket[4];

    public PlayBoardSquare() {
        playBoardOuterRect = dimension.getDestRect(ComponentType.PLAY_BOARD_OUTER);
        playBoardRect = dimension.getDestRect(ComponentType.PLAY_BOARD_INNER);
        playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
        playBoardBorder = imageCache.getCachedImage(getTheme().playBoardBorderId, playBoardOuterRect.width(), playBoardOuterRect.height());
        initSize();
        initBoardComponents();
        registerThemeChangeListener(this);
    }

    private void initSize() {
        xOrg = dimension.getCentre().x;
        yOrg = dimension.getCentre().y;
        rPocket = dimension.getValue(ComponentType.RADIUS_POCKET);
    }

    /**
     * initialize the major components of board
     */
    private void initBoardComponents() {
        initPockets();
    }

    private void initPockets() {
        // Each pocket centre is pulled in from the corner by rPocket/sqrt(2) on both axes, which
        // is rPocket along the diagonal. Example: width 400 and rPocket 20 give an offset of 200 -
        // 14.14 = 185.86.
        float offset = playBoardRect.width() / 2 - (float) (rPocket / Math.sqrt(2));
        pockets[0] = new Pocket(xOrg - offset, yOrg - offset);
        pockets[1] = new Pocket(xOrg + offset, yOrg - offset);
        pockets[2] = new Pocket(xOrg + offset, yOrg + offset);
        pockets[3] = new Pocket(xOrg - offset, yOrg + offset);
    }

    @Override
    public boolean containsCoin(float x, float y, float rad) {
        // The coin must clear every side by its radius; a centre exactly at the limit counts as
        // outside.
        return (x > playBoardRect.left + rad &&
                x < playBoardRect.right - rad &&
                y > playBoardRect.top + rad &&
                y < playBoardRect.bottom - rad);
    }

    @Override
    public void handleCollisionWithBoard(Coin coin) {
        // The axes are checked on their own: a side wall flips xVel, the top or bottom flips yVel,
        // and a corner does both, rolling the coin back twice.
        if (coin.xCen <= playBoardRect.left + coin.rad || coin.xCen >= playBoardRect.right - coin.rad) {
            // The rollback runs before the flip, so it steps back along the incoming velocity, out
            // of the wall.
            rollBack(coin);
            // Reverses the component and keeps 70 percent of it, so an xVel of 10 becomes -7.
            coin.xVel = -(coin.xVel * .7f);
        }
        if (coin.yCen <= playBoardRect.top + coin.rad || coin.yCen >= playBoardRect.bottom - coin.rad) {
            rollBack(coin);
            coin.yVel = -(coin.yVel * .7f);
        }
    }

    private void rollBack(Coin coin) {
        float deccl = VelocityHandler.instance.getDECCL();
        // Moves the coin back by a hundredth of its velocity, then divides the velocity by the
        // DECCL value from VelocityHandler.
        coin.xCen -= coin.xVel * 0.01f;
        coin.yCen -= coin.yVel * 0.01f;
        coin.xVel /= deccl;
        coin.yVel /= deccl;
    }

    @Override
    public Pocket[] getPockets() {
        return pockets;
    }

    @Override
    public void drawBoardBorder(Canvas canvas) {
        canvas.drawBitmap(playBoardBorder, playBoardOuterRect.left, playBoardOuterRect.top, null);
    }

    @Override
    public void drawBoardAndCoins(Canvas canvas) {
        canvas.drawBitmap(playBoard, playBoardOuterRect.left, playBoardOuterRect.top, null);
        for (int i = 0; i < pockets.length; i++) {
            pockets[i].draw(canvas);
        }
        Coin[] allCoins = CoinPool.instance.getAllCoins();
        // Drawn last slot first, so coins in lower slots paint on top.
        for (int i = allCoins.length - 1; i >= 0; i--) {
            if (!allCoins[i].isPocketed()) allCoins[i].draw(canvas);
        }
    }

    /**
     * reset all pockets
     */
    @Override
    public void reset() {
        for (int i = 0; i < pockets.length; i++) {
            pockets[i].reset();
        }
        // After the pockets reset, the graphics layer repaints the board.
        CarromGraphics.instance.paintPlayboard();
    }

    @Override
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        // Reloads both themed bitmaps at the outer rectangle's size so they match the new theme.
        playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
        playBoardBorder = imageCache.getCachedImage(getTheme().playBoardBorderId, playBoardOuterRect.width(), playBoardOuterRect.height());
    }
}
