/*
 * Represents one carrom player: their name, type, board side, the coin colour they must pocket,
 * the rectangle their striker is placed in, and their hitter angle in radians. Striker placement
 * goes to a helper chosen once in the constructor from the player type. Scoring and the scoreboard
 * name go to a ScoreBoard, so setScoreBoard must be called before addCoinToScore,
 * removeCoinFromScore or setScoreBoardName.
 */
package com.game.carrom.domain;

import android.graphics.RectF;

import com.game.carrom.algo.AutoStrikerPlaceHelper;
import com.game.carrom.algo.ManualStrikerPlaceHelper;
import com.game.carrom.algo.PathFinder;

public class Player {

	private String playerName;
	private PlayerType playerType;
	private PlayerPosition playerPosition;
	private final CoinType coinToGet;
	public final RectF playerRect; // Part of D from where the striker will move
	
	private double angHitter;
	private ScoreBoard scoreBoard;
	
	private PathFinder strikerPlaceHelper;
	public PlayerImage image;
	private String dispStatus; // Text to display below player image
	private String scoreName; // Text to display as ScoreBoard Name
	
	public Player(String playerName, PlayerType playerType, PlayerPosition playerPosition, CoinType coinToGet, RectF rect, int ang){
		this.playerName = playerName;
		this.playerType = playerType;
		this.playerPosition = playerPosition;
		this.coinToGet = coinToGet;
		this.playerRect = rect;
		
		// The angle arrives in degrees and is stored in radians, so 90 becomes π/2 and 180 becomes
		// π.
		angHitter = Math.toRadians(ang);
		
		// Only MANUAL gets the manual helper; every other type gets the automatic one. The helper
		// is given this player after all the other final fields are assigned.
		strikerPlaceHelper = playerType == PlayerType.MANUAL ? new ManualStrikerPlaceHelper(this): 
				new AutoStrikerPlaceHelper(this);
	}
	
	/**
	 * @return the playerName
	 */
	public String getPlayerName() {
		return playerName;
	}
	
	public String getDispStatus(){
		return dispStatus;
	}

	public void addCoinToScore(final Coin coin){
		// scoreBoard stays null until setScoreBoard runs, so calling this earlier throws a
		// NullPointerException.
		scoreBoard.addCoin(coin);
	}

	public Coin removeCoinFromScore(){
		return scoreBoard.remove();
	}

	public void setScoreBoard(ScoreBoard scoreBoard){
		this.scoreBoard = scoreBoard;
	}

	public float getXCen(){
		return playerRect.centerX();
	}

	public float getYCen(){
		return playerRect.centerY();
	}

	public double getAngHitter() {
		return angHitter;
	}

	public CoinType getCoinToGet(){
		return coinToGet;
	}

	public boolean isMyCoin(final Coin coin){
		// A coin counts as the player's only when its type equals the fixed coinToGet.
		return coin.coinType == coinToGet;
	}
	
	public PlayerType getPlayerType(){
		return playerType;
	}
	
	public Coin getStrikerPosition(){

		return strikerPlaceHelper.getStrikerPosForCurrentMove();
	}
	
	public Coin getStrikerPositionForBreak(){
		return strikerPlaceHelper.getStrikerPosForBreak();
	}
	
	public boolean isStrikerInsidePlayerD(final Coin coin){
		// Only the striker's centre is tested, not its whole disc.
		return playerRect.contains(coin.xCen, coin.yCen);
	}
	
	public void setScoreBoardName(final String scoreName){
		// The name is kept locally for getScoreBoardName and also pushed to the scoreboard, which
		// must already be set.
		this.scoreName = scoreName;
		scoreBoard.setName(scoreName);
	}
	
	public PlayerPosition getPlayerPosition(){
		return playerPosition;
	}
	
	public void setPlayerPosition(PlayerPosition playerPosition){
		this.playerPosition = playerPosition;
	}
	
	public String getScoreBoardName(){
		return scoreName;
	}
	
	public void setName(String name){
		this.playerName = name;
	}
	
	public void setPlayerImage(PlayerImage image){
		this.image = image;
	}
}
