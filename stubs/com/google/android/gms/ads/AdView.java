/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so nothing can be shown here; every load fails as without a network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty, since no ad loads. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
