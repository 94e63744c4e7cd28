// Stand-in for the ads SDK's interstitial ad. It has no ads to serve: every load reports a failure
// on the main thread after load returns, and no network is used.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    /** Shows nothing; the ad counts as dismissed on the main thread after show returns. */
    public void show(Activity activity, final Runnable onDismissed) {
        new Handler(Looper.getMainLooper()).post(onDismissed);
    }
}
