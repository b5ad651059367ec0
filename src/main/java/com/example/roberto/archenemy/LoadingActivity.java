package com.example.roberto.archenemy;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.roberto.archenemy.fullscreen.RewardedAbstractActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This is the transition between decks selection and the actual match starting Activity,
 * its task is just to show always a loading screen for a bit and to check for ads.
 * It will show ads if they are activated, otherwise it launches ArchenemyActivity directly.
 */

public class LoadingActivity extends RewardedAbstractActivity {

    private boolean ADS_SETTINGS;
    int [] mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before branching, because the flag decides whether ads are checked; an unset
        // preference means no ads.
        readPreferences();

        // Read before either branch, because the delayed task in startLoading reads it later.
        mode = getIntent().getIntArrayExtra("mode");

        if (ADS_SETTINGS) {
            checkAdsTypeAndLaunch();
        } else {
            Log.d("ADS", "Skipped...");
            startLoading();
        }
    }

    @Override
    public void startLoading() {
        // The worker thread only waits one second; launching the match and finishing are posted
        // back to the UI thread.
        ScheduledExecutorService worker =
                Executors.newSingleThreadScheduledExecutor();

        Runnable task = new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        launchMatch(mode);
                        finish();
                    }
                });
            }
        };

        worker.schedule(task, 1, TimeUnit.SECONDS);
        // The delayed task still runs; the thread ends after it.
        worker.shutdown();
    }

    private void launchMatch(int [] mode) {
        // With no "mode" extra, no match starts, but the activity still finishes after the delay.
        if (mode != null) {
            Intent match = new Intent(getApplicationContext(), ArchenemyActivity.class);
            match.putExtra("mode", mode);
            startActivity(match);
        }
    }

    //Keep saved settings updated
    private void readPreferences() {
        ADS_SETTINGS = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("support_ads",
                false);
    }
}
