/*
 * Checks the scoring and turn rules, and the motion they depend on. Each test opens a fresh game
 * through start, fires GameHarness.shot at a chosen coin, or at none, and then reads the score
 * boards, CoinPool's remaining counts, GlobalConfig's queen-cover flag, the status text and whose
 * turn it is. The physics tests place a coin by hand and call VelocityHandler.step directly, so no
 * turn logic runs between steps.
 */
package com.game.carrom.screen;

import static com.game.carrom.GameHarness.idleUntil;
import static com.game.carrom.GameHarness.lastWhite;
import static com.game.carrom.GameHarness.play;
import static com.game.carrom.GameHarness.settings;
import static com.game.carrom.GameHarness.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rules after each shot, and the physics they rest on, in a game of two manual players:
 * Bottom plays white, Top black.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private Coin[] coins;
    /**
     * Set by start from CoinPool: the striker and queen at indices 0 and 1, a white at 2 and a
     * black at 11, as the scoring tests confirm.
     */
    private Coin striker, queen, white, black;

    private void start(int... clicks) {
        // When the first click is team, the right and left seats are filled with manual players
        // too, for four players in two teams. Otherwise they get 0 and stay empty.
        int others = clicks.length > 0 && clicks[0] == R.id.team ? R.id.manual : 0;
        play(settings(R.id.manual, others, R.id.manual, others), clicks);
        coins = CoinPool.instance.getAllCoins();
        striker = coins[0];
        queen = coins[1];
        white = coins[2];
        black = coins[11];
    }

    /**
     * Board 0 holds Bottom's (or team 1's) pocketed coins, board 1 Top's.
     */
    private static List<Coin> score(int board) {
        return ScoreBoards.instance.getScoreBoard(board).getCoins();
    }

    /**
     * Waits for the next PLACING state and then needs both the current player and the status line
     * to name the expected player.
     */
    private static void assertTurn(String player) {
        idleUntil(FSM.State.PLACING, 10);
        assertEquals(player, PlayerPool.instance.currPlayer().getPlayerName());
        assertEquals(player, DisplayableStatus.instance.text);
    }

    @Test
    public void ownCoinScoresAndPlaysAgain() {
        start();
        // Own coin: it goes to Bottom's board, the whites left drop from 9 to 8, and Bottom shoots
        // again.
        shot(white);
        assertTrue(white.isPocketed());
        assertEquals(Arrays.asList(white), score(0));
        assertEquals(8, CoinPool.instance.getRemainingCoin(CoinType.WHITE));
        assertTurn("Bottom");
    }

    @Test
    public void opponentCoinScoresForOpponentAndTurnPasses() {
        start();
        // A black pocketed by Bottom is scored for Top and the turn passes. A shot with no coin
        // then passes it back.
        shot(black);
        assertEquals(Arrays.asList(black), score(1));
        assertEquals(8, CoinPool.instance.getRemainingCoin(CoinType.BLACK));
        assertTurn("Top");
        shot();
        assertTurn("Bottom");
    }

    @Test
    public void queenIsCoveredByOwnCoin() {
        start();
        // Pocketing the queen sets the cover flag and keeps the turn. The covering white clears
        // it, and the white is listed before the queen on the board.
        shot(queen);
        assertTrue(GlobalConfig.instance.isQueenCoverAwaited());
        assertTurn("Bottom");
        shot(white);
        assertFalse(GlobalConfig.instance.isQueenCoverAwaited());
        assertEquals(Arrays.asList(white, queen), score(0));
    }

    @Test
    public void uncoveredQueenReturnsToTheCentre() {
        start();
        // An empty shot after the queen leaves her uncovered. She returns within one radius of the
        // centre, no other coin overlaps her by more than 0.5 px, and the turn passes.
        shot(queen);
        shot();
        assertFalse(queen.isPocketed());
        assertFalse(GlobalConfig.instance.isQueenCoverAwaited());
        PointF centre = BoardDimension.instance.getCentre();
        assertTrue(Math.hypot(queen.xCen - centre.x, queen.yCen - centre.y) < queen.rad);
        for (Coin coin : coins) {
            assertTrue(coin == queen || coin.isPocketed() || Math.hypot(coin.xCen - queen.xCen, coin.yCen - queen.yCen) > coin.rad + queen.rad - 0.5);
        }
        assertTurn("Top");
    }

    @Test
    public void pocketedStrikerIsFoul() {
        start();
        // Pocketing the striker is a foul: the white scored earlier goes back on the board, the
        // count returns to 9, Bottom's board empties and Top plays.
        shot(white);
        shot(striker);
        assertEquals("Foul", DisplayableStatus.instance.text);
        assertFalse(white.isPocketed());
        assertEquals(9, CoinPool.instance.getRemainingCoin(CoinType.WHITE));
        assertTrue(score(0).isEmpty());
        assertTurn("Top");
    }

    @Test
    public void lastCoinBeforeQueenIsFoul() {
        start();
        // Pocketing the last white while the queen is still out is a foul. The coin stays on the
        // board, and the count of 1 shows it was the only white left.
        Coin last = lastWhite();
        shot(last);
        assertEquals("Foul", DisplayableStatus.instance.text);
        assertFalse(last.isPocketed());
        assertEquals(1, CoinPool.instance.getRemainingCoin(CoinType.WHITE));
        assertTurn("Top");
    }

    @Test
    public void lastCoinAfterQueenWins() {
        start();
        // Marking the queen pocketed lets the last white win. The winner is known as soon as the
        // shot ends, and the status changes at GAME_OVER.
        queen.setPocketed(true);
        shot(lastWhite());
        assertEquals("Bottom", FSM.instance.getWinner());
        idleUntil(FSM.State.GAME_OVER, 10);
        assertEquals("Bottom wins", DisplayableStatus.instance.text);
    }

    @Test
    public void teamWinsUnderTeamName() {
        // In team play the board and the win message use the team name, not the player's.
        start(R.id.team);
        assertEquals("TEAM 1", ScoreBoards.instance.getScoreBoard(0).getName());
        queen.setPocketed(true);
        shot(lastWhite());
        idleUntil(FSM.State.GAME_OVER, 10);
        assertEquals("TEAM 1 wins", DisplayableStatus.instance.text);
    }

    /**
     * Rolls the coin from where it is with the given velocity until it stops or has turned back
     * along x, and returns the steps taken.
     */
    private static int roll(Coin coin, float xVel, float yVel) {
        // Velocities are set directly, keeping the coin where it is. The loop stops when step
        // returns false or when the x direction flips: with xVel 600, signum is 1, and the first
        // step that turns the coin back gives -1.
        coin.xVel = xVel;
        coin.yVel = yVel;
        int steps = 0;
        while (VelocityHandler.instance.step() && Math.signum(coin.xVel) == Math.signum(xVel)) steps++;
        return steps;
    }

    @Test
    public void coinBouncesOffTheSquareBoard() {
        start();
        RectF inner = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER);
        // Starts 40 px inside the right edge, rolling right at 600. After the bounce it must move
        // left faster than 300 and sit fully inside the edge.
        white.setAttribute(inner.right - 40, BoardDimension.instance.getCentre().y + 60, 0, 0);
        roll(white, 600, 0);
        assertTrue(white.xVel < -300);
        assertTrue(white.xCen < inner.right - white.rad);
        assertFalse(white.isPocketed());
    }

    @Test
    public void coinBouncesOffTheRoundBoard() {
        start(R.id.circular);
        PointF centre = BoardDimension.instance.getCentre();
        // Farthest the centre of this coin can be from the board centre on the round board.
        float edge = BoardDimension.instance.getDestRect(ComponentType.PLAY_BOARD_INNER).width() / 2 - white.rad;
        white.setAttribute(centre.x + 60, centre.y + 10, 0, 0);
        roll(white, 400, 100);
        // moving back towards the centre, still on the board
        assertTrue(white.xVel * (white.xCen - centre.x) + white.yVel * (white.yCen - centre.y) < 0);
        assertTrue(Math.hypot(white.xCen - centre.x, white.yCen - centre.y) <= edge);
        assertFalse(white.isPocketed());
    }

    @Test
    public void coinsCollideByMass() {
        start();
        PointF centre = BoardDimension.instance.getCentre();
        // White sits 80 px to the right of the striker on the same line. The loop records the
        // striker's speed before each step and stops at the first step in which white starts
        // moving.
        white.setAttribute(centre.x + 20, centre.y + 60, 0, 0);
        striker.setAttribute(centre.x - 60, centre.y + 60, 0, 0);
        striker.xVel = 500;
        float speed = 0;
        while (white.xVel == 0) {
            speed = striker.xVel;
            VelocityHandler.instance.step();
        }
        // the heavier striker hands the lighter coin more than its own speed and keeps a little
        assertTrue(white.xVel > striker.xVel && striker.xVel > 0);
        assertEquals(0, white.yVel, 0.01);
        // The test expects the striker's speed to be divided by DECCL in the impact step before
        // the collision shares it. Total momentum afterwards must match within 0.1%.
        float momentum = striker.mass * speed / VelocityHandler.instance.getDECCL();
        assertEquals(momentum, striker.mass * striker.xVel + white.mass * white.xVel, momentum * 0.001);
    }
}
