/*
 * Event object that pairs its source with a Theme, read through the public theme field.
 */
package com.game.carrom.util;

import com.game.carrom.v2.ui.Theme;

import java.util.EventObject;

public class ThemeChangeEvent extends EventObject {

    public final Theme theme;

    public ThemeChangeEvent(Object source, Theme theme) {
        super(source);
        this.theme = theme;
    }
}
