/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so nothing can be shown here; every load fails as without a network. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
