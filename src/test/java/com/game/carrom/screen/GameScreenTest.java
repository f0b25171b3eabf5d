/*
 * Drives whole games in Robolectric through the GameHarness helpers and checks what the player
 * would see and what the game keeps. Each test opens a manual game through playManual, then sends
 * touches, button presses or FSM calls to the screen. It then reads the shared singletons
 * (CoinPool, PlayerPool, ScoreBoards, FSM, DisplayableStatus, BoardDimension), and two tests also
 * read the pixels of a frame drawn off screen. The singletons hold the state between calls, so
 * every check comes after play has set them up for the current game.
 */
package com.game.carrom.screen;

import static com.game.carrom.GameHarness.idle;
import static com.game.carrom.GameHarness.idleUntil;
import static com.game.carrom.GameHarness.lastWhite;
import static com.game.carrom.GameHarness.play;
import static com.game.carrom.GameHarness.screen;
import static com.game.carrom.GameHarness.settings;
import static com.game.carrom.GameHarness.shot;
import static com.game.carrom.GameHarness.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.game.carrom.activities.GameActivity;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.PlayBoardCircular;
import com.game.carrom.domain.PlayBoardSquare;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.Pocket;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.ComponentType;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.repo.VelocityHandler;
import com.game.carrom.util.IOUtils;
import com.game.carrom.v2.ui.Theme;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Board geometry for the open game; rects are read from it only after playManual, so they
     * match the board that game chose.
     */
    private final BoardDimension dimension = BoardDimension.instance;
    /**
     * Filled by playManual: index 0 is the striker and index 1 the queen, as playOpensTheGame and
     * manualShot rely on.
     */
    private Coin[] coins;

    /**
     * Resets the powder flag on the VelocityHandler singleton after each test, since
     * restartAndPowder toggles it and the flag lives outside any one game.
     */
    @After
    public void powderOff() {
        VelocityHandler.instance.setPowder(false);
    }

    /**
     * Kept so tests can pause, resume and destroy the activity through its lifecycle.
     */
    private ActivityController<GameActivity> game;
    private View screen;

    /**
     * Seats are filled with manual, 0 and manual, giving the Bottom and Top players checked below;
     * extra clicks such as board or theme choices are passed on to play.
     */
    private void playManual(int... clicks) {
        game = play(settings(R.id.manual, 0, R.id.manual), clicks);
        screen = screen(game.get());
        coins = CoinPool.instance.getAllCoins();
    }

    /**
     * Sends only an ACTION_UP at the centre of the button's destination rect, which is enough here
     * to trigger restart, powder and the settings dialog.
     */
    private void press(ComponentType button) {
        RectF rect = dimension.getDestRect(button);
        touch(screen, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
    }

    /**
     * Asserts the colours of the frame at the given points, as x, y, colour triples.
     */
    private void assertFrame(float... points) {
        // The frame is sized to the screen dimensions rounded to whole pixels and drawn by the
        // CarromGraphics singleton straight onto this bitmap, with no surface involved.
        Bitmap frame = Bitmap.createBitmap(Math.round(dimension.getValue(ComponentType.W_SCREEN)),
                Math.round(dimension.getValue(ComponentType.H_SCREEN)), Bitmap.Config.ARGB_8888);
        CarromGraphics.instance.draw(new Canvas(frame));
        // Walks the varargs three at a time, so (2, 2, 0xffd8c7a0) checks pixel (2, 2). Colours
        // with alpha ff are ints between -2^24 and -1, which a float holds exactly, so the cast
        // back to int gives the same colour, and hex strings make a failure readable.
        for (int i = 0; i < points.length; i += 3) {
            assertEquals("point " + i / 3, Integer.toHexString((int) points[i + 2]),
                    Integer.toHexString(frame.getPixel((int) points[i], (int) points[i + 1])));
        }
    }

    /**
     * Native graphics mode makes Bitmap and Canvas render real pixels, which assertFrame reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playOpensTheGame() {
        playManual();
        // With no extra clicks the game opens on the square board in the classic rectangular
        // theme.
        assertTrue(PlayBoard.instance instanceof PlayBoardSquare);
        assertEquals(Theme.RECT_CLASSIC, GlobalConfig.instance.getTheme());
        // the queen in the centre, then rings of six at 2, 2 sqrt(3) and 4 coin radii
        PointF centre = dimension.getCentre();
        assertEquals(0, Math.hypot(coins[1].xCen - centre.x, coins[1].yCen - centre.y), 0.01);
        int[] rings = new int[3];
        for (int i = 2; i < 20; i++) {
            assertFalse(coins[i].isPocketed());
            // Distance in coin radii is sorted into three bins split at 2.5 and 3.7, between the
            // rings at 2, about 3.46 and 4. For example, d = 3.46 lands in bin 1. The 18 coins at
            // indices 2 to 19 must give six per ring.
            double d = Math.hypot(coins[i].xCen - centre.x, coins[i].yCen - centre.y) / coins[i].rad;
            rings[d < 2.5 ? 0 : d < 3.7 ? 1 : 2]++;
        }
        assertEquals("[6, 6, 6]", Arrays.toString(rings));
        // Bottom plays first, its striker starts inside Bottom's D, and the status line shows that
        // player's name.
        Player first = PlayerPool.instance.currPlayer();
        assertEquals(PlayerPosition.BOTTOM, first.getPlayerPosition());
        assertTrue(first.isStrikerInsidePlayerD(coins[0]));
        assertEquals("Bottom", DisplayableStatus.instance.text);
        assertEquals("Bottom", ScoreBoards.instance.getScoreBoard(0).getName());
        assertEquals("Top", ScoreBoards.instance.getScoreBoard(1).getName());

        RectF inner = dimension.getDestRect(ComponentType.PLAY_BOARD_INNER);
        RectF outer = dimension.getDestRect(ComponentType.PLAY_BOARD_OUTER);
        float border = dimension.getValue(ComponentType.PLAY_BOARD_BORDER);
        RectF score = dimension.getDestRect(ComponentType.SCORE_BOARD_2);
        RectF status = dimension.getDestRect(ComponentType.STATUS);
        RectF restart = dimension.getDestRect(ComponentType.RESTART);
        RectF powder = dimension.getDestRect(ComponentType.POWDER_BUTTON);
        RectF theme = dimension.getDestRect(ComponentType.SETTING_BUTTON);
        // Middle of the border strip under the inner board, where the icon and turn arrow of the
        // bottom player are drawn.
        float iconY = inner.bottom + border / 2;
        // Every point sits 2 or 3 px inside its rect or at the given offset from the centre.
        assertFrame(2, 2, 0xffd8c7a0, // background
                outer.left + 2, centre.y, 0xff6b3e1e, // border
                inner.right - 3, centre.y, 0xfff2dca8, // board
                centre.x + border / 2, iconY, 0xff43a047, // manual player's icon
                centre.x - border / 2, iconY, 0xffffeb3b, // turn arrow
                score.right - 3, score.top + 3, 0xffeeddb5,
                status.right - 3, status.bottom - 3, 0xfff5e6c8,
                restart.left + 2, restart.top + 2, 0xffc62828,
                powder.left + 2, powder.top + 2, 0xff00897b,
                theme.left + 2, theme.top + 2, 0xff5e35b1);
    }

    @Test
    public void manualShot() {
        playManual();
        Coin striker = coins[0];
        RectF band = PlayerPool.instance.currPlayer().playerRect;
        float y = striker.yCen;
        // Dragging past the band's right end and upwards leaves the striker at band.right with y
        // unchanged: placement clamps it to the band and moves it only along x.
        touch(screen, MotionEvent.ACTION_DOWN, striker.xCen, y);
        touch(screen, MotionEvent.ACTION_MOVE, band.right + 50, y - 40);
        touch(screen, MotionEvent.ACTION_UP, band.right + 50, y - 40);
        assertEquals(band.right, striker.xCen, 0.01);
        assertEquals(y, striker.yCen, 0.01);
        // Drags the striker back to the middle of the band before the pull.
        touch(screen, MotionEvent.ACTION_DOWN, striker.xCen, y);
        touch(screen, MotionEvent.ACTION_MOVE, band.centerX(), y);
        touch(screen, MotionEvent.ACTION_UP, band.centerX(), y);

        // the hitter hangs below the bottom player's striker: pull it 30 px further down
        float grabY = y + striker.rad + 25;
        touch(screen, MotionEvent.ACTION_DOWN, striker.xCen, grabY);
        touch(screen, MotionEvent.ACTION_MOVE, striker.xCen, grabY + 30);
        touch(screen, MotionEvent.ACTION_UP, striker.xCen, grabY + 30);
        // A straight 30 px pull down gives no x speed and an upward (negative) y speed of 30 times
        // ACCEL, within 0.5.
        assertEquals(FSM.State.MOVING, FSM.instance.getCurrentState());
        assertEquals(0, striker.xVel, 0.01);
        assertEquals(-30 * VelocityHandler.instance.getACCEL(), striker.yVel, 0.5);

        float queenY = coins[1].yCen;
        // Runs the game until the FSM is back in PLACING; every coin must then be exactly at rest.
        idleUntil(FSM.State.PLACING, 30);
        for (Coin coin : coins) assertEquals(0, Math.hypot(coin.xVel, coin.yVel), 0);
        // the striker went up, into the coins around the queen, and pushed the queen up
        assertTrue(coins[1].yCen < queenY);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeButtonChangesTheme() {
        playManual();
        // The settings button opens a dialog and pauses the game while it is up.
        press(ComponentType.SETTING_BUTTON);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(FSM.State.PAUSED, FSM.instance.getCurrentState());
        // The queen's bitmap is kept so the test can show that the theme change loads a new image
        // object.
        Bitmap queen = coins[1].getImage();
        dialog.findViewById(R.id.dark).performClick();
        // The chosen theme is saved and read back through IOUtils with the activity as context.
        assertEquals(Theme.RECT_DARK, IOUtils.instance.loadTheme(game.get()));
        assertNotSame(queen, coins[1].getImage());
        RectF inner = dimension.getDestRect(ComponentType.PLAY_BOARD_INNER);
        RectF score = dimension.getDestRect(ComponentType.SCORE_BOARD_1);
        // After the switch the frame shows the dark theme's background, board and score board
        // colours.
        assertFrame(2, 2, 0xff2e2e2e, inner.right - 3, dimension.getCentre().y, 0xff7a7a7a,
                score.right - 3, score.top + 3, 0xffc4c4c4);
        // OK closes the dialog and returns the game to PLACING.
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(FSM.State.PLACING, FSM.instance.getCurrentState());
    }

    /**
     * @return how far a coin rolls from the given speed
     */
    private float slide(float speed) {
        // Puts coins[2] 100 px left of the centre and 60 px below it, moving right at the given
        // speed with no y speed.
        Coin coin = coins[2];
        float x = dimension.getCentre().x - 100;
        coin.setAttribute(x, dimension.getCentre().y + 60, speed, 0);
        while (VelocityHandler.instance.step()) ;
        return coin.xCen - x;
    }

    @Test
    public void restartAndPowder() {
        playManual();
        // Pocketing one white gives Bottom one scored coin, so restart has something to clear.
        shot(coins[2]);
        assertEquals(1, ScoreBoards.instance.getScoreBoard(0).getCoins().size());
        // Restart empties the score board, puts every coin back on the board, keeps both players
        // and returns to PLACING.
        press(ComponentType.RESTART);
        assertEquals(0, ScoreBoards.instance.getScoreBoard(0).getCoins().size());
        for (Coin coin : coins) assertFalse(coin.isPocketed());
        assertEquals(2, PlayerPool.instance.getNumOfPlayers());
        assertEquals(FSM.State.PLACING, FSM.instance.getCurrentState());

        // The same slide is measured three times. Powder on must carry the coin more than 1.5
        // times as far. Powder off must give back the first distance within 0.01, so the toggle
        // leaves no other trace.
        float plain = slide(100);
        press(ComponentType.POWDER_BUTTON);
        assertTrue(slide(100) > 1.5 * plain);
        press(ComponentType.POWDER_BUTTON);
        assertEquals(plain, slide(100), 0.01);
    }

    @Test
    public void pauseAndResume() {
        playManual();
        // Strikes straight up at 600 and lets it run 100 ms so the striker is mid-move when
        // paused.
        FSM.instance.strike(0, -600);
        idle(100);
        float y = coins[0].yCen, yVel = coins[0].yVel;
        // While paused, a further second of idling must not move the striker at all.
        game.pause();
        assertEquals("Paused", DisplayableStatus.instance.text);
        idle(1000);
        assertEquals(y, coins[0].yCen, 0);
        // Resume must restore MOVING and the exact speed held at the pause, and the shot then
        // plays out.
        game.resume();
        assertEquals("Resumed", DisplayableStatus.instance.text);
        assertEquals(FSM.State.MOVING, FSM.instance.getCurrentState());
        assertEquals(yVel, coins[0].yVel, 0);
        idleUntil(FSM.State.PLACING, 30);
        assertTrue(coins[0].yCen != y);
    }

    @Test
    public void adAtGameOver() {
        playManual();
        // With the queen already pocketed, the last white is placed 30 px right of and below
        // pocket 0 and sent diagonally into it. A weak striker shot starts the turn that pockets
        // it.
        coins[1].setPocketed(true);
        Pocket pocket = PlayBoard.instance.getPockets()[0];
        lastWhite().setAttribute(pocket.xCen + 30, pocket.yCen + 30, -300, -300);
        FSM.instance.strike(0, -50);
        // The game pauses first. Only after idling for the ad's shown time does it reach GAME_OVER
        // with Bottom named the winner, and no further ad is due.
        idleUntil(FSM.State.PAUSED, 10);
        assertEquals("Paused", DisplayableStatus.instance.text);
        idle(InterstitialAd.SHOWN_MS);
        assertEquals(FSM.State.GAME_OVER, FSM.instance.getCurrentState());
        assertEquals("Bottom wins", DisplayableStatus.instance.text);
        assertFalse(GlobalConfig.instance.timeToShowAd());
    }

    @Test
    public void backEndsTheGame() {
        playManual();
        // Back finishes the activity. Once it is paused, stopped and destroyed, the FSM has no
        // current state.
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing());
        game.pause().stop().destroy();
        assertNull(FSM.instance.getCurrentState());

        // A second game in the same test takes four seats, team play, the circular board and the
        // night theme. It must rebuild players, board, theme and team-named score boards, and
        // start in PLACING.
        game = play(settings(R.id.manual, R.id.auto, R.id.manual, R.id.auto), R.id.team, R.id.circular, R.id.night);
        assertEquals(4, PlayerPool.instance.getNumOfPlayers());
        assertTrue(PlayBoard.instance instanceof PlayBoardCircular);
        assertEquals(Theme.CIRCULAR_NIGHT, GlobalConfig.instance.getTheme());
        assertEquals("TEAM 2", ScoreBoards.instance.getScoreBoard(1).getName());
        assertEquals(FSM.State.PLACING, FSM.instance.getCurrentState());
    }
}
