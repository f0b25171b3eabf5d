/*
 * A single shared pool that builds the players from transfer objects and gives them alternating
 * coin colours and scoreboards. It lays out each player's striker rectangle and badge images from
 * the board dimensions, and it tracks turns as indices on a ring. init must run before any other
 * method, because players is null until then; it also reads ScoreBoards and BoardDimension, so
 * those must already be set up. changePlayer moves the turn one step round the ring and remembers
 * the previous index, and draw paints every player's badge plus the arrow for the current player
 * only.
 */
package com.game.carrom.domain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.SpriteInfo;
import com.game.carrom.util.XMLResourceParser;

import java.util.ArrayList;

public class PlayerPool {

	private int numOfPlayers;
	private Player[] players;
	private int currentPlayerIndex = 0;
	private int prevPlayerIndex = 0;
	
	/**
	 * Created eagerly; the private constructor means this is the only instance.
	 */
	public final static PlayerPool instance = new PlayerPool();
	private PlayerPool(){
	}


	public void init(final ArrayList<PlayerTO> playerTOs, final PlayerGrouping playerGrouping){
		numOfPlayers = playerTOs.size();
		currentPlayerIndex = 0;
		// Previous starts at the last index, so before any change, prevPlayer returns the player
		// whose turn comes just before index 0 on the ring (index 3 with four players).
		prevPlayerIndex = numOfPlayers -1;
		players = new Player[numOfPlayers];
		initPlayers(playerTOs, playerGrouping);
	}

	private void initPlayers(final ArrayList<PlayerTO> playerTOs, final PlayerGrouping playerGrouping) {
		for (int i = 0; i < numOfPlayers; i++) {
			PlayerTO playerTO = playerTOs.get(i);
			PlayerPosition playerPosition = playerTO.getPlayerPosition();
			// Even indexes play white for team 1 and odd indexes play black for team 2; with four
			// players, 0 and 2 are white and 1 and 3 are black.
			int teamIndex = i%2;
			CoinType playerCoinType = teamIndex == 0 ? CoinType.WHITE: CoinType.BLACK;
			players[i] = new Player(playerTO.getPlayerName() , playerTO.getPlayerType(), playerPosition, playerCoinType
					, getPlayerRect(playerPosition), playerPosition.angle);
			// INDIVIDUAL gives each player scoreboard i under their own name; TEAM makes the two
			// teams share scoreboards 0 and 1. Any other grouping leaves the scoreboard unset.
			if(playerGrouping == PlayerGrouping.INDIVIDUAL){
				players[i].setScoreBoard(ScoreBoards.instance.getScoreBoard(i));
				players[i].setScoreBoardName(players[i].getPlayerName());
			} else if(playerGrouping == PlayerGrouping.TEAM){
				players[i].setScoreBoard(ScoreBoards.instance.getScoreBoard(teamIndex));
				players[i].setScoreBoardName(teamIndex == 0 ? "TEAM 1" : "TEAM 2");
			}
		}
		// Images are built only after every player exists, because the layout reads each player's
		// position and type.
		setPlayerImages();
	}

	public Player[] getAllPlayers() {
		return players;
	}

