package com.game.carrom.domain;

/**
 * A seat is played by touch (MANUAL) or by the game itself (AUTO).
 */
public enum PlayerType {MANUAL, AUTO}
