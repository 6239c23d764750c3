// Stand-in for the Google Mobile Ads SDK's interstitial ad (an ad service, not rebuilt): no
// network. It counts as loaded once a load was asked for, until it is shown.
package b.b.b.a.a;

import android.content.Context;

public class h {

    /** The SDK reaches loading state and showing through this field. */
    public final h adManager = this;
    private boolean loaded;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Asks for an interstitial. */
    public void a(d request) {
        loaded = true;
    }

    public void loadAd(d request) {
        a(request);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded interstitial: here it is only used up. */
    public void show() {
        loaded = false;
    }
}
