package com.game.carrom.domain;

/**
 * Slots of CoinPool's coin array: striker 0 and queen 1 (drawn last, so on top), then the nine
 * white and the nine black coins in the order setPositions fills them.
 */
public enum CoinType {
    STRIKER(0, 1), QUEEN(1, 1), WHITE(2, 9), BLACK(11, 9);

    public final int beginIndex;
    public final int count;

    CoinType(int beginIndex, int count) {
        this.beginIndex = beginIndex;
        this.count = count;
    }
}
