package com.game.carrom.domain;

import android.graphics.Canvas;

public interface HitterType {
    /**
     * @param rad   distance from the striker centre to the hitter's near end
     * @param angle direction of the hitter from the striker, in radians
     */
    void updateHitter(float xCen, float yCen, double rad, double angle);

    void draw(Canvas canvas);

    boolean isHitterClicked(float x, float y);
}
