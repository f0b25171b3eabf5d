/*
 * Holds one message string and draws it at the board centre in a fixed style; each show method
 * swaps the message and asks CarromGraphics to redraw, and draw paints whatever text was set last.
 */
package com.game.carrom.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;

/**
 * This class is responsible for displaying centre text
 */
public class DisplayableStatus extends CarromBase {
	
	/**
	 * The single instance is built when the class is first loaded, so the constructor's dimension
	 * lookups run at that moment.
	 */
	public static DisplayableStatus instance = new DisplayableStatus();
	
	final String FOUL = "Foul";
	final String GAME_COMPLETE = "";
	final String PAUSE = "Paused";
	final String RESUME = "Resumed";
	
	Paint centreTextPaint = null;
	
	String currPlayer = "";
	String text = "";
	
	float xOrg;
	float yOrg;
	
	private DisplayableStatus () {
		centreTextPaint = new Paint();

		centreTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		centreTextPaint.setColor(Color.rgb(168, 0, 31));
		centreTextPaint.setTextSize(dimension.getValue(ComponentType.CENTRE_TEXT));
		// Centre alignment makes xOrg the horizontal midpoint of the text, while yOrg stays the
		// baseline, so the glyphs sit just above the centre point.
		centreTextPaint.setTextAlign(Paint.Align.CENTER);
		centreTextPaint.setAntiAlias(true);
		centreTextPaint.setStrokeWidth(dimension.getValue(ComponentType.CENTRE_STROKE));
		centreTextPaint.setShadowLayer(2, 2, 2, Color.rgb(139, 243, 17));

		// The centre is copied once into plain floats, so later changes in dimension do not move
		// the text.
		xOrg = dimension.getCentre().x;
		yOrg = dimension.getCentre().y;
	}
	
	public void showFoul () {
		text = FOUL;
		CarromGraphics.instance.display();
	} 
	
	public void showCurrentPlayer() {
		text = PlayerPool.instance.currPlayer().getPlayerName();
		CarromGraphics.instance.display();
	}
	
	public void showGameCompleted () {
		text = GAME_COMPLETE;
		CarromGraphics.instance.display();
	}
	
	public void showPause () {
		text = PAUSE;
		CarromGraphics.instance.displayAndWait();
	} 
	
	public void showResume () {
		CarromGraphics.instance.paintPlayboard();
		text = RESUME;
		CarromGraphics.instance.display();
	} 
	
	public void showWinner (String playerName) {
		text = playerName + " wins";
		CarromGraphics.instance.displayAndWait();
	}

	/**
	 * draw the status message which is in centre of playboard
	 */
	public void draw(Canvas c) {
		//draw the text
		c.drawText(text, xOrg, yOrg, centreTextPaint);
	}

}
