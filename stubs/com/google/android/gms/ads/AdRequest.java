// Stand-in for the Google Mobile Ads SDK's ad request (an ad service, not rebuilt): no network,
// so it carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    /** The request's builder. */
    public static class Builder {

        /** Adds extras for one ad network adapter: nothing uses them here. */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
