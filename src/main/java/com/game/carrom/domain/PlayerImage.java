/*
 * Pairs two bitmaps with their source and destination rects: draw paints the player's icon and
 * drawArrow the turn arrow, each scaling its source region into its destination rect.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A player's icon on the board border, and the arrow beside it that marks the player's turn.
 */
public class PlayerImage {

    private final Bitmap icon;
    private final Rect iconSrc;
    private final RectF iconDst;
    private final Bitmap arrowSheet;
    /**
     * Only this region of arrowSheet is drawn, scaled to fill arrowDst.
     */
    private final Rect arrowSrc;
    private final RectF arrowDst;

    public PlayerImage(Bitmap icon, Rect iconSrc, RectF iconDst, Bitmap arrowSheet, Rect arrowSrc, RectF arrowDst) {
        this.icon = icon;
        this.iconSrc = iconSrc;
        this.iconDst = iconDst;
        this.arrowSheet = arrowSheet;
        this.arrowSrc = arrowSrc;
        this.arrowDst = arrowDst;
    }

    public void draw(Canvas canvas) {
        // A null paint draws the bitmap with default settings.
        canvas.drawBitmap(icon, iconSrc, iconDst, null);
    }

    public void drawArrow(Canvas canvas) {
        canvas.drawBitmap(arrowSheet, arrowSrc, arrowDst, null);
    }
}
