// Stand-in for the ads SDK's banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Width and context are ignored here, unlike the real SDK, which sizes the banner from the
     * width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
