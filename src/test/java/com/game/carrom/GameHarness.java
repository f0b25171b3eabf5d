package com.game.carrom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.carrom.activities.CarromSettingsActivity;
import com.game.carrom.activities.GameActivity;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Pocket;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.GlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Drives the app as a user would: the settings screen, Play, and the game screen with its surface.
 */
public class GameHarness {

    public static CarromSettingsActivity settings() {
        // a game left running by an earlier test would be resumed instead of started, and its
        // interstitial would keep the next one back for five minutes
        FSM.instance.endGame();
        try {
            Field adDisplayTime = GlobalConfig.class.getDeclaredField("adDisplayTime");
            adDisplayTime.setAccessible(true);
            adDisplayTime.setLong(GlobalConfig.instance, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(CarromSettingsActivity.class).setup().get();
    }

    /**
     * Clicks the seat's buttons until only the given one (R.id.manual, R.id.auto, or 0 for an
     * empty seat) is selected, and types the name.
     */
    public static void seat(Activity settings, int seatId, int buttonId, String name) {
        View seat = settings.findViewById(seatId);
        choose(seat, buttonId);
        ((EditText) seat.findViewById(R.id.playerName)).setText(name);
    }

    /**
     * Clicks the seat's buttons until only the given one (or none, for 0) is selected.
     */
    public static void choose(View seat, int buttonId) {
        for (int id : new int[]{R.id.manual, R.id.auto}) {
            View button = seat.findViewById(id);
            if (button.isSelected() != (id == buttonId)) button.performClick();
        }
    }

    /**
     * Fills the seats in the order bottom, right, top, left with the given buttons (0 for empty),
     * named after their seat.
     */
    public static CarromSettingsActivity settings(int... buttons) {
        CarromSettingsActivity settings = settings();
        String[] names = {"Bottom", "Right", "Top", "Left"};
        int[] seats = {R.id.bottom, R.id.right, R.id.top, R.id.left};
        for (int i = 0; i < 4; i++) {
            seat(settings, seats[i], i < buttons.length ? buttons[i] : 0, names[i]);
        }
        return settings;
    }

    public static ActivityController<GameActivity> play(Activity settings, int... clicks) {
        for (int id : clicks) settings.findViewById(id).performClick();
        settings.findViewById(R.id.playButton).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        SurfaceView screen = screen(game.get());
        for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(screen.getHolder());
        }
        return game;
    }

    public static SurfaceView screen(Activity game) {
        return (SurfaceView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the game until it waits in the given state, for at most the given number of seconds.
     */
    public static void idleUntil(FSM.State state, int seconds) {
        for (int i = 0; i < seconds * 10 && FSM.instance.getCurrentState() != state; i++) idle(100);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Once the manual player is to play, rolls each coin into its own pocket while the player
     * nudges the striker, and plays the shot to its end. A striker among the coins is shot into
     * its pocket instead.
     */
    public static void shot(Coin... coins) {
        idleUntil(FSM.State.PLACING, 10);
        Pocket[] pockets = PlayBoard.instance.getPockets();
        Coin striker = CoinPool.instance.getStriker();
        PointF centre = BoardDimension.instance.getCentre();
        float strikerX = 0, strikerY = -50;
        for (int i = 0; i < coins.length; i++) {
            float dx = Math.signum(pockets[i].xCen - centre.x), dy = Math.signum(pockets[i].yCen - centre.y);
            coins[i].setAttribute(pockets[i].xCen - 40 * dx, pockets[i].yCen - 40 * dy, 300 * dx, 300 * dy);
            if (coins[i] == striker) {
                strikerX = 300 * dx;
                strikerY = 300 * dy;
            }
        }
        FSM.instance.strike(strikerX, strikerY);
        for (int i = 0; i < 300 && FSM.instance.getCurrentState() == FSM.State.MOVING; i++) idle(100);
    }

    /**
     * Takes all white coins but the last off the board, as if the white side had pocketed them,
     * and returns the last.
     */
    public static Coin lastWhite() {
        Coin[] coins = CoinPool.instance.getAllCoins();
        for (int i = 2; i < 10; i++) {
            coins[i].setPocketed(true);
            CoinPool.instance.countDown(coins[i].coinType);
        }
        return coins[10];
    }
}
