// Stand-in for the Google Mobile Ads SDK's AdMob adapter (an ad service, not rebuilt): only its
// class names the network extras of an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
