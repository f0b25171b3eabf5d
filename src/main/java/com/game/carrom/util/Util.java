package com.game.carrom.util;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;

public class Util {

    private Util() {
    }

    /**
     * @return whether the points lie within r of each other
     */
    public static boolean intersects(float x1, float y1, float x2, float y2, float r) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return dx * dx + dy * dy <= r * r;
    }

    /**
     * @return whether the coin centre lies maxDist or farther from the board centre, that is, the
     * coin touches the round border
     */
    public static boolean intersectsBoard(Coin coin, float xOrg, float yOrg, float maxDist) {
        return distance(xOrg, yOrg, coin.xCen, coin.yCen) >= maxDist;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * @return whether a coin of radius rad at (x, y) would overlap no coin on the board but except;
     * coins touching within half a pixel do not overlap
     */
    public static boolean isFree(float x, float y, float rad, Coin except) {
        for (Coin coin : CoinPool.instance.getAllCoins()) {
            if (coin != except && !coin.isPocketed() && intersects(x, y, coin.xCen, coin.yCen, rad + coin.rad - 0.5f)) {
                return false;
            }
        }
        return true;
    }
}
