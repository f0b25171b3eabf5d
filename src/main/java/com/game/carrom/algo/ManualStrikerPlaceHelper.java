package com.game.carrom.algo;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.Player;

/**
 * A manual player's striker starts at rest in the middle of the player's D band; the player moves
 * and shoots it by touch.
 */
public class ManualStrikerPlaceHelper implements PathFinder {

    private final Player player;

    public ManualStrikerPlaceHelper(Player player) {
        this.player = player;
    }

    @Override
    public Coin getStrikerPosForCurrentMove() {
        return place(player.getXCen(), player.getYCen());
    }

    @Override
    public Coin getStrikerPosForBreak() {
        return getStrikerPosForCurrentMove();
    }

    /**
     * Puts the striker back on the board at rest at the given spot.
     */
    static Coin place(float x, float y) {
        Coin striker = CoinPool.instance.getStriker();
        striker.setPocketed(false);
        striker.setAttribute(x, y, 0, 0);
        return striker;
    }
}
