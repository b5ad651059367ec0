/*
 * Tests LoadingActivity and RewardedActivity with support ads on. The match must start with the
 * same mode extra whether the ad fails or is watched. MobileAds.testAdWatched is a static switch
 * these tests set and then put back to null in finally, so later tests see the default.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.roberto.archenemy.utilities.Constants;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoadingActivityTest extends AppTest {

    @Test
    public void supportAdFailsToLoadAndTheMatchStartsAnyway() throws Exception {
        // commit writes the preference at once, so the activity reads it when it is created.
        prefs().edit().putBoolean("support_ads", true).commit();
        Intent load = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("mode", Constants.ARCH_NB);
        LoadingActivity loading = start(LoadingActivity.class, load);
        // Real time has to pass for the worker threads, so a plain idle is not enough.
        waitForFinish(loading);
        // With no ad loaded, the activity shows the ad_seen_not toast and still passes ARCH_NB on
        // to the match.
        assertToast(R.string.ad_seen_not);
        Intent match = nextStarted();
        assertArrayEquals(Constants.ARCH_NB, match.getIntArrayExtra("mode"));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void watchedSupportAdThanksAndTheModesMatchStarts() throws Exception {
        prefs().edit().putBoolean("support_ads", true).putBoolean("HAS_SEEN_TUTORIAL", true).commit();
        SelectDeckActivity select = start(SelectDeckActivity.class);
        click(select, R.id.startButton);
        // The second mode button picks ARCH_NB, which the match intent is then checked against.
        click(select, R.id.button_action_2);
        MobileAds.testAdWatched = true;
        try {
            LoadingActivity loading = start(LoadingActivity.class, nextStarted());
            waitForFinish(loading);
            assertToast(R.string.thank_you);
            assertArrayEquals(Constants.ARCH_NB, nextStarted().getIntArrayExtra("mode"));
        } finally {
            MobileAds.testAdWatched = null;
        }
    }

    @Test
    public void rewardedActivityClosesWhenNoAdComes() throws Exception {
        // With no ad set up, the activity closes itself within the wait.
        RewardedActivity rewarded = start(RewardedActivity.class);
        waitForFinish(rewarded);
        assertTrue(rewarded.isFinishing());
    }
}
