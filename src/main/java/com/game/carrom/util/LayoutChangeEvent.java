/*
 * Event object holding only its source and no layout details.
 */
package com.game.carrom.util;

import java.util.EventObject;

public class LayoutChangeEvent extends EventObject {
    public LayoutChangeEvent(Object source) {
        super(source);
    }
}
