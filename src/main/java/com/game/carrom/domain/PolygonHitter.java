/*
 * Draws the hitter as a filled red four-sided shape that points outward along the given angle. Its
 * near edge is at distance rad from the centre and its far edge is at rad + 2*width2Hitter. The
 * two widths are half-widths, applied on either side along the perpendicular (sin, -cos). After
 * the shape is computed, the base class update and drawLine handle the rest.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.game.carrom.repo.ComponentType;

public class PolygonHitter extends AbstractHitter implements HitterType {
	
	/**
	 * One Paint is shared by all instances, with a black shadow offset by 2 pixels.
	 */
	private static final Paint hitterPaint;

	static{
		hitterPaint = new Paint();
		hitterPaint.setColor(Color.RED);
		hitterPaint.setStyle(Paint.Style.FILL);
		hitterPaint.setShadowLayer(2, 2, 2, Color.rgb(0, 0, 0));
	}
	
	private float[] xHitter =  new float[4];
	private float[] yHitter =  new float[4];
	
	private float width1Hitter = dimension.getValue(ComponentType.WIDTH1_HITTER);
	private float width2Hitter = dimension.getValue(ComponentType.WIDTH2_HITTER);

	@Override
	public void updateHitter(float xCen , float yCen, double rad, double angle) {
		
		double cosAng = Math.cos(angle);
		double sinAng = Math.sin(angle);
		
		// With rad 15 and width2Hitter 5, the far edge sits at 25, so the shape is 10 long.
		double extLen = rad + 2*width2Hitter;
	
		// Corners 0 and 3 make the near edge, 2*width1Hitter wide; corners 1 and 2 make the far
		// edge, 2*width2Hitter wide.
		xHitter[0] = (float) (xCen + rad*cosAng + width1Hitter*sinAng);
		yHitter[0] = (float) (yCen + rad*sinAng - width1Hitter*cosAng);

		xHitter[1] = (float) (xCen + extLen*cosAng + width2Hitter*sinAng);
		yHitter[1] = (float) (yCen + extLen*sinAng  - width2Hitter*cosAng);
		
		xHitter[2] = (float) (xCen + extLen*cosAng - width2Hitter*sinAng);
		yHitter[2] = (float) (yCen + extLen*sinAng  + width2Hitter*cosAng);
		
		xHitter[3] = (float) (xCen + rad*cosAng - width1Hitter*sinAng);
		yHitter[3] = (float) (yCen + rad*sinAng + width1Hitter*cosAng);
		
		super.update(xCen, yCen, rad, cosAng, sinAng);
		
	}
	
	/**
	 * One Path is reused across frames and reset at the start of each draw.
	 */
	Path path = new Path();
	@Override
	public void draw(final Canvas canvas) {
		path.reset();
		path.moveTo(xHitter[0], yHitter[0]);
		for (int i = 1; i < xHitter.length; i++) {
			path.lineTo(xHitter[i], yHitter[i]);
		}
		canvas.drawPath(path, hitterPaint);
		super.drawLine(canvas);
	}
	
}
