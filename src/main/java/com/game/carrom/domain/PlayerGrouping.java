package com.game.carrom.domain;

/**
 * Solo play (each player on its own score board) or two teams of two.
 */
public enum PlayerGrouping {INDIVIDUAL, TEAM}
