/*
 * Manages one interstitial ad for the game screen: loadAd requests it and stores it when it
 * arrives, and displayAd shows it if one is ready. setGameActivity must be called first, since
 * both methods use that activity. While the ad is on screen the game is paused through FSM. When
 * the ad closes or fails to show, the game resumes and the ad display time in GlobalConfig is
 * reset. Every displayAd call then requests the next ad.
 */
package com.game.carrom.activities;

import android.app.Activity;
import android.os.Bundle;

import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.GlobalConfig;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdHelper {
    /**
     * A single shared instance, so every caller sees the same activity and loaded ad.
     */
    public static final InterstitialAdHelper instance = new InterstitialAdHelper();
    Activity gameActivity;
    private final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
    /**
     * null before the first load, after a failed load, and once an ad has been shown; displayAd
     * skips showing while it is null.
     */
    private InterstitialAd mInterstitialAd;

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * The load is asynchronous and returns at once; the callbacks below set or clear
     * mInterstitialAd later.
     */
    public void loadAd() {
        InterstitialAd.load(this.gameActivity, AD_UNIT_ID_INTERSTITIAL,
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedAdsBundle()).build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    private Bundle createNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // Setting npa to 1 asks AdMob for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }
    public void displayAd() {

        // Showing the ad touches the activity, so the work is posted to the UI thread and
        // displayAd can be called from any thread.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new load is requested after this block even when no ad was ready, so an
                // earlier failed load is tried again on the next call.
                if (mInterstitialAd != null) {
                    FSM.instance.pauseGame();
                    // The callback is attached before show so that both dismissal and a failed
                    // show resume the paused game.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            GlobalConfig.instance.resetInterstitialAdDisplayTime();
                            FSM.instance.resumeGame();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            GlobalConfig.instance.resetInterstitialAdDisplayTime();
                            FSM.instance.resumeGame();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // a shown ad can't be shown again
                            mInterstitialAd = null;
                        }
                    });
                    mInterstitialAd.show(gameActivity);
                }

                // load the next ad
                loadAd();
            }
        });
    }
}
