/*
 * Circular board: a round playing surface whose four pockets sit at the corners of a square
 * inscribed in the circle. The constructor reads the board rectangles from the shared dimension
 * data, loads the themed board and border bitmaps, places the pockets and subscribes to theme
 * changes. During play handleCollisionWithBoard bounces a coin off the round wall.
 * drawBoardAndCoins paints the board, the pockets and every unpocketed coin from the shared
 * CoinPool.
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
import com.game.carrom.util.Util;

public class PlayBoardCircular extends CarromBase implements CarromBoard, ThemeChangeListener {
    public static final PlayBoardCircular instance = new PlayBoardCircular();

    private float xOrg;
    private float yOrg;
    // pocket radius
    private float rPocket;
    // D boundary width
    private float widthD;
    // D boundary height
    private float heightD;

    private RectF playBoardOuterRect;
    private RectF playBoardInnerRect;
    private RectF squareInsideCircle;

    private Bitmap playBoard;
    private Bitmap playBoardBorder;

    private Pocket[] pockets = new Pocket[4];

    public PlayBoardCircular() {
        playBoardOuterRect = dimension.getDestRect(ComponentType.PLAY_BOARD_OUTER);
        playBoardInnerRect = dimension.getDestRect(ComponentType.PLAY_BOARD_INNER);
        playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
        playBoardBorder = imageCache.getCachedImage(getTheme().playBoardBorderId, playBoardOuterRect.width(), playBoardOuterRect.height());
        // This square must be read before initBoardComponents, because initPockets places the
        // pockets from it and isCoinOutsideSquare tests against it.
        squareInsideCircle = dimension.getDestRect(ComponentType.SQUARE_INSIDE_CIRCLE);
        initSize();
        initBoardComponents();
        registerThemeChangeListener(this);
    }

    private void initSize() {
        xOrg = dimension.getCentre().x;
        yOrg = dimension.getCentre().y;
        rPocket = dimension.getValue(ComponentType.RADIUS_POCKET);
        widthD = dimension.getValue(ComponentType.WIDTH_D);
        heightD = dimension.getValue(ComponentType.HEIGHT_D);
    }

    /**
     * initialize the major components of board
     */
    private void initBoardComponents() {
        initPockets();
    }

    private void initPockets() {
        float halfSquareInsideCircleWidth = squareInsideCircle.width() / 2;
        // Pockets go top-left, top-right, bottom-right, bottom-left, each half the square's width
        // from the centre on both axes.
        pockets[0] = new Pocket(xOrg - halfSquareInsideCircleWidth, yOrg - halfSquareInsideCircleWidth);
        pockets[1] = new Pocket(xOrg + halfSquareInsideCircleWidth, yOrg - halfSquareInsideCircleWidth);
        pockets[2] = new Pocket(xOrg + halfSquareInsideCircleWidth, yOrg + halfSquareInsideCircleWidth);
        pockets[3] = new Pocket(xOrg - halfSquareInsideCircleWidth, yOrg + halfSquareInsideCircleWidth);
    }

    @Override
    public boolean containsCoin(float x, float y, float rad) {
        // Only a bounding-box test: the coin must lie strictly inside the inner rectangle by its
        // radius, so on a round board the rectangle's corners outside the circle also pass.
        return (x > playBoardInnerRect.left + rad &&
                x < playBoardInnerRect.right - rad &&
                y > playBoardInnerRect.top + rad &&
                y < playBoardInnerRect.bottom - rad);
    }

    public boolean isCoinOutsideSquare(Coin coin) {
        // True when the coin touches or crosses any side of the inner square; the <= and >= count
        // an exact touch as outside.
        return coin.xCen <= squareInsideCircle.left + coin.rad || coin.xCen >= squareInsideCircle.right - coin.rad
                || coin.yCen <= squareInsideCircle.top + coin.rad || coin.yCen >= squareInsideCircle.bottom - coin.rad;
    }


    /**
     * @param coin coin instance
     */
    @Override
    public void handleCollisionWithBoard(Coin coin) {
        // a coin inside the inscribed square cannot touch the circular border
        if (!isCoinOutsideSquare(coin)) return;

        // The radius passed is the inner circle's radius less the coin's, which is the limit for
        // the coin's centre.
        if (Util.intersectsBoard(coin, xOrg, yOrg, (playBoardInnerRect.width() / 2 - coin.rad))) {
            rollBack(coin);
            // (dx, dy) points from the board centre to the coin, and delta is the velocity's dot
            // product with it, positive only while the coin moves outward.
            float dx = coin.xCen - xOrg;
            float dy = coin.yCen - yOrg;
            float delta = coin.xVel * dx + coin.yVel * dy;
            if (delta > 0) {
                // The mass cancels, so the velocity loses 1.7 times its radial part, leaving -0.7
                // of it with the tangential part unchanged. Example: dx 100, dy 0 and velocity
                // (10, 5) give delta 0.17*mass, so xVel becomes 10 - 17 = -7 and yVel stays 5.
                delta = 1.7f * delta / ((dx * dx + dy * dy) * (1f / coin.mass));
                coin.xVel -= delta * dx / coin.mass;
                coin.yVel -= delta * dy / coin.mass;
            }
        }
    }

    private void rollBack(Coin coin) {
        // Steps the coin back by a hundredth of its velocity to take it off the wall, then divides
        // the velocity by the DECCL value from VelocityHandler.
        float deccl = VelocityHandler.instance.getDECCL();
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
        // Drawn from the last slot to the first, so coins in lower slots paint over higher ones
        // where they overlap.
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
        // The board and border images both follow the theme.
        playBoard = imageCache.getCachedImage(getTheme().playBoardId, playBoardOuterRect.width(), playBoardOuterRect.height());
        playBoardBorder = imageCache.getCachedImage(getTheme().playBoardBorderId, playBoardOuterRect.width(), playBoardOuterRect.height());
    }
}
