/*
 * Settings screen where the user picks which of four seats are filled, and whether each seat has a
 * manual or automatic player. The user also picks solo or team play, a board shape and a colour
 * theme, then starts a game. onCreate wires each seat's two toggle buttons and the board, theme
 * and grouping buttons, then loadSettings restores the last saved choices through IOUtils. A
 * view's selected flag is the only state: the setter methods keep each button group exclusive and
 * swap backgrounds to match. The play handler reads those flags back, checks the player count,
 * saves the choices and passes them to GameActivity as intent extras.
 */
package com.game.carrom.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.carrom.domain.MenuItem;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerPosition;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.domain.PlayerType;
import com.game.carrom.main.R;
import com.game.carrom.screen.HelpMenuDialog;
import com.game.carrom.util.IOUtils;
import com.game.carrom.v2.ui.BoardType;
import com.game.carrom.v2.ui.Theme;

import java.util.ArrayList;

public class CarromSettingsActivity extends Activity {


    /**
     * Board and theme buttons are kept as fields because the click handlers, setTheme and the play
     * handler read and change their selected flags after onCreate.
     */
    ImageButton rectangular;
    ImageButton circular;
    Button themeClassic;
    Button themeDark;
    Button themeNight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must come after requestWindowFeature, because Android refuses window
        // feature requests once content has been set.
        setContentView(R.layout.activity_carrom_settings);

        // Each seat is a layout that holds its own playerType and playerName children, so those
        // child ids are looked up inside the seat view rather than on the whole activity.
        View bottom = findViewById(R.id.bottom);
        View right = findViewById(R.id.right);
        View top = findViewById(R.id.top);
        View left = findViewById(R.id.left);

        // Listeners must be attached before loadSettings runs, but the order does not matter to
        // the stored state, since restoring sets the flags directly without clicks.
        setPlayerTypeListeners(bottom);
        setPlayerTypeListeners(right);
        setPlayerTypeListeners(top);
        setPlayerTypeListeners(left);

        rectangular = findViewById(R.id.rectanglular);
        circular = findViewById(R.id.circular);

