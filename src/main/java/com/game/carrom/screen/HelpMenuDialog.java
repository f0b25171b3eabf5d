/*
 * Builds the scrolling body of a help dialog from a menu item. It shows either one fixed block of
 * rules text or an about text that carries the build's version name.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.carrom.domain.MenuItem;
import com.game.carrom.main.BuildConfig;

/**
 * The body of a help dialog: the rules as the game enforces them, or what the app is.
 */
public class HelpMenuDialog extends ScrollView {

    /**
     * The rules-dialog test looks for the phrase "Pocket your own coin" in this text, so rewording
     * rule 1 breaks that test. Paragraphs are separated by blank lines inside the single string,
     * which the TextView shows as it stands.
     */
    static final String RULES = "Players take turns in the order bottom, right, top, left. "
            + "The first player plays white, the next black, and so on; in teams bottom and top "
            + "are TEAM 1 (white), right and left TEAM 2 (black).\n\n"
            + "Place the striker in your band, pull the hitter back and let go: the striker goes "
            + "the opposite way, faster for a longer pull.\n\n"
            + "1. Pocket your own coin: it scores and you play again.\n"
            + "2. Pocket your opponent's coin: it scores for them.\n"
            + "3. The queen is yours once you cover it by pocketing your own coin in the same or "
            + "your next shot; otherwise it returns to the centre.\n"
            + "4. Pocketing the striker is a foul: one of your scored coins returns to the centre "
            + "and your turn ends.\n"
            + "5. A side wins when its last coin is pocketed and the queen is off the board; "
            + "pocketing your last coin while the queen is on the board is a foul and that coin "
            + "returns.\n"
            + "6. Otherwise the turn passes.";

    public HelpMenuDialog(Context context, MenuItem menuItem) {
        super(context);
        TextView text = new TextView(context);
        // These padding values are raw pixels, not density-scaled, so the margin looks narrower on
        // denser screens.
        text.setPadding(30, 20, 30, 20);
        // Only MenuItem.RULES selects the rules; every other item gets the about text. The about
        // test checks that text's version line against BuildConfig.VERSION_NAME.
        text.setText(menuItem == MenuItem.RULES ? RULES
                : "Carrom\nVersion " + BuildConfig.VERSION_NAME + "\n\nPlay carrom on your own, against friends "
                + "or in teams, by touch or against automatic players.");
        addView(text);
    }
}
