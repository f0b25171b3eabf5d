/*
 * Robolectric tests of the settings screen, each starting from GameHarness.settings(), which ends
 * any running game and builds the activity afresh. A compact state string reads the selection of
 * every seat button and every mode, board and theme toggle, so one assertEquals checks the whole
 * screen. Other tests press Play and read either the refusal toast or the started intent,
 * round-trip saved choices through IOUtils, open the help dialogs and press back.
 */
package com.game.carrom.activities;

import static com.game.carrom.GameHarness.seat;
import static com.game.carrom.GameHarness.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.main.BuildConfig;
import com.game.carrom.main.R;
import com.game.carrom.screen.HelpMenuDialog;
import com.game.carrom.util.IOUtils;
import com.game.carrom.v2.ui.BoardType;
import com.game.carrom.v2.ui.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarromSettingsActivityTest {

    private static boolean selected(CarromSettingsActivity settings, int seatId, int buttonId) {
        return settings.findViewById(seatId).findViewById(R.id.playerType).findViewById(buttonId).isSelected();
    }

    /**
     * The string holds four seat letters in the order bottom, right, top, left (M manual, A auto,
     * - empty), then seven 0/1 flags for solo, team, rectangular, circular, classic, dark and
     * night. The defaults therefore read "M-A-1010100": manual bottom, auto top, solo, rectangular
     * and classic.
     */
    private static String state(CarromSettingsActivity s) {
        StringBuilder state = new StringBuilder();
        for (int seat : new int[]{R.id.bottom, R.id.right, R.id.top, R.id.left}) {
            state.append(selected(s, seat, R.id.manual) ? 'M' : selected(s, seat, R.id.auto) ? 'A' : '-');
        }
        for (int id : new int[]{R.id.solo, R.id.team, R.id.rectanglular, R.id.circular, R.id.classic, R.id.dark, R.id.night}) {
            state.append(s.findViewById(id).isSelected() ? '1' : '0');
        }
        return state.toString();
    }

    @Test
    public void opensWithDefaults() {
        assertEquals("M-A-1010100", state(settings()));
    }

    @Test
    public void buttonsKeepOneSelected() {
        CarromSettingsActivity s = settings();
        View manual = s.findViewById(R.id.right).findViewById(R.id.manual);
        View auto = s.findViewById(R.id.right).findViewById(R.id.auto);
        // The seat buttons toggle within one seat: manual on the empty right seat gives M, auto
        // then replaces it with A, and auto again empties the seat.
        manual.performClick();
        assertEquals("MMA-", state(s).substring(0, 4));
        auto.performClick();
        assertEquals("MAA-", state(s).substring(0, 4));
        auto.performClick();
        assertEquals("M-A-", state(s).substring(0, 4));
        // Each group keeps one selection: team clears solo and circular clears rectangular. Of
        // night then dark, only dark stays, which gives 0101010.
        for (int id : new int[]{R.id.team, R.id.circular, R.id.night, R.id.dark}) s.findViewById(id).performClick();
        assertEquals("0101010", state(s).substring(4));
        for (int id : new int[]{R.id.solo, R.id.rectanglular, R.id.classic}) s.findViewById(id).performClick();
        assertEquals("1010100", state(s).substring(4));
    }

    /**
     * Presses the given buttons, then Play, checks that no activity was started and returns the
     * text of the newest toast. Resetting the toasts first keeps an earlier message from being
     * read.
     */
    private static String refusal(CarromSettingsActivity s, int... clicks) {
        ShadowToast.reset();
        for (int id : clicks) s.findViewById(id).performClick();
        s.findViewById(R.id.playButton).performClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void playRefusesWrongSeatCounts() {
        CarromSettingsActivity s = settings();
        // Emptying top leaves one player. Then three players in solo mode, and the same three in
        // team mode, each meet a different refusal.
        seat(s, R.id.top, 0, "");
        assertEquals("Please select atleast 2 players.", refusal(s));
        seat(s, R.id.top, R.id.auto, "");
        seat(s, R.id.left, R.id.manual, "");
        assertEquals("Please select only 2 players to play as individuals.", refusal(s));
        assertEquals("4 players required to play in Teams.", refusal(s, R.id.team));
    }

    @Test
    public void playStartsGameAndSavesChoices() {
        CarromSettingsActivity s = settings();
        // Seats without a typed name reach the intent as Player 1 to Player 4 by seat order, while
        // the typed name Tom is kept.
        seat(s, R.id.right, R.id.manual, "");
        seat(s, R.id.top, R.id.auto, "Tom");
        seat(s, R.id.left, R.id.auto, "");
        s.findViewById(R.id.team).performClick();
        s.findViewById(R.id.circular).performClick();
        s.findViewById(R.id.dark).performClick();
        s.findViewById(R.id.playButton).performClick();

        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<PlayerTO> players = intent.getParcelableArrayListExtra("players");
        StringBuilder seats = new StringBuilder();
        for (PlayerTO p : players) seats.append(p.getPlayerPosition()).append(' ').append(p.getPlayerType()).append(' ').append(p.getPlayerName()).append(';');
        assertEquals("BOTTOM MANUAL Player 1;RIGHT MANUAL Player 2;TOP AUTO Tom;LEFT AUTO Player 4;", seats.toString());
        assertEquals("TEAM", intent.getStringExtra(s.getString(R.string.player_grouping)));
        // A circular board with the dark theme maps to Theme.CIRCULAR_DARK, and the board type
        // travels as a separate extra.
        assertEquals(Theme.CIRCULAR_DARK, intent.getSerializableExtra("theme"));
        assertEquals(BoardType.CIRCULAR, intent.getSerializableExtra("boardType"));

        // A fresh settings screen must come back with the saved seats, modes, board and theme, and
        // with the names, including the generated Player 2.
        CarromSettingsActivity again = settings();
        assertEquals("MMAA0101010", state(again));
        assertEquals("Tom", ((EditText) again.findViewById(R.id.top).findViewById(R.id.playerName)).getText().toString());
        assertEquals("Player 2", ((EditText) again.findViewById(R.id.right).findViewById(R.id.playerName)).getText().toString());
    }

    @Test
    public void boardTypeRoundTrips() {
        CarromSettingsActivity s = settings();
        for (BoardType type : BoardType.values()) {
            // Every BoardType must survive a save and load through the activity's storage. A
            // one-player list must then load back with its name.
            IOUtils.instance.saveBoardType(s, type);
            assertEquals(type, IOUtils.instance.loadBoardType(s));
        }
        IOUtils.instance.savePlayers(s, new ArrayList<>(Arrays.asList(new PlayerTO(PlayerPosition.LEFT, PlayerType.AUTO, "Al"))));
        assertEquals("Al", IOUtils.instance.loadPlayers(s).get(0).getPlayerName());
    }

    @Test
    public void rulesAndAboutOpenDialogs() {
        CarromSettingsActivity s = settings();
        String[][] expected = {{"Rules", "Pocket your own coin"}, {"About", "Version " + BuildConfig.VERSION_NAME}};
        int[] buttons = {R.id.rules, R.id.about};
        for (int i = 0; i < 2; i++) {
            s.findViewById(buttons[i]).performClick();
            // Each button should show an AlertDialog with exactly one view carrying the title text
            // and a HelpMenuDialog body whose TextView holds the expected phrase. Pressing the
            // positive button and idling the main looper must close the dialog.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ArrayList<View> titles = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(titles, expected[i][0], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, titles.size());
            HelpMenuDialog body = (HelpMenuDialog) shadowOf(dialog).getView();
            assertTrue(((TextView) body.getChildAt(0)).getText().toString().contains(expected[i][1]));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backLeavesTheApp() {
        CarromSettingsActivity s = settings();
        // Back on the settings screen must finish the activity.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }
}
