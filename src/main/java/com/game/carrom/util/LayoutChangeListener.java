/*
 * Single-method callback that receives a LayoutChangeEvent.
 */
package com.game.carrom.util;

public interface LayoutChangeListener {
    void onLayoutChangeEvent(LayoutChangeEvent event);
}
