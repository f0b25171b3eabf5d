/*
 * Lists the four board sides, each with a hitter angle in degrees, a column index into the arrow
 * sprite, and a view id.
 */
package com.game.carrom.domain;

import com.game.carrom.main.R;

public enum PlayerPosition {
	
	BOTTOM(90, 0, R.id.bottom), RIGHT(0, 1, R.id.right), TOP(-90, 2, R.id.top), LEFT(180, 3, R.id.left);
	
	public final int angle;
	public final int arrowIndex;
	public final int viewId;
	
	private PlayerPosition(int angle, int arrowIndex, int viewId){
		this.angle = angle;
		this.arrowIndex = arrowIndex;
		this.viewId = viewId;
	}

}
