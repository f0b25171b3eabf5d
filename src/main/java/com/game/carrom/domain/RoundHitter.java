/*
 * Draws the hitter as a cached bitmap of size diaHitter, centred so that its edge touches the
 * circle of radius rad along the angle, then leaves the line to the base class.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.game.carrom.main.R;

public class RoundHitter extends AbstractHitter implements HitterType {
	
	private final PointF hitterCentre = new PointF();
	
	private Bitmap hitterImage = imageCache.getCachedImage(R.drawable.hitter, diaHitter, diaHitter);

	@Override
	public void updateHitter(float xCen, float yCen, double rad, double angle) {
		double cosAng = Math.cos(angle);
		double sinAng = Math.sin(angle);
		// The centre lies rad + diaHitter/2 out; with rad 15 and diameter 10, that is 20 from the
		// striker centre.
		hitterCentre.set((float) (xCen + (diaHitter/2 + rad) * cosAng),
				(float) (yCen + (diaHitter/2 + rad) * sinAng));
		super.update(xCen, yCen, rad, cosAng, sinAng);
	}

	@Override
	public void draw(final Canvas canvas) {
		// The bitmap is drawn from its top-left corner, so half the diameter is taken off to
		// centre it.
		canvas.drawBitmap(hitterImage, hitterCentre.x - diaHitter/2, hitterCentre.y - diaHitter/2, null);
		super.drawLine(canvas);		
	}
}
