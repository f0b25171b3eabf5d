package com.game.carrom.algo;

import static com.game.carrom.GameHarness.idle;
import static com.game.carrom.GameHarness.idleUntil;
import static com.game.carrom.GameHarness.play;
import static com.game.carrom.GameHarness.settings;
import static com.game.carrom.GameHarness.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.Pocket;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoStrikerPlaceHelperTest {

    @Test
    public void automaticGamesPlayToAWinner() {
        int[][] games = {{R.id.auto, 0, R.id.auto, 0, R.id.rectanglular}, {R.id.auto, 0, R.id.auto, 0, R.id.circular},
                {R.id.auto, R.id.auto, R.id.auto, R.id.auto, R.id.team, R.id.rectanglular},
                {R.id.auto, R.id.auto, R.id.auto, R.id.auto, R.id.team, R.id.circular}};
        for (int[] game : games) {
            play(settings(game[0], game[1], game[2], game[3]), game[4], game.length > 5 ? game[5] : game[4]);
            for (int minute = 0; minute < 60 && FSM.instance.getWinner() == null; minute++) idle(60_000);
            assertNotNull(FSM.instance.getWinner());
        }
    }

    /**
     * A game of a manual bottom player (white) and an automatic top player (black), waiting for
     * the bottom player; the board holds only the striker and the given coins.
     */
    private static Coin[] manualAgainstAuto(int... keep) {
        play(settings(R.id.manual, 0, R.id.auto));
        Coin[] coins = CoinPool.instance.getAllCoins();
        for (int i = 1; i < 20; i++) coins[i].setPocketed(true);
        for (int i : keep) coins[i].setPocketed(false);
        return coins;
    }

    /**
     * Puts the coin at the given share of the way from the board's centre to the bottom left
     * pocket, which the top player can shoot it into straight.
     */
    private static Pocket inLine(Coin coin, float share) {
        Pocket pocket = PlayBoard.instance.getPockets()[3];
        PointF centre = BoardDimension.instance.getCentre();
        coin.setAttribute(centre.x + share * (pocket.xCen - centre.x), centre.y + share * (pocket.yCen - centre.y), 0, 0);
        return pocket;
    }

    @Test
    public void clearCoinIsPocketedAndPlaysAgain() {
        Coin[] coins = manualAgainstAuto(11, 12);
        shot();
        inLine(coins[11], 0.4f);
        // a second black coin, near the top edge, that the player can pocket only at an angle
        coins[12].setAttribute(BoardDimension.instance.getCentre().x, BoardDimension.instance.getCentre().y - 120, 0, 0);
        idleUntil(FSM.State.MOVING, 10);
        assertEquals("Top", PlayerPool.instance.currPlayer().getPlayerName());
        idleUntil(FSM.State.AIMING, 30);
        assertTrue(coins[11].isPocketed());
        assertEquals(1, ScoreBoards.instance.getScoreBoard(1).getCoins().size());
        assertEquals("Top", PlayerPool.instance.currPlayer().getPlayerName());
    }

    @Test
    public void playComesBackFromTheAutomaticPlayer() {
        play(settings(R.id.manual, 0, R.id.auto));
        shot();
        idleUntil(FSM.State.AIMING, 10);
        Coin striker = CoinPool.instance.getStriker();
        // in the band, its ends included
        RectF band = new RectF(PlayerPool.instance.currPlayer().playerRect);
        band.inset(-0.01f, -0.01f);
        assertTrue(band.contains(striker.xCen, striker.yCen));
        assertTrue(striker.yVel != 0 && GlobalConfig.instance.isShowHitter());
        idleUntil(FSM.State.PLACING, 600);
        assertEquals("Bottom", PlayerPool.instance.currPlayer().getPlayerName());
    }

    /**
     * @return the angle between the striker's velocity and its way to the spot from which it
     * sends the coin into the pocket
     */
    private static double offAim(Coin coin, Pocket pocket) {
        Player top = PlayerPool.instance.getAllPlayers()[1];
        Coin striker = top.getStrikerPosition();
        double toPocket = Math.atan2(pocket.yCen - coin.yCen, pocket.xCen - coin.xCen);
        double touch = striker.rad + coin.rad;
        double aim = Math.atan2(coin.yCen - touch * Math.sin(toPocket) - striker.yCen, coin.xCen - touch * Math.cos(toPocket) - striker.xCen);
        return Math.abs(Math.atan2(striker.yVel, striker.xVel) - aim);
    }

    @Test
    public void blockedPathIsNotChosen() {
        Coin[] coins = manualAgainstAuto(11, 2);
        Pocket pocket = inLine(coins[11], 0.4f);
        coins[2].setPocketed(true);
        assertTrue(offAim(coins[11], pocket) < 0.01);
        coins[2].setPocketed(false);
        inLine(coins[2], 0.7f);
        assertTrue(offAim(coins[11], pocket) > 0.1);
    }
}
