/*
 * Holds game-wide settings in one shared singleton: the hitter, the theme, the board type, the
 * player grouping and count, the queen-cover flag and the time of the last ad. BoardDimension
 * reads the grouping, count and board type while it lays out the screen.
 */
package com.game.carrom.repo;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.domain.HitterEnum;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.v2.ui.BoardType;
import com.game.carrom.v2.ui.Theme;

public class GlobalConfig{

    public static GlobalConfig instance=new GlobalConfig();

    private boolean queenCoverAwaited=false;

    private long adDisplayTime;
    private HitterEnum hitter;

    private Theme theme;

    private boolean showHitter=false;
    private PlayerGrouping playerGrouping;
    private int playerCount;
    private  BoardType boardType;



    private GlobalConfig(){

    }

    final long ONE_MIN=60*1000;
    /**
     * Five minutes, or 300000 ms.
     */
    final long INTERVAL=5*ONE_MIN;
    /**
     * True when more than five minutes have passed since the last reset. Since adDisplayTime
     * starts at 0, the first call returns true.
     */
    public boolean timeToShowAd(){
        long now=System.currentTimeMillis();
        long diff=now-adDisplayTime;
        return diff>INTERVAL;
    }
    public void resetInterstitialAdDisplayTime(){
        adDisplayTime = System.currentTimeMillis();

    }

    public HitterEnum getHitter() {
        return hitter;
    }

    public void setHitter(HitterEnum hitter) {
        this.hitter = hitter;

    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Reads the coin set from the current theme, so setTheme must come first or this throws
     * NullPointerException.
     */
    public CoinSetEnum getCoinSet(){
        return theme.coinSetEnum;
    }

    public boolean isShowHitter(){
        return showHitter;
    }

    public void setShowHitter(boolean showHitter) {
        this.showHitter = showHitter;
    }

    /**
     * Clears only the per-game flags. Theme, hitter, board type, grouping, count and ad time are
     * kept.
     */
    public void reset(){
        queenCoverAwaited=false;
        showHitter=false;
    }

    public boolean isQueenCoverAwaited() {
        return queenCoverAwaited;
    }

    public void setQueenCoverAwaited(boolean queenCoverAwaited) {
        this.queenCoverAwaited = queenCoverAwaited;
    }

    public void setPlayerGrouping(PlayerGrouping playerGrouping) {
        this.playerGrouping = playerGrouping;
    }
    public PlayerGrouping getPlayerGrouping(){
        return playerGrouping;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    /**
     * False while no board type is set.
     */
    public boolean isCircular(){
        return boardType == BoardType.CIRCULAR;
    }

    public void setBoardType(BoardType boardType){
        this.boardType=boardType;
    }
}
