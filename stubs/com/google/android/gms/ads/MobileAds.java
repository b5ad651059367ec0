/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so every load fails here as without a network, unless a test's own call
 * sets MobileAds.testAdWatched to deliver an ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Null, as it stays outside tests: no ad is available. Only a test's own call sets it: true
     * delivers ads that are watched to their end, false rewarded ads closed before their end.
     */
    public static Boolean testAdWatched;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
