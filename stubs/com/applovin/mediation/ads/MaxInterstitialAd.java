// Stand-in for the mediation SDK's interstitial ad; only its type is used.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
}
