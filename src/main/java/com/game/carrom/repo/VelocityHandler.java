package com.game.carrom.repo;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Pocket;
import com.game.carrom.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The physics: one step moves the coins, drops them into pockets, bounces them off the board and
 * off each other, and slows them down.
 */
public class VelocityHandler implements CarromConstants {

    public static final VelocityHandler instance = new VelocityHandler();

    /**
     * Coins pocketed since the last clearPocketed, in the order they dropped.
     */
    private final List<Coin> pocketed = new ArrayList<>();
    private boolean powder;

    private VelocityHandler() {
    }

    public float getDECCL() {
        return powder ? DECCL_POWDER : DECCL;
    }

    public float getACCEL() {
        return ACCEL;
    }

    public boolean isPowder() {
        return powder;
    }

    public void setPowder(boolean powder) {
        this.powder = powder;
    }

    public List<Coin> getPocketed() {
        return pocketed;
    }

    public void clearPocketed() {
        pocketed.clear();
    }

    /**
     * One step of DT.
     *
     * @return whether any coin still moves
     */
    public boolean step() {
        Coin[] coins = CoinPool.instance.getAllCoins();
        float rPocket = BoardDimension.instance.getValue(ComponentType.RADIUS_POCKET);
        for (Coin coin : coins) {
            if (coin.isPocketed() || (coin.xVel == 0 && coin.yVel == 0)) continue;
            coin.xCen += coin.xVel * DT;
            coin.yCen += coin.yVel * DT;
            for (Pocket pocket : PlayBoard.instance.getPockets()) {
                if (Util.intersects(pocket.xCen, pocket.yCen, coin.xCen, coin.yCen, rPocket)) {
                    pocket.addCoin(coin);
                    coin.setPocketed(true);
                    pocketed.add(coin);
                    break;
                }
            }
        }
        for (int i = 0; i < coins.length; i++) {
            for (int j = i + 1; j < coins.length; j++) {
                if (!coins[i].isPocketed() && !coins[j].isPocketed()) collide(coins[i], coins[j]);
            }
        }
        // after the coins, so that a coin knocked against the border bounces in the same step
        for (Coin coin : coins) {
            if (!coin.isPocketed()) PlayBoard.instance.handleCollisionWithBoard(coin);
        }
        float minVel = BoardDimension.instance.getValue(ComponentType.MIN_VEL);
        float deccl = getDECCL();
        boolean moving = false;
        for (Coin coin : coins) {
            coin.xVel /= deccl;
            coin.yVel /= deccl;
            if (Math.hypot(coin.xVel, coin.yVel) < minVel) {
                coin.xVel = 0;
                coin.yVel = 0;
            } else if (!coin.isPocketed()) {
                moving = true;
            }
        }
        return moving;
    }

    /**
     * Two overlapping coins are taken back to the moment they touched, exchange momentum along the
     * line of their centres by their masses, and move on for the time taken back.
     */
    void collide(Coin a, Coin b) {
        float dx = b.xCen - a.xCen, dy = b.yCen - a.yCen;
        float touch = a.rad + b.rad;
        float dist2 = dx * dx + dy * dy;
        if (dist2 >= touch * touch) return;
        float wx = b.xVel - a.xVel, wy = b.yVel - a.yVel;
        float w2 = wx * wx + wy * wy;
        float back = 0;
        if (w2 > 0) {
            float pw = dx * wx + dy * wy;
            back = Math.min(DT, (float) ((pw + Math.sqrt(pw * pw - w2 * (dist2 - touch * touch))) / w2));
        }
        move(a, -back);
        move(b, -back);
        dx = b.xCen - a.xCen;
        dy = b.yCen - a.yCen;
        float dist = (float) Math.hypot(dx, dy);
        if (dist == 0) return;
        float nx = dx / dist, ny = dy / dist;
        float approach = (a.xVel - b.xVel) * nx + (a.yVel - b.yVel) * ny;
        if (approach > 0) {
            float impulse = (1 + ELASTICITY) * approach / (1 / a.mass + 1 / b.mass);
            a.xVel -= impulse / a.mass * nx;
            a.yVel -= impulse / a.mass * ny;
            b.xVel += impulse / b.mass * nx;
            b.yVel += impulse / b.mass * ny;
        }
        move(a, back);
        move(b, back);
        // coins that still overlap (such as coins at rest that were placed touching) are pushed
        // apart by the overlap, the lighter one more
        float overlap = touch - (float) Math.hypot(b.xCen - a.xCen, b.yCen - a.yCen);
        if (overlap > 0) {
            float share = b.mass / (a.mass + b.mass);
            a.xCen -= nx * overlap * share;
            a.yCen -= ny * overlap * share;
            b.xCen += nx * overlap * (1 - share);
            b.yCen += ny * overlap * (1 - share);
        }
    }

    private static void move(Coin coin, float time) {
        coin.xCen += coin.xVel * time;
        coin.yCen += coin.yVel * time;
    }
}
