/*
 * Older hitter: a cached bitmap placed along an aim direction, with a black line running back past
 * the aim origin. Until updateHitter runs, both points stay at (0,0). It puts the image centre
 * dist along the direction given by angle in radians and the line start lineLength the opposite
 * way.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.game.carrom.main.R;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.Util;

public class Hitter_bkp extends CarromBase {
    private static final Paint paint = new Paint();
    public static Hitter_bkp instance = new Hitter_bkp();

    private final PointF startLine = new PointF();
    private final PointF hitterPlayBoardCentre = new PointF();

    private Bitmap hitterImage;
    public float rHitter;
    public float lineLength;

    public Hitter_bkp() {
        // The paint is static, so every construction resets the shared colour.
        paint.setColor(Color.BLACK);
        rHitter = dimension.getValue(ComponentType.DIA_HITTER);
        // The bitmap is 2*rHitter on each side, and draw offsets it by rHitter so it is centred on
        // hitterPlayBoardCentre.
        hitterImage = imageCache.getCachedImage(R.drawable.hitter, rHitter * 2, rHitter * 2);
        lineLength = dimension.getValue(ComponentType.LINE_HITTER);
    }

    public boolean isHitterClicked(float x, float y) {
        return Util.intersects(hitterPlayBoardCentre.x, hitterPlayBoardCentre.y, x, y, rHitter);
    }

    public void updateHitter(float xOrg, float yOrg, double dist, double angle) {
        double xDir = Math.cos(angle);
        double yDir = Math.sin(angle);
        hitterPlayBoardCentre.set((float) (xOrg + dist * xDir), (float) (yOrg + dist * yDir));
        startLine.set((float) (xOrg - lineLength * xDir), (float) (yOrg - lineLength * yDir));
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(hitterImage, hitterPlayBoardCentre.x - rHitter, hitterPlayBoardCentre.y - rHitter, null);
        canvas.drawLine(startLine.x, startLine.y, hitterPlayBoardCentre.x, hitterPlayBoardCentre.y, paint);
    }
}
