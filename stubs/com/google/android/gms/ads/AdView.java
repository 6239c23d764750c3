// Stand-in for the Google Mobile Ads SDK's banner view (an ad service, not rebuilt): it shows
// nothing and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request: nothing to load here. */
    public void loadAd(AdRequest request) {
    }
}
