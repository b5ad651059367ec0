/* Stand-in for the Google Mobile Ads SDK (play-services-ads): the served SDK never answers an ad
 * load under Robolectric, so nothing can be shown here; every load fails as without a network. */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
