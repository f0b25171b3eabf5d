/*
 * Owns a fixed array of twenty coins, striker and queen included, plus counts of white and black
 * coins still left, which start at nine each. The constructor builds the coins but does not call
 * setPositions, so they get their rack layout only when reset runs; reset also clears pocketed
 * flags and restores both counts. Game logic adjusts the counts through countDown and countUp. The
 * pool listens for layout and theme changes so each coin rebuilds its image at the new size or
 * style.
 */
package com.game.carrom.domain;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.LayoutChangeEvent;
import com.game.carrom.util.LayoutChangeListener;
import com.game.carrom.util.ThemeChangeEvent;
import com.game.carrom.util.ThemeChangeListener;

public class CoinPool extends CarromBase implements LayoutChangeListener, ThemeChangeListener {
    public static final CoinPool instance = new CoinPool();

    /**
     * Each coin is constructed with its own slot index, and getAllCoins hands out this same array,
     * so the boards draw the very objects kept here.
     */
    private final Coin[] allCoins = new Coin[20];
    private int remainingBlackCoin = 9;
    private int remainingWhiteCoin = 9;

    private CoinPool() {
        initCoins();
        registerSizeChangeListener(this);
        registerThemeChangeListener(this);
    }

    public void reset() {
        setPositions();
        for (Coin coin : allCoins) {
            coin.setPocketed(false);
        }
        remainingBlackCoin = 9;
        remainingWhiteCoin = 9;
    }

    public Coin getQueen() {
        return allCoins[CoinType.QUEEN.beginIndex];
    }

    public Coin[] getAllCoins() {
        return allCoins;
    }

    public Coin getStriker() {
        return allCoins[CoinType.STRIKER.beginIndex];
    }

    /**
     * @param coinType coin type for which number of remaining coins is required
     * @return number of remaining coins
     */
    public int getRemainingCoin(CoinType coinType) {
        // Any type other than WHITE, queen and striker included, reads the black count.
        return coinType == CoinType.WHITE ? remainingWhiteCoin : remainingBlackCoin;
    }

    /**
     * Only WHITE and BLACK change a count; every other type leaves both counts as they are.
     */
    public void countDown(CoinType coinType) {
        if (coinType == CoinType.WHITE) {
            remainingWhiteCoin--;
        } else if (coinType == CoinType.BLACK) {
            remainingBlackCoin--;
        }
    }

    public void countUp(CoinType coinType) {
        if (coinType == CoinType.WHITE) {
            remainingWhiteCoin++;
        } else if (coinType == CoinType.BLACK) {
            remainingBlackCoin++;
        }
    }

    private void initCoins() {
        // The striker gets its own radius and mass; the queen and both colours share the coin
        // radius and mass.
        allCoins[CoinType.STRIKER.beginIndex] = new Coin(CoinType.STRIKER.beginIndex,
                dimension.getValue(ComponentType.R_STRIKER),
                dimension.getValue(ComponentType.M_STRIKER),
                CoinType.STRIKER);
        allCoins[CoinType.QUEEN.beginIndex] = new Coin(CoinType.QUEEN.beginIndex,
                dimension.getValue(ComponentType.R_COIN),
                dimension.getValue(ComponentType.M_COIN),
                CoinType.QUEEN);
        // Each colour fills count slots starting at its beginIndex, both values coming from
        // CoinType.
        for (int i = CoinType.WHITE.beginIndex; i < CoinType.WHITE.beginIndex + CoinType.WHITE.count; i++) {
            allCoins[i] = new Coin(i,
                    dimension.getValue(ComponentType.R_COIN),
                    dimension.getValue(ComponentType.M_COIN),
                    CoinType.WHITE);
        }
        for (int i = CoinType.BLACK.beginIndex; i < CoinType.BLACK.beginIndex + CoinType.BLACK.count; i++) {
            allCoins[i] = new Coin(i,
                    dimension.getValue(ComponentType.R_COIN),
                    dimension.getValue(ComponentType.M_COIN),
                    CoinType.BLACK);
        }
    }

    private void setPositions() {
        float xCen = dimension.getCentre().x;
        float yCen = dimension.getCentre().y;
        float rad = dimension.getValue(ComponentType.R_COIN);
        // A random turn of 0 to 90 degrees is added to every angle below, so the whole rack sits
        // at a different rotation after each reset.
        double deltaRotateAngle = Math.random() * 90;

        // Inner ring: six coins at distance 2*rad and 60 degrees apart, so each touches the queen
        // and its two neighbours; they alternate between the cursor starting at index 2 and the
        // one starting at 11.
        float r = 2 * rad;
        int j = 2;
        int k = 11;
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(i * 60 + deltaRotateAngle);
            float coinXCen = xCen + (float) (r * Math.cos(angle));
            float coinYCen = yCen + (float) (r * Math.sin(angle));
            if (i % 2 == 0) {
                allCoins[j++].setAttribute(coinXCen, coinYCen, 0, 0);
            } else {
                allCoins[k++].setAttribute(coinXCen, coinYCen, 0, 0);
            }
        }
        // Outer ring of twelve: even steps sit at 4*rad and odd steps at sqrt(3)*2*rad, in the
        // gaps, giving hexagonal packing; with rad 10 these are 40 and about 34.64. Afterwards the
        // cursors have filled indices 2 to 10 and 11 to 19, nine slots each.
        r = 2 * 2 * rad;
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30 + deltaRotateAngle);
            if (i % 2 == 0) {
                float coinXCen = xCen + (float) (r * Math.cos(angle));
                float coinYCen = yCen + (float) (r * Math.sin(angle));
                allCoins[k++].setAttribute(coinXCen, coinYCen, 0, 0);
            } else {
                double rInner = Math.sqrt(3) * 2 * rad;
                float coinXCen = xCen + (float) (rInner * Math.cos(angle));
                float coinYCen = yCen + (float) (rInner * Math.sin(angle));
                allCoins[j++].setAttribute(coinXCen, coinYCen, 0, 0);
            }
        }

        allCoins[CoinType.QUEEN.beginIndex].setAttribute(xCen, yCen, 0, 0);
        // The striker starts on the vertical through the centre, eight coin radii below it.
        allCoins[CoinType.STRIKER.beginIndex].setAttribute(xCen, yCen + rad * 8, 0, 0);
    }

    @Override
    public void onLayoutChangeEvent(LayoutChangeEvent event) {
        // Coin images depend on size and theme, so both events rebuild every coin's image.
        for (Coin coin : allCoins) coin.setImage();
    }

    @Override
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        for (Coin coin : allCoins) coin.setImage();
    }
}
