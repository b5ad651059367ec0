/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so nothing can be shown here; every load fails as without a network. */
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
        return false;
    }

    public void show() {
    }
}
