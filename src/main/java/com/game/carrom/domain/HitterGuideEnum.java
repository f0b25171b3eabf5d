/*
 * Enum of hitter guide sizes, holding the single value SMALL.
 */
package com.game.carrom.domain;

public enum HitterGuideEnum {SMALL}
