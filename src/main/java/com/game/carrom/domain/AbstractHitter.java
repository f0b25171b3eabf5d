package com.game.carrom.domain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.game.carrom.repo.BoardDimensionConstants;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.Util;
import com.game.carrom.util.XMLResourceParser;

/**
 * Draws the aim line through the striker and holds a circle, offset past the striker, that the
 * player touches to grab the hitter.
 */
public class AbstractHitter extends CarromBase {
    /**
     * The paint is static, so every instance shares it and each constructor sets it again.
     */
    private static final Paint paint = new Paint();
    private final PointF lineStart = new PointF();
    private final PointF lineEnd = new PointF();
    // collision circle of hitter
    private final PointF collisionCircleCentre = new PointF();
    public float diaHitter = dimension.getValue(ComponentType.DIA_HITTER);
    // radius for collision detection
    private float rCollision = XMLResourceParser.instance.dpToPx(BoardDimensionConstants.R_COLLISION);
    // length of the hitter line
    public float lineLength = dimension.getValue(ComponentType.LINE_HITTER);

    public AbstractHitter() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @return whether the hitter is clicked or not
     */
    public boolean isHitterClicked(float x, float y) {
        // A touch counts when it falls within rCollision of the collision circle centre.
        return Util.intersects(collisionCircleCentre.x, collisionCircleCentre.y, x, y, rCollision);
    }

    /**
     * @param dist distance of the hitter from centre
     * @param xDir x direction
     * @param yDir y direction
     */
    public void update(float xOrg, float yOrg, double dist, double xDir, double yDir) {
        // The grab circle sits rCollision beyond dist, so its near edge just reaches the striker
        // offset.
        collisionCircleCentre.set((float) (xOrg + (rCollision + dist) * xDir), (float) (yOrg + (rCollision + dist) * yDir));
        // The line runs backwards from the origin by lineLength, opposite to the pull direction.
        lineStart.set((float) (xOrg - lineLength * xDir), (float) (yOrg - lineLength * yDir));
        // The line ends at the far edge of the hitter, half its diameter past dist.
        lineEnd.set((float) (xOrg + (diaHitter / 2 + dist) * xDir), (float) (yOrg + (diaHitter / 2 + dist) * yDir));
    }

    public void drawLine(Canvas canvas) {
        canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, paint);
    }
}
