// Stand-in for the Google Mobile Ads SDK's initialization listener (an ad service, not rebuilt).
package b.b.b.a.a.q;

public interface c_2 {
    void a(b_2 status);
}
