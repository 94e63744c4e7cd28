// Stand-in for the ads SDK's banner view: an empty view. It has no ads to serve, so a load shows
// nothing and uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored and may be called again, unlike the real SDK, which allows setting it only once.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
