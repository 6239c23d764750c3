// Stand-in for the Google Mobile Ads SDK's ad request (an ad service, not rebuilt): no network,
// so it carries nothing.
package b.b.b.a.a;

import android.os.Bundle;

public class d {

    public d(a_2 builder, Object unused) {
    }

    /** The request's builder. */
    public static class a_2 {

        /** Adds extras for one ad network adapter: nothing uses them here. */
        public a_2 a(Class<?> adapter, Bundle extras) {
            return this;
        }
    }
}
