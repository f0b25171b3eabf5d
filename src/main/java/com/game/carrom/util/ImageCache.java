/*
 * Decodes drawable resources and scales them to a requested size. Each result is kept in a map
 * keyed by resource id and rounded size, so repeat requests return the same bitmap. setContext
 * must come before the first cache miss, because decoding reads resources through that context.
 */
package com.game.carrom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps of drawable resources scaled to the sizes the game draws them at.
 */
public class ImageCache {

    public static final ImageCache instance = new ImageCache();

    private final Map<String, Bitmap> cache = new HashMap<>();
    private Context context;

    private ImageCache() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized Bitmap getCachedImage(int id, float width, float height) {
        // Sizes are rounded to whole pixels for the key, so 99.6 by 50.2 and 100.4 by 49.8 share
        // one entry, "id:100x50".
        String key = id + ":" + Math.round(width) + "x" + Math.round(height);
        Bitmap image = cache.get(key);
        if (image == null) {
            image = getNewImage(id, width, height);
            cache.put(key, image);
        }
        return image;
    }

    public Bitmap getNewImage(int id, float width, float height) {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), id);
        // Each side is at least one pixel, so a zero or tiny requested size still yields a bitmap.
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
    }
}
