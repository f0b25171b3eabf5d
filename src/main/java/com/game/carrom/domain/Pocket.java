/*
 * Keeps the coins dropped into one pocket at a fixed centre, drawing them there until reset clears
 * the list.
 */
package com.game.carrom.domain;

import android.graphics.Canvas;

import com.game.carrom.repo.CarromBase;
import com.game.carrom.repo.ComponentType;

import java.util.ArrayList;
import java.util.List;

public class Pocket extends CarromBase{

	private final List<Coin> list = new ArrayList<Coin> (10);
	private final static double FULL_TURN = 2* Math.PI;
	public float xCen;
	public float yCen;
	private float dist;
	
	public Pocket(float x, float y){
		this.xCen = x;
		this.yCen = y;
		// Each coin's centre is set dist - coin.rad from the pocket centre. With a striker radius
		// of 15 and a coin radius of 10, that offset is 14 - 10 = 4.
		this.dist = dimension.getValue(ComponentType.R_STRIKER) - 1;
	}
	// Places the coin at a random angle inside the pocket, touching its edge
	public void addCoin(Coin coin){
		// The random angle spreads the coins round the pocket so they are not all drawn on the
		// same spot.
		double angle = Math.random()*FULL_TURN;
		coin.setAttribute(xCen + (float)((dist - coin.rad)*Math.cos(angle)), yCen + (float)((dist - coin.rad)*Math.sin(angle)), 0, 0);
		list.add(coin);
	}
	
	public void reset(){
		list.clear();
	}
	
	public void draw(Canvas canvas){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).draw(canvas);
		}
	}
	
}
