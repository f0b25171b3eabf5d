/*
 * Stores and reads game settings as entries in one private SharedPreferences file: the high score
 * as an int, the player list as Gson JSON, and grouping, theme and board type as strings. Loaders
 * return a default or null when nothing is stored. The theme and board type loaders also map older
 * stored names onto current constants.
 */
package com.game.carrom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.v2.ui.BoardType;
import com.game.carrom.v2.ui.Theme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IOUtils {
	
	public static final IOUtils instance = new IOUtils();

	/**
	 * The file name and score key can be replaced through setPrefParam; the other keys are fixed.
	 */
	private String prefName = "carrom_pref";
	private String scoreTag = "score_tag";
	private String playersTag = "players_tag";
	private String playerGroupingTag = "players_grouping_tag";
	private String themeTag = "theme_tag";
	private String boardTypeTag = "board_type_tag";

	/**
	 * This affects every later call, because each method reads these fields each time; values
	 * saved under the old names are not moved.
	 */
	public void setPrefParam(String prefName, String scoreTag) {
		this.prefName = prefName;
		this.scoreTag = scoreTag;
	}

	public void saveHighScore(Context context, int score) {
		SharedPreferences pref = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(scoreTag, score);
		// apply writes to disk asynchronously, but the in-memory preferences already hold the
		// value when this returns.
		editor.apply();
	}

	public int loadHighScore(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		// Returns 0 when no score has been saved yet.
		return pref.getInt(scoreTag, 0);
	}

	public void savePlayers(Context context, ArrayList<PlayerTO> players) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		String jsonString = new Gson().toJson(players);
		editor.putString(playersTag, jsonString);
		editor.apply();
	}

	public ArrayList<PlayerTO> loadPlayers(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		String jsonString = pref.getString(playersTag, null);
		if (jsonString != null) {
			Gson gson = new Gson();
			// The TypeToken keeps the ArrayList<PlayerTO> element type, which a plain class
			// literal would lose to erasure, so Gson builds PlayerTO objects instead of generic
			// maps.
			return gson.fromJson(jsonString, new TypeToken<ArrayList<PlayerTO>>() {}.getType());
		}
		// Null, not an empty list, signals that no players were ever saved.
		return null;
	}

	public void savePlayerGrouping(Context context, PlayerGrouping grouping) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(playerGroupingTag, grouping.toString());
		editor.apply();
	}

	public PlayerGrouping loadPlayerGrouping(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		String jsonString = pref.getString(playerGroupingTag, null);
		if (jsonString != null) {
			Gson gson = new Gson();
			return gson.fromJson(jsonString, PlayerGrouping.class);
		}
		return null;
	}

	public void saveTheme(Context context, Theme theme) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(themeTag, theme.toString());
		editor.apply();
	}

	public Theme loadTheme(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		String storedName = pref.getString(themeTag, null);
		if (storedName != null) {
			switch (storedName) {
				// Bare names without a shape prefix map to the rectangular variants, so a stored
				// "DARK" loads as RECT_DARK. Any other string goes to valueOf, which throws
				// IllegalArgumentException if it matches no constant.
				case "CLASSIC":
					return Theme.RECT_CLASSIC;
				case "DARK":
					return Theme.RECT_DARK;
				case "NIGHT":
					return Theme.RECT_NIGHT;
				default:
					return Theme.valueOf(storedName);
			}
		}
		// When nothing is stored, the rectangular classic theme is returned.
		return Theme.RECT_CLASSIC;
	}

	public void saveBoardType(Context context, BoardType boardType) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(boardTypeTag, boardType.toString());
		editor.apply();
	}

	public BoardType loadBoardType(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		String storedName = pref.getString(boardTypeTag, null);
		if (storedName != null) {
			switch (storedName) {
				// "CIRCULAR" written by saveBoardType and the older "NIGHT" yield CIRCULAR; any
				// other stored string, including "RECT", yields RECT.
				case "CLASSIC":
					return BoardType.RECT;
				case "CIRCULAR":
				case "NIGHT":
					return BoardType.CIRCULAR;
				default:
					return BoardType.RECT;
			}
		}
		return BoardType.RECT;
	}
}
