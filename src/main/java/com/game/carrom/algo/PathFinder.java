package com.game.carrom.algo;

import com.game.carrom.domain.Coin;

/**
 * Places the striker for a player's turn: in the player's D band and, for an automatic player,
 * with the velocity of its shot.
 */
public interface PathFinder {

    Coin getStrikerPosForCurrentMove();

    /**
     * The first shot of a game.
     */
    Coin getStrikerPosForBreak();
}
