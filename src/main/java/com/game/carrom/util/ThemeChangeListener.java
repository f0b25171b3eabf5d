/*
 * Single-method callback that receives a ThemeChangeEvent.
 */
package com.game.carrom.util;

public interface ThemeChangeListener {
    void onThemeChangeEvent(ThemeChangeEvent event);
}
