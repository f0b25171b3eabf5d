package com.game.carrom.domain;

/**
 * The hitter drawn behind the striker; the stored preference picks one.
 */
public enum HitterEnum {
    POLYGON, ROUND;

    public HitterType newHitter() {
        return this == ROUND ? new RoundHitter() : new PolygonHitter();
    }
}
