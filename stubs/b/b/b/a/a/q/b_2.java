// Stand-in for the Google Mobile Ads SDK's initialization status (an ad service, not rebuilt).
package b.b.b.a.a.q;

public class b_2 {
}
