/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so every load fails here as without a network, unless a test's own call
 * sets MobileAds.testAdWatched to deliver an ad. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    /** Reports the result later on the main thread, as the SDK does. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isLoaded()) callback.onRewardedAdLoaded();
            else callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public boolean isLoaded() {
        return MobileAds.testAdWatched != null;
    }

    /** Plays the ad through to its close, earning the reward only when it is watched to its end. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!isLoaded()) {
            callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_NETWORK_ERROR);
            return;
        }
        callback.onRewardedAdOpened();
        if (MobileAds.testAdWatched) callback.onUserEarnedReward(new RewardItem() { });
        callback.onRewardedAdClosed();
    }
}
