package com.example.roberto.archenemy;

import android.os.Bundle;

import com.example.roberto.archenemy.fullscreen.RewardedAbstractActivity;

/**
 * A small and superficial activity that shows a rewarded ad
 * when the user chooses to support the app.
 */

public class RewardedActivity extends RewardedAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets no content of its own; the inherited ad check starts right after creation.
        super.onCreate(savedInstanceState);
        checkAdsTypeAndLaunch();
    }
}
