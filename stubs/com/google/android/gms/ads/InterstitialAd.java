/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so every load fails here as without a network, unless a test's own call
 * sets MobileAds.testAdWatched to deliver an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return MobileAds.testAdWatched != null;
    }

    public void show() {
    }
}
