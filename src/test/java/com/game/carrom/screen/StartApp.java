/*
 * Runs one whole session of the app under Robolectric. It finds the launcher activity through the
 * package manager and builds it, then turns each argument into a seat choice, an option click or a
 * shot limit, and clears the seats no argument names. It saves a PNG of the settings screen and
 * presses Play, stopping if a toast refuses it. Otherwise it builds GameActivity from the started
 * intent, fires the surface callbacks by hand, logs each shot until a winner, a manual turn or the
 * limit, and writes the final frame.
 */
package com.game.carrom.screen;

import static com.game.carrom.GameHarness.choose;
import static com.game.carrom.GameHarness.idle;
import static com.game.carrom.GameHarness.screen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.game.carrom.activities.GameActivity;
import com.game.carrom.domain.Coin;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.ScoreBoard;
import com.game.carrom.domain.ScoreBoards;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.VelocityHandler;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here, as a user would: fills the settings screen from
 * the arguments in the system property carrom.args, presses Play, opens the game and lets it run,
 * printing each shot. Not part of the test run; the README gives the command. Arguments:
 * seat=Manual|Auto[:name] for each filled seat (bottom, right, top, left), solo|team,
 * rect|circular, classic|dark|night, and the most shots to play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without the property, two auto seats, bottom and top, are played with the names given
        // here; a numeric argument replaces the 500-shot limit.
        String[] args = System.getProperty("carrom.args", "bottom=Auto:Ann top=Auto:Bob").trim().split("\\s+");
        int maxShots = 500;
        // The launcher intent is limited to this package and resolved, so the settings activity
        // class is found by name from the manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        Activity settings = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();

        List<String> seats = new ArrayList<>();
        for (String arg : args) {
            // Splits on = or : into at most three parts, so "top=Auto:Bob" gives top, Auto, Bob
            // and "team" gives one part. getIdentifier returns 0 when no view id has that name.
            String[] seat = arg.split("[=:]", 3);
            int seatId = settings.getResources().getIdentifier(seat[0], "id", settings.getPackageName());
            // Only a token with a value and a known seat id counts as a seat. Any type other than
            // manual picks auto, and a missing name leaves the field blank.
            if (seat.length > 1 && seatId != 0) {
                seats.add(seat[0]);
                View layout = settings.findViewById(seatId);
                choose(layout, seat[1].equalsIgnoreCase("manual") ? R.id.manual : R.id.auto);
                ((EditText) layout.findViewById(R.id.playerName)).setText(seat.length > 2 ? seat[2] : "");
            } else if (arg.matches("\\d+")) {
                maxShots = Integer.parseInt(arg);
            } else {
                // Other words are taken as ids of option views and clicked; "rect" is looked up
                // under the resource name rectanglular.
                int id = settings.getResources().getIdentifier(arg.equals("rect") ? "rectanglular" : arg, "id", settings.getPackageName());
                settings.findViewById(id).performClick();
            }
        }
        // Seats no argument named are set with 0.
        for (String seat : new String[]{"bottom", "right", "top", "left"}) {
            if (!seats.contains(seat)) choose(settings.findViewById(settings.getResources().getIdentifier(seat, "id", settings.getPackageName())), 0);
        }
        idle(0);
        save(settings.getWindow().getDecorView(), "carrom-settings.png");
        // Clears earlier toasts so the check below sees only a toast raised by this Play press.
        ShadowToast.reset();
        settings.findViewById(R.id.playButton).performClick();
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Play refused: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
            return;
        }

        // The game is built from the very intent Play started, so it carries the chosen board type
        // and theme printed below.
        Intent play = shadowOf(settings).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
        SurfaceView screen = screen(game);
        // Each registered callback is told the surface exists and has the view's size, so the game
        // gets a surface to draw on.
        for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(screen.getHolder());
            callback.surfaceChanged(screen.getHolder(), 0, screen.getWidth(), screen.getHeight());
        }
        System.out.println("Game: " + play.getSerializableExtra("boardType") + ", " + play.getSerializableExtra("theme"));

        shots:
        for (int shot = 1; shot <= maxShots; shot++) {
            // Waits for the next shot to start moving. Reaching PLACING instead is reported as a
            // manual player's turn, and the run stops there.
            while (FSM.instance.getCurrentState() != FSM.State.MOVING) {
                if (FSM.instance.getCurrentState() == FSM.State.PLACING) {
                    System.out.println("Waiting for " + PlayerPool.instance.currPlayer().getPlayerName() + " (manual) to play");
                    break shots;
                }
                idle(16);
            }
            // The shooter is read before the shot ends, since the turn may pass once it does.
            String shooter = PlayerPool.instance.currPlayer().getPlayerName();
            while (FSM.instance.getCurrentState() == FSM.State.MOVING) idle(16);
            StringBuilder line = new StringBuilder("Shot " + shot + ": " + shooter + " pocketed");
            for (Coin coin : VelocityHandler.instance.getPocketed()) line.append(' ').append(coin.coinType);
            if (VelocityHandler.instance.getPocketed().isEmpty()) line.append(" nothing");
            if (DisplayableStatus.instance.text.equals(DisplayableStatus.instance.FOUL)) line.append("; Foul");
            line.append(" |");
            // Lists the four score boards; only those with a rect are in play and printed.
            for (int i = 0; i < 4; i++) {
                ScoreBoard board = ScoreBoards.instance.getScoreBoard(i);
                if (board.getRect() != null) line.append(' ').append(board.getName()).append(' ').append(board.getCoins().size());
            }
            // Once there is a winner, the run idles for the ad's shown time so the final status
            // can appear before the line is printed and the loop ends.
            if (FSM.instance.getWinner() != null) {
                // the interstitial, when due, pauses the game until it is dismissed
                idle(InterstitialAd.SHOWN_MS);
                System.out.println(line + " | " + DisplayableStatus.instance.text);
                break;
            }
            System.out.println(line + " | next: " + PlayerPool.instance.currPlayer().getPlayerName());
        }
        // The closing frame is drawn by CarromGraphics at the surface view's size, whatever way
        // the loop ended.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        CarromGraphics.instance.draw(new Canvas(frame));
        write(frame, "carrom-game.png");
    }

    /**
     * Draws the view into a bitmap of its own size and writes it to the named file.
     */
    private static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, file);
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect; the file is written relative to the
     * working directory.
     */
    private static void write(Bitmap bitmap, String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
