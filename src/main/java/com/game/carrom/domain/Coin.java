/*
 * Holds one piece's centre, velocity, radius and mass, which the physics and shot code read and
 * write directly, and a bitmap from the current coin set sized to its diameter; a pocketed piece
 * is off the board.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.GlobalConfig;

/**
 * A coin, the queen or the striker: position and velocity on the board, and its image from the
 * current theme's coin set.
 */
public class Coin extends CarromBase {

    public final int index;
    public float xCen, yCen, xVel, yVel;
    public float rad, mass;
    public final CoinType coinType;

    private boolean pocketed;
    private Bitmap image;

    public Coin(int index, float rad, float mass, CoinType coinType) {
        this.index = index;
        this.rad = rad;
        this.mass = mass;
        this.coinType = coinType;
        setImage();
    }

    public void setAttribute(float xCen, float yCen, float xVel, float yVel) {
        this.xCen = xCen;
        this.yCen = yCen;
        this.xVel = xVel;
        this.yVel = yVel;
    }

    public boolean isPocketed() {
        return pocketed;
    }

    public void setPocketed(boolean pocketed) {
        this.pocketed = pocketed;
    }

    public void setImage() {
        CoinSetEnum coinSet = GlobalConfig.instance.getCoinSet();
        // Any type other than striker, queen or white gets the black coin image.
        int id = coinType == CoinType.STRIKER ? coinSet.striker : coinType == CoinType.QUEEN ? coinSet.queen
                : coinType == CoinType.WHITE ? coinSet.whiteCoin : coinSet.blackCoin;
        // The image is fetched at twice the radius so that it covers the coin exactly; calling
        // setImage again picks up a changed coin set or radius.
        image = imageCache.getCachedImage(id, 2 * rad, 2 * rad);
    }

    public Bitmap getImage() {
        return image;
    }

    public void draw(Canvas canvas) {
        // Offsets by the radius because xCen, yCen is the centre, while drawBitmap takes the
        // top-left corner.
        canvas.drawBitmap(image, xCen - rad, yCen - rad, null);
    }
}
