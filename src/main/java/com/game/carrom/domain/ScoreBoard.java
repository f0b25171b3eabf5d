package com.game.carrom.domain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The coins a player or team has scored, drawn in its rect of the current layout with its name.
 */
public class ScoreBoard extends CarromBase {

    private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ComponentType rectType;
    private final List<Coin> coins = new ArrayList<>();
    private String name = "";

    public ScoreBoard(ComponentType rectType) {
        this.rectType = rectType;
        textPaint.setColor(Color.BLACK);
    }

    public void addCoin(Coin coin) {
        coins.add(coin);
    }

    /**
     * @return the coin added last, taken off this board, or null when it holds none
     */
    public Coin remove() {
        return coins.isEmpty() ? null : coins.remove(coins.size() - 1);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Coin> getCoins() {
        return coins;
    }

    public void reset() {
        coins.clear();
    }

    public RectF getRect() {
        return dimension.getDestRect(rectType);
    }

    public void draw(Canvas canvas) {
        RectF rect = getRect();
        canvas.drawBitmap(imageCache.getCachedImage(getTheme().scoreBoardId, rect.width(), rect.height()), rect.left, rect.top, null);
        float textSize = dimension.getValue(ComponentType.SCORE_TEXT);
        textPaint.setTextSize(textSize);
        float pad = rect.height() / 10;
        canvas.drawText(name + "  " + coins.size(), rect.left + pad, rect.top + pad + textSize, textPaint);
        // scored coins in a row below the name
        float size = Math.min(rect.height() - textSize - 3 * pad, (rect.width() - 2 * pad) / 10);
        RectF dst = new RectF(rect.left + pad, rect.bottom - pad - size, rect.left + pad + size, rect.bottom - pad);
        for (Coin coin : coins) {
            canvas.drawBitmap(coin.getImage(), null, dst, null);
            dst.offset(size, 0);
        }
    }
}
