// Stand-in for the Google Mobile Ads SDK's interstitial ad (an ad service, not rebuilt): no
// network. It counts as loaded once a load was asked for, until it is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped, while the SDK needs one set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for an interstitial. */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded interstitial: here it is only used up. */
    public void show() {
        loaded = false;
    }
}