	private void setPlayerImages() {
		// The badge side equals the board border width, so each badge and arrow is a square that
		// fills the border strip.
		final float imageWidth = BoardDimension.instance.getValue(ComponentType.PLAY_BOARD_BORDER);
		
		final SpriteInfo arrowSpriteInfo = XMLResourceParser.instance.loadSprite(R.array.arrow_sprite, imageWidth);
		
		final Bitmap manualImg = ImageCache.instance.getCachedImage(R.drawable.manual, imageWidth, imageWidth);
		final Bitmap autoImg = ImageCache.instance.getCachedImage(R.drawable.auto, imageWidth, imageWidth);
				
		final float X = BoardDimension.instance.getCentre().x;
		final float Y = BoardDimension.instance.getCentre().y;
		
		final RectF outerRectF = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_OUTER);
		final RectF innerRectF = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER);
		
		for (int i = 0; i < numOfPlayers; i++) {
			RectF playerRectF = null;
			RectF arrowRectF = null;
			final Player player = players[i];
			// Chooses the arrow frame at (0, arrowIndex), so each side gets its own arrow image.
			final Rect spriteRect = arrowSpriteInfo.getRectAt(0, player.getPlayerPosition().arrowIndex);
			final Bitmap bitmap = player.getPlayerType() == PlayerType.AUTO ? autoImg : manualImg;
			
			// On each side both squares lie in the strip between the inner and outer board edges:
			// the arrow just before the centre line and the badge just after it. For BOTTOM with
			// centre x 500 and width 40, the arrow spans 460–500 and the badge spans 500–540.
			if(player.getPlayerPosition() == PlayerPosition.BOTTOM){
				arrowRectF = new RectF(X-imageWidth, innerRectF.bottom, X, outerRectF.bottom); 
				playerRectF = new RectF(X, innerRectF.bottom, X+imageWidth, outerRectF.bottom); 
			} else if(player.getPlayerPosition() == PlayerPosition.RIGHT){
				arrowRectF = new RectF(innerRectF.right, Y-imageWidth, outerRectF.right, Y); 
				playerRectF = new RectF(innerRectF.right, Y, outerRectF.right, Y+imageWidth); 
			} else if(player.getPlayerPosition() == PlayerPosition.TOP){
				arrowRectF = new RectF(X-imageWidth, outerRectF.top, X, innerRectF.top); 
				playerRectF = new RectF(X, outerRectF.top, X+imageWidth, innerRectF.top); 
			} else if(player.getPlayerPosition() == PlayerPosition.LEFT){
				arrowRectF = new RectF(outerRectF.left, Y-imageWidth, innerRectF.left, Y); 
				playerRectF = new RectF(outerRectF.left, Y, innerRectF.left, Y+imageWidth); 
			}
			
			player.setPlayerImage(new PlayerImage(bitmap, null, playerRectF, arrowSpriteInfo.sprite, spriteRect, arrowRectF));
		}
	}
	public void reset(){
		currentPlayerIndex = 0;
		prevPlayerIndex = numOfPlayers - 1;
	}
	public void changePlayer() {
		this.prevPlayerIndex = currentPlayerIndex;
		// Wraps round the ring: with four players, index 3 moves to 0.
		this.currentPlayerIndex = (currentPlayerIndex + 1) % players.length;
	}
	 
	public Player currPlayer(){
		return players[currentPlayerIndex];
	}
	
	public Player prevPlayer(){
		return players[prevPlayerIndex];
	}
	
	public Player nextPlayer(){
		// Looks ahead without changing the turn state.
		return players[(currentPlayerIndex + 1) % players.length];
	}
	
	public int getNumOfPlayers(){
		return numOfPlayers;
	}

	private RectF getPlayerRect(final PlayerPosition playerPosition){
		final float X = BoardDimension.instance.getCentre().x;
		final float Y = BoardDimension.instance.getCentre().y;
		
		// Each case first finds the corner (xD, yD) of a box dWidth wide centred on the board. The
		// rectangle then runs along that side, inset by dRadius at both ends, and across from
		// rStriker to dHeight - rStriker measured from the box edge. With X 500, dWidth 300 and
		// dRadius 20, BOTTOM gives xD 350 and a horizontal span of 370 to 630.
		final float dWidth = BoardDimension.instance.getValue(ComponentType.WIDTH_D);
		final float dHeight = BoardDimension.instance.getValue(ComponentType.HEIGHT_D);
		final float dRadius = BoardDimension.instance.getValue(ComponentType.R_D_CIRCLE);
		final float rStriker = BoardDimension.instance.getValue(ComponentType.R_STRIKER);
		switch(playerPosition){

			case RIGHT:
			{
				final float xD = X+dWidth/2;
				final float yD = Y-dWidth/2;
				return new RectF(xD + dHeight - rStriker, yD+dRadius, xD+rStriker, yD+dWidth-dRadius);
			}
			case BOTTOM: 
			{
				final float xD = X-dWidth/2;
				final float yD = Y+dWidth/2;
				return new RectF(xD+dRadius, yD+dHeight - rStriker, xD+dWidth-dRadius, yD+rStriker);
			}	
			case LEFT: 
			{	
				final float xD = X-dWidth/2;
				final float yD = Y-dWidth/2;
				return new RectF(xD-rStriker, yD+dRadius, xD-dHeight + rStriker, yD+dWidth-dRadius);
			}	
			case TOP: 
			{	
				final float xD = X-dWidth/2;
				final float yD = Y-dWidth/2;
				return new RectF(xD+dRadius, yD-rStriker, xD+dWidth-dRadius, yD-dHeight + rStriker);
			}
		
		}
		// Reached only for a position none of the cases handle.
		return null;
	}
	
	public void draw(final Canvas canvas){
		for (final Player player : players) {
			player.image.draw(canvas);
		}
		// The arrow is drawn after all the badges, so it sits on top of them.
		players[currentPlayerIndex].image.drawArrow(canvas);
	}
}
