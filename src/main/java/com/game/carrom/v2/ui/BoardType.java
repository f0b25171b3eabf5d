/*
 * Two board shapes, rectangular or circular, as fixed constants.
 */
package com.game.carrom.v2.ui;

public enum BoardType {RECT, CIRCULAR}
