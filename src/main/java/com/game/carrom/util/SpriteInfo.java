package com.game.carrom.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A sheet of square frames, size pixels each, in rows and columns.
 */
public class SpriteInfo {

    public final Bitmap sprite;
    private final float size;

    public SpriteInfo(Bitmap sprite, int rows, int columns, float size) {
        this.sprite = sprite;
        this.size = size;
    }

    public Rect getRectAt(int row, int column) {
        return new Rect(Math.round(column * size), Math.round(row * size),
                Math.round((column + 1) * size), Math.round((row + 1) * size));
    }
}
