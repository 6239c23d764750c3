// Stand-in for the Google Mobile Ads SDK's entry point (an ad service, not rebuilt): starting
// it does no network work and hands the listener a status at once.
package b.b.b.a.f.a;

import android.content.Context;

import b.b.b.a.a.q.b_2;
import b.b.b.a.a.q.c_2;

public class x32 {

    private static final x32 INSTANCE = new x32();

    public static x32 a() {
        return INSTANCE;
    }

    /** Starts the SDK with an app id; the listener hears when it is ready. */
    public void a(Context context, String appId, c_2 listener) {
        listener.a(new b_2());
    }
}
