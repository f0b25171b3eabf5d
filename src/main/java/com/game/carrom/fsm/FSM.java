package com.game.carrom.fsm;

import android.os.Handler;
import android.os.Looper;

import com.game.carrom.activities.InterstitialAdHelper;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.HitterType;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.CarromConstants;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.screen.CarromGraphics;
import com.game.carrom.screen.DisplayableStatus;
import com.game.carrom.util.Util;

import java.util.List;

/**
 * The course of a game: whose turn it is, the shot in motion, the rules after each shot, pause
 * and resume. Everything runs on the main looper: a shot moves frame by frame through posted
 * steps, so the UI thread is never blocked.
 */
public class FSM implements CarromConstants {

    public enum State {
        /** a manual player places the striker and aims */
        PLACING,
        /** an automatic player's hitter is shown aimed before its shot */
        AIMING,
        MOVING,
        /** the rules are applied and the next turn is about to start */
        TURN_OVER,
        GAME_OVER,
        PAUSED
    }

    public static final FSM instance = new FSM();

    static final long FRAME_MS = 16, AIM_MS = 700, TURN_MS = 600;
    static final int STEPS_PER_FRAME = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final Runnable fire = this::fire;
    private final Runnable startTurn = this::startTurn;

    private State currentState;
    private State pausedState;
    private boolean breakShot;
    private HitterType hitter;
    private double hitterAngle;
    private String winner;

    private FSM() {
    }

    public State getCurrentState() {
        return currentState;
    }

    public HitterType getHitter() {
        return hitter;
    }

    public double getHitterAngle() {
        return hitterAngle;
    }

    public String getWinner() {
        return winner;
    }

    public void newGame() {
        handler.removeCallbacksAndMessages(null);
        GlobalConfig.instance.reset();
        CoinPool.instance.reset();
        PlayBoard.instance.reset();
        PlayerPool.instance.reset();
        ScoreBoards.instance.reset();
        hitter = GlobalConfig.instance.getHitter().newHitter();
        breakShot = true;
        winner = null;
        startTurn();
    }

    /**
     * Ends the game for good, so that the next game screen starts a new one.
     */
    public void endGame() {
        handler.removeCallbacksAndMessages(null);
        currentState = null;
    }

    public void pauseGame() {
        if (currentState == null || currentState == State.PAUSED) return;
        handler.removeCallbacksAndMessages(null);
        pausedState = currentState;
        currentState = State.PAUSED;
        DisplayableStatus.instance.showPause();
    }

    public void resumeGame() {
        if (currentState != State.PAUSED) return;
        currentState = pausedState;
        if (currentState == State.GAME_OVER) {
            DisplayableStatus.instance.showWinner(winner);
        } else {
            DisplayableStatus.instance.showResume();
        }
        if (currentState == State.MOVING) schedule(frame, FRAME_MS);
        else if (currentState == State.AIMING) schedule(fire, AIM_MS);
        else if (currentState == State.TURN_OVER) schedule(startTurn, TURN_MS);
    }

    /**
     * Shows the hitter behind the striker.
     *
     * @param angle direction from the striker to the hitter, in radians
     * @param pull  how far the hitter is pulled back
     */
    public void aim(double angle, double pull) {
        Coin striker = CoinPool.instance.getStriker();
        hitterAngle = angle;
        hitter.updateHitter(striker.xCen, striker.yCen, striker.rad + pull, angle);
        CarromGraphics.instance.paintAll();
    }

    /**
     * The manual player's shot.
     */
    public void strike(float xVel, float yVel) {
        if (currentState != State.PLACING) return;
        Coin striker = CoinPool.instance.getStriker();
        striker.xVel = xVel;
        striker.yVel = yVel;
        fire();
    }

    private void startTurn() {
        Player player = PlayerPool.instance.currPlayer();
        Coin striker = breakShot ? player.getStrikerPositionForBreak() : player.getStrikerPosition();
        GlobalConfig.instance.setShowHitter(true);
        if (player.getPlayerType() == PlayerType.MANUAL) {
            currentState = State.PLACING;
            aim(player.getAngHitter(), 0);
        } else {
            currentState = State.AIMING;
            float lineLength = BoardDimension.instance.getValue(ComponentType.LINE_HITTER);
            aim(Math.atan2(-striker.yVel, -striker.xVel),
                    Math.min(lineLength, Math.hypot(striker.xVel, striker.yVel) / ACCEL));
            schedule(fire, AIM_MS);
        }
        DisplayableStatus.instance.showCurrentPlayer();
    }

