package com.game.carrom.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.game.carrom.fsm.FSM;
import com.game.carrom.screen.GameScreen;

/**
 * Shows the game screen full screen, with the players and choices that the settings screen put
 * in the intent. Leaving the foreground pauses the game; leaving the activity ends it.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(new GameScreen(this, getIntent().getExtras()));
        InterstitialAdHelper.instance.setGameActivity(this);
        InterstitialAdHelper.instance.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FSM.instance.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FSM.instance.resumeGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FSM.instance.endGame();
    }
}
