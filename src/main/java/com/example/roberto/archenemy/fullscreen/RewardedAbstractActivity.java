/*
 * Shows a rewarded ad before letting a subclass do its work, and closes the screen when the ad is
 * skipped or keeps failing. onCreate shows a loading layout and toast; a subclass then calls
 * checkAdsTypeAndLaunch, which creates the ad and loads it, and a successful load shows it at
 * once. A full view ends in startLoading and an early close in finish. Any load or show failure
 * goes through retryLoadingAd, which shares one countdown for the whole activity. startLoading
 * only finishes here, so subclasses override it with their real action.
 */
package com.example.roberto.archenemy.fullscreen;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.roberto.archenemy.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class RewardedAbstractActivity extends FullScreenActivity {
    private RewardedAd rewardedAd;
    /**
     * Failures left before giving up: starting from 3, the first and second failures call
     * startLoading (leaving 2, then 1) and the third reaches 0 and finishes.
     */
    private int retry=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        Toast.makeText(getApplicationContext(), R.string.loading,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the rewarded ad and loads it.
     */
    public void checkAdsTypeAndLaunch() {
        Log.d("ADS", "OFFICIAL...");
        // loadAd and showAd both use this field, so it must be set here before any load or show.
        rewardedAd = new RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadAd();
    }

    /**
     * Loads an ad; in case of failure, tries to reload it or close it
     */
    private void loadAd(){
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                Log.d("ADS", "The ad has been loaded!");
                showAd();
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                Log.d("ADS", "The ad has not been loaded, reloading...");
                retryLoadingAd();
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    private void showAd(){
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                // A new callback is made for each show, so this flag starts false for every
                // display and becomes true only through onUserEarnedReward.
                boolean rewarded = false;

                @Override
                public void onRewardedAdOpened() {
                }

                @Override
                public void onRewardedAdClosed() {
                    // Only a close after the reward was earned reaches startLoading; closing early
                    // ends the activity without it.
                    if (rewarded) {
                        Log.d("ADS", "The ad has been seen successfully!");
                        Toast.makeText(getApplicationContext(), R.string.thank_you,
                                Toast.LENGTH_SHORT).show();
                        startLoading();
                    } else {
                        //just finish Activity
                        Toast.makeText(getApplicationContext(),
                                R.string.ad_seen_not_entirely, Toast.LENGTH_LONG).show();
                        Log.d("ADS", "The ad was not seen.");
                        finish();
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    Log.d("ADS", "Reward earned!");
                    rewarded=true;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    Log.d("ADS", "The rewarded ad wasn't loaded OK.");
                    retryLoadingAd();
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("ADS", "The rewarded ad wasn't loaded yet.");
            // The ad is not loaded yet, so it is loaded again, and a successful load calls showAd
            // once more.
            loadAd();
        }

    }

    private void retryLoadingAd(){
        Log.d("ADS", "Retrying " + retry);
        Toast.makeText(getApplicationContext(), R.string.ad_seen_not,
                Toast.LENGTH_SHORT).show();
        retry--;
        if (retry == 0)
            finish();
        else startLoading();
    }

    public void startLoading(){
        //meant to be overridden
        finish();
    }
}