    private void fire() {
        GlobalConfig.instance.setShowHitter(false);
        VelocityHandler.instance.clearPocketed();
        breakShot = false;
        currentState = State.MOVING;
        // the shot itself starts at once: only the steps the game takes by itself wait for a
        // held message
        handler.post(frame);
    }

    private void frame() {
        if (currentState != State.MOVING) return;
        boolean moving = true;
        for (int i = 0; i < STEPS_PER_FRAME && moving; i++) {
            moving = VelocityHandler.instance.step();
        }
        CarromGraphics.instance.paintAll();
        if (moving) schedule(frame, FRAME_MS);
        else endShot();
    }

    /**
     * The rules, applied once nothing moves.
     */
    private void endShot() {
        currentState = State.TURN_OVER;
        PlayerPool pool = PlayerPool.instance;
        Player player = pool.currPlayer();
        CoinPool coins = CoinPool.instance;
        Coin queen = coins.getQueen();
        GlobalConfig config = GlobalConfig.instance;
        List<Coin> pocketed = VelocityHandler.instance.getPocketed();
        boolean foul = pocketed.contains(coins.getStriker());
        boolean queenIn = pocketed.contains(queen);

        // your own coins score for you, the opponent's for the opponent
        int own = 0;
        for (Coin coin : pocketed) {
            if (coin.coinType != CoinType.WHITE && coin.coinType != CoinType.BLACK) continue;
            coins.countDown(coin.coinType);
            if (player.isMyCoin(coin)) {
                own++;
                player.addCoinToScore(coin);
            } else {
                pool.nextPlayer().addCoinToScore(coin);
            }
        }
        boolean again = own > 0;

        // the queen is yours once covered by your own coin in the same or your next shot
        if (queenIn || config.isQueenCoverAwaited()) {
            config.setQueenCoverAwaited(false);
            if (foul || (!queenIn && own == 0)) {
                returnToCentre(queen);
            } else if (own > 0) {
                player.addCoinToScore(queen);
            } else {
                config.setQueenCoverAwaited(true);
                again = true;
            }
        }

        // pocketing the striker costs one of your scored coins
        if (foul) {
            again = false;
            returnCoin(player.removeCoinFromScore());
        }

        // a side whose last coin is in wins once the queen is off the board; before that the
        // last coin returns
        boolean queenTaken = queen.isPocketed() && !config.isQueenCoverAwaited();
        for (CoinType type : player.getCoinToGet() == CoinType.WHITE
                ? new CoinType[]{CoinType.WHITE, CoinType.BLACK} : new CoinType[]{CoinType.BLACK, CoinType.WHITE}) {
            if (coins.getRemainingCoin(type) > 0) continue;
            Player side = player.getCoinToGet() == type ? player : pool.nextPlayer();
            if (queenTaken) {
                winner = side.getScoreBoardName();
                break;
            }
            foul = true;
            again = false;
            returnCoin(side.removeCoinFromScore());
        }

        if (winner != null) {
            currentState = State.GAME_OVER;
            DisplayableStatus.instance.showWinner(winner);
            if (config.timeToShowAd()) InterstitialAdHelper.instance.displayAd();
            return;
        }
        if (foul) DisplayableStatus.instance.showFoul();
        if (!again) pool.changePlayer();
        schedule(startTurn, TURN_MS);
    }

    private void returnCoin(Coin coin) {
        if (coin == null) return;
        CoinPool.instance.countUp(coin.coinType);
        returnToCentre(coin);
    }

    /**
     * Puts the coin back on the free spot nearest to the centre, searching rings one coin radius
     * apart.
     */
    private void returnToCentre(Coin coin) {
        coin.setPocketed(false);
        float xOrg = BoardDimension.instance.getCentre().x;
        float yOrg = BoardDimension.instance.getCentre().y;
        for (int ring = 0; ; ring++) {
            int spots = Math.max(1, (int) (2 * Math.PI * ring));
            for (int i = 0; i < spots; i++) {
                double angle = 2 * Math.PI * i / spots;
                float x = xOrg + (float) (ring * coin.rad * Math.cos(angle));
                float y = yOrg + (float) (ring * coin.rad * Math.sin(angle));
                if (Util.isFree(x, y, coin.rad, coin)) {
                    coin.setAttribute(x, y, 0, 0);
                    return;
                }
            }
        }
    }

    private void schedule(Runnable runnable, long delay) {
        handler.postDelayed(runnable, Math.max(delay, CarromGraphics.instance.takeWait()));
    }
}
