package com.game.carrom.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.domain.PlayerTO;
import com.game.carrom.fsm.FSM;
import com.game.carrom.main.R;
import com.game.carrom.repo.BoardDimension;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.util.ImageCache;
import com.game.carrom.util.XMLResourceParser;
import com.game.carrom.v2.ui.BoardType;
import com.game.carrom.v2.ui.Theme;

import java.util.ArrayList;

/**
 * This is the class which creates playground, initializes values and displays
 * all managers
 */
public class GameScreen extends SurfaceView implements SurfaceHolder.Callback {

	public GameScreen (Context context, Bundle extras) {
		super(context);

		// register the surface holder for getting callbacks
		getHolder().addCallback(this);

		// load resources from xml file
		XMLResourceParser.instance.initialize(context);
		// Preferences are read right after initialize because loadPref needs the stored context.
		XMLResourceParser.instance.loadPref();
		
		// The extras must carry "players", the grouping string, "theme" and "boardType"; a missing
		// players list fails at size() below, and an unknown grouping name makes valueOf throw.
		ArrayList<PlayerTO> players = extras.getParcelableArrayList("players");
		PlayerGrouping grouping = PlayerGrouping.valueOf ( extras.getString(getResources().getString(R.string.player_grouping)) );
		Theme theme = (Theme) extras.get("theme");
		BoardType boardType = (BoardType) extras.get("boardType");

		// put values in global config, which can be accessed by all
		GlobalConfig.instance.setPlayerGrouping ( grouping ) ;
		GlobalConfig.instance.setPlayerCount ( players.size() );
		GlobalConfig.instance.setTheme(theme);
		GlobalConfig.instance.setBoardType(boardType);
		// Board size and image context are set before PlayBoard.init and the player pool so
		// components built there can read dimensions and images.
		BoardDimension.instance.setSize(context);
		ImageCache.instance.setContext(context);
		CarromGraphics.instance.setSurfaceHolder(getHolder());
		
		// create touch event handler
		this.setOnTouchListener ( new TouchEventHandler (context) );
		
		// set focus on this view
		this.setFocusable(true) ;
		this.setKeepScreenOn(true) ;
		
		// initialize the playboard, coins
		PlayBoard.init () ;

		// initialize player pool
		PlayerPool.instance.init(players, grouping) ;
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The theme is reapplied on every surface creation so the freshly created surface is
		// painted with the current theme.
		ThemesButton.instance.applyTheme(GlobalConfig.instance.getTheme());
		// A null state means no game has started yet; otherwise the surface is being recreated
		// over an existing game, which is resumed instead of restarted.
		if (FSM.instance.getCurrentState() == null) {
			FSM.instance.newGame();
		}
		else {
			FSM.instance.resumeGame();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