        rectangular.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setRectangularBoard();
            }
        });

        circular.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setCircularBoard();
            }
        });

        themeClassic = findViewById(R.id.classic);
        themeDark = findViewById(R.id.dark);
        themeNight = findViewById(R.id.night);

        themeClassic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setThemeClassic();
            }
        });

        themeDark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setThemeDark();
            }
        });

        themeNight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setThemeNight();
            }
        });

        findViewById(R.id.solo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setSoloGame();
            }
        });

        findViewById(R.id.team).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setTeamGame();
            }
        });

        // Seats are collected in the fixed order bottom, right, top, left, and a seat counts only
        // if its manual or auto button is selected.
        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ArrayList<PlayerTO> players = new ArrayList<>();
                // num is the number for the next default name and becomes 2 only once bottom is
                // taken, so default names follow the filled seats in order. Example: with only
                // right and left selected, right gets Player 1 and left gets Player 2.
                int num = 1;
                if (isPlayerSelected(bottom)) {
                    players.add(new PlayerTO(PlayerPosition.BOTTOM, getType(bottom), getName(bottom, "Player 1")));
                    num = 2;
                }

                if (isPlayerSelected(right)) {
                    // The post-increment uses the current num for this name, then advances it for
                    // the next filled seat.
                    players.add(new PlayerTO(PlayerPosition.RIGHT, getType(right), getName(right, "Player " + (num++))));
                }

                if (isPlayerSelected(top)) {
                    players.add(new PlayerTO(PlayerPosition.TOP, getType(top), getName(top, "Player " + (num++))));
                }

                if (isPlayerSelected(left)) {
                    players.add(new PlayerTO(PlayerPosition.LEFT, getType(left), getName(left, "Player " + (num++))));
                }

                PlayerGrouping grouping = getPlayerGrouping();

                // The checks run in order. Fewer than two seats always fails. Solo needs exactly
                // two, so three seats in solo fail. Team needs four, which is every seat, so any
                // empty seat fails.
                if (players.size() < 2) {
                    showCustomToast("Please select atleast 2 players.");
                    return;
                } else if (grouping == PlayerGrouping.INDIVIDUAL && players.size() != 2) {
                    showCustomToast("Please select only 2 players to play as individuals.");
                    return;
                } else  if (grouping == PlayerGrouping.TEAM && players.size() < 4) {
                    showCustomToast("4 players required to play in Teams.");
                    return;
                }

                // The defaults are rectangular and classic. The board shape picks the theme
                // family, night wins over dark if both flags were somehow set, and classic is the
                // fallback.
                BoardType boardType = BoardType.RECT;
                Theme theme = Theme.RECT_CLASSIC;

                if(circular.isSelected()) {
                    boardType = BoardType.CIRCULAR;
                    if(themeNight.isSelected()) {
                        theme = Theme.CIRCULAR_NIGHT;
                    } else if(themeDark.isSelected()) {
                        theme = Theme.CIRCULAR_DARK;
                    } else {
                        theme = Theme.CIRCULAR_CLASSIC;
                    }
                } else if(themeNight.isSelected()) {
                    theme = Theme.RECT_NIGHT;
                } else if(themeDark.isSelected()) {
                    theme = Theme.RECT_DARK;
                }


                // Choices are saved before the game starts, so loadSettings can restore them the
                // next time this screen is created.
                IOUtils.instance.savePlayers(CarromSettingsActivity.this, players);
                IOUtils.instance.savePlayerGrouping(CarromSettingsActivity.this, grouping);
                IOUtils.instance.saveTheme(CarromSettingsActivity.this, theme);

                Intent intent = new Intent(CarromSettingsActivity.this, GameActivity.class);
                intent.putParcelableArrayListExtra("players", players);
                // The grouping is sent as its enum name under a key read from string resources,
                // while the other extras use the literal keys here; GameActivity must read them
                // with the same keys.
                intent.putExtra(getResources().getString(R.string.player_grouping), grouping.name());
                intent.putExtra("theme", theme);
                intent.putExtra("boardType", boardType);
                startActivity(intent);
            }
        });

        findViewById(R.id.rules).setOnClickListener((View v) -> {
            showHelpMenu(MenuItem.RULES);
        });

        findViewById(R.id.about).setOnClickListener((View v) -> {
            showHelpMenu(MenuItem.ABOUT);
        });

        // This runs last because it calls setters that use the fields and views found above.
        loadSettings();
    }

    /**
     * The selected flag, which the play handler reads, and the background drawable are always
     * changed together, so the screen shows what will be used.
     */
    private void setRectangularBoard() {
        rectangular.setSelected(true);
        rectangular.setBackgroundResource(R.drawable.reactangular_select);
        circular.setSelected(false);
        circular.setBackgroundResource(R.drawable.circular);
    }

    private void setCircularBoard() {
        rectangular.setSelected(false);
        rectangular.setBackgroundResource(R.drawable.reactangular);
        circular.setSelected(true);
        circular.setBackgroundResource(R.drawable.circular_select);
    }

    /**
     * The three theme setters follow one pattern: after any of them, exactly one theme button is
     * selected.
     */
    private void setThemeNight() {
        themeClassic.setSelected(false);
        themeClassic.setBackgroundResource(R.drawable.rounded_button);
        themeDark.setSelected(false);
        themeDark.setBackgroundResource(R.drawable.rounded_button);
        themeNight.setSelected(true);
        themeNight.setBackgroundResource(R.drawable.rounded_button_select);
    }

    private void setThemeDark() {
        themeClassic.setSelected(false);
        themeClassic.setBackgroundResource(R.drawable.rounded_button);
        themeDark.setSelected(true);
        themeDark.setBackgroundResource(R.drawable.rounded_button_select);
        themeNight.setSelected(false);
        themeNight.setBackgroundResource(R.drawable.rounded_button);
    }

    private void setThemeClassic() {
        themeClassic.setSelected(true);
        themeClassic.setBackgroundResource(R.drawable.rounded_button_select);
        themeDark.setSelected(false);
        themeDark.setBackgroundResource(R.drawable.rounded_button);
        themeNight.setSelected(false);
        themeNight.setBackgroundResource(R.drawable.rounded_button);
    }

    /**
     * Used only when restoring settings. Unlike the click listeners, it forces the manual state
     * instead of toggling it.
     */
    private void setManualPlayer(View player) {
        View playerTypeHolder = player.findViewById(R.id.playerType);
        ImageButton manual = playerTypeHolder.findViewById(R.id.manual);
        manual.setSelected(true);
        manual.setImageResource(R.drawable.manual_setting_select);
        ImageButton auto = playerTypeHolder.findViewById(R.id.auto);
        auto.setSelected(false);
        auto.setImageResource(R.drawable.auto_setting);
    }

    private void setAutoPlayer(View player) {
        View playerTypeHolder = player.findViewById(R.id.playerType);
        ImageButton manual = playerTypeHolder.findViewById(R.id.manual);
        manual.setSelected(false);
        manual.setImageResource(R.drawable.manual_setting);
        ImageButton auto = playerTypeHolder.findViewById(R.id.auto);
        auto.setSelected(true);
        auto.setImageResource(R.drawable.auto_setting_select);
    }

    /**
     * A seat with neither button selected is empty and is left out of the game.
     */
    private boolean isPlayerSelected(View playerLayout) {
        View playerTypeHolder = playerLayout.findViewById(R.id.playerType);
        ImageButton manual = playerTypeHolder.findViewById(R.id.manual);
        ImageButton auto = playerTypeHolder.findViewById(R.id.auto);
        return manual.isSelected() || auto.isSelected();
    }

    /**
     * Each button toggles itself and always clears the other, so a seat is in one of three states:
     * empty, manual or auto. Clicking the already selected button empties the seat.
     */
    public void setPlayerTypeListeners(View playerLayoutHolder) {
        View playerTypeHolder = playerLayoutHolder.findViewById(R.id.playerType);
        ImageButton manual = playerTypeHolder.findViewById(R.id.manual);
        ImageButton auto = playerTypeHolder.findViewById(R.id.auto);
        manual.setOnClickListener(l -> {
            if(manual.isSelected()) {
                manual.setSelected(false);
                manual.setImageResource(R.drawable.manual_setting);
            } else {
                manual.setSelected(true);
                manual.setImageResource(R.drawable.manual_setting_select);
            }
            auto.setSelected(false);
            auto.setImageResource(R.drawable.auto_setting);
        });

        auto.setOnClickListener(l -> {
            if(auto.isSelected()) {
                auto.setSelected(false);
                auto.setImageResource(R.drawable.auto_setting);
            } else {
                auto.setSelected(true);
                auto.setImageResource(R.drawable.auto_setting_select);
            }
            manual.setSelected(false);
            manual.setImageResource(R.drawable.manual_setting);
        });
    }

    /**
     * Empty input falls back to the numbered default. Text made only of spaces is kept as the
     * name, because only length zero is checked.
     */
    public String getName(View player, String defaultName) {
        EditText playerText = player.findViewById(R.id.playerName);
        String name = playerText.getText().toString();

        if (name == null || name.length() == 0) {
            return defaultName;
        }
        return name;
    }

    /**
     * Meaningful only for a selected seat: an empty seat also reports AUTO, because only the
     * manual flag is tested.
     */
    public PlayerType getType(View player) {
        View playerTypeHolder = player.findViewById(R.id.playerType);
        ImageButton manual = playerTypeHolder.findViewById(R.id.manual);
        return manual.isSelected() ? PlayerType.MANUAL : PlayerType.AUTO;
    }

    /**
     * Solo is returned whenever team is not selected, including when neither button is.
     */
    public PlayerGrouping getPlayerGrouping() {
        View gameTypeHolder = findViewById(R.id.gameType);
        Button teamType = gameTypeHolder.findViewById(R.id.team);
        return teamType.isSelected() ? PlayerGrouping.TEAM : PlayerGrouping.INDIVIDUAL;
    }

    /**
     * Inflates the custom_toast layout and shows it briefly, centred vertically; it is used for
     * the player-count messages.
     */
    public void showCustomToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));

        // set a message
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Builds an alert with a centred white title taken from the menu item and a HelpMenuDialog
     * body; the OK handler is empty, so the button just closes the dialog.
     */
    private void showHelpMenu(MenuItem menuItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textView = new TextView(this);
        textView.setText(menuItem.title);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        builder.setCustomTitle(textView);
        builder.setView(new HelpMenuDialog(this, menuItem));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the button only after show has run, so these params are applied
        // afterwards. Full width with weight 1 centres the single OK button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(params);
    }

    /**
     * Restores players, then grouping, then theme; each setter supplies its own defaults when
     * nothing was saved.
     */
    private void loadSettings() {
        ArrayList<PlayerTO> players = IOUtils.instance.loadPlayers(this);
        setPlayers(players);
        PlayerGrouping playerGrouping = IOUtils.instance.loadPlayerGrouping(this);
        setPlayerGrouping(playerGrouping);
        Theme theme = IOUtils.instance.loadTheme(this);
        setTheme(theme);
    }

    private void setPlayers(ArrayList<PlayerTO> players) {
        // Only seats listed in the saved data are changed, and other seats keep their layout
        // state. With nothing saved, bottom becomes manual and top automatic, which passes the
        // two-player solo check.
        if(players != null && !players.isEmpty()) {
            for(PlayerTO player: players) {
                // The position's viewId maps the saved seat to its layout on this screen.
                View playerLayout = findViewById(player.getPlayerPosition().viewId);
                ((EditText)playerLayout.findViewById(R.id.playerName)).setText(player.getPlayerName());
                if(player.getPlayerType() == PlayerType.AUTO) {
                    setAutoPlayer(playerLayout);
                } else {
                    setManualPlayer(playerLayout);
                }
            }
        } else {
            setManualPlayer(findViewById(PlayerPosition.BOTTOM.viewId));
            setAutoPlayer(findViewById(PlayerPosition.TOP.viewId));
        }
    }

    private void setPlayerGrouping(PlayerGrouping grouping) {
        // null means no grouping was saved, which falls back to solo.
        if(grouping == null || grouping == PlayerGrouping.INDIVIDUAL) {
            setSoloGame();
        } else {
            setTeamGame();
        }
    }

    private void setSoloGame() {
        View gameTypeHolder = findViewById(R.id.gameType);
        View solo = gameTypeHolder.findViewById(R.id.solo);
        View team = gameTypeHolder.findViewById(R.id.team);
        solo.setSelected(true);
        solo.setBackgroundResource(R.drawable.rounded_button_select);
        team.setSelected(false);
        team.setBackgroundResource(R.drawable.rounded_button);
    }

    private void setTeamGame() {
        View gameTypeHolder = findViewById(R.id.gameType);
        View solo = gameTypeHolder.findViewById(R.id.solo);
        View team = gameTypeHolder.findViewById(R.id.team);
        solo.setSelected(false);
        solo.setBackgroundResource(R.drawable.rounded_button);
        team.setSelected(true);
        team.setBackgroundResource(R.drawable.rounded_button_select);
    }

    /**
     * Each theme value sets both a theme button and a board shape. A null or unmatched theme falls
     * to the last branch, which is classic on a circular board; the play handler's own default,
     * when nothing is selected, is rectangular classic.
     */
    private void setTheme(Theme theme) {
        if(theme == Theme.RECT_DARK) {
            setThemeDark();
            setRectangularBoard();
        } else if (theme == Theme.RECT_NIGHT) {
            setThemeNight();
            setRectangularBoard();
        } else if (theme == Theme.RECT_CLASSIC) {
            setThemeClassic();
            setRectangularBoard();
        } else if(theme == Theme.CIRCULAR_DARK) {
            setThemeDark();
            setCircularBoard();
        } else if (theme == Theme.CIRCULAR_NIGHT) {
            setThemeNight();
            setCircularBoard();
        } else if (theme == Theme.CIRCULAR_CLASSIC) {
            setThemeClassic();
            setCircularBoard();
        } else {
            setThemeClassic();
            setCircularBoard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back closes this activity and the ones below it in the task, leaving the app instead of
     * returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
