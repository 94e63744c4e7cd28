package admanager;

import android.app.Activity;
import android.view.View;

import beauty.makeup.photoeditor.selfiecamera.R;
import beauty.makeup.photoeditor.selfiecamera.activity.SplashScreen;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows an interstitial preloaded by the splash and runs the callback once it is closed.
 */
public class InterstitialHelper {

    public interface AdCallback {
        void onAdClosed();
    }

    public static AdCallback callback;

    /**
     * Calls the callback at once when ads are disabled or no interstitial is loaded.
     */
    public static void showInterstitial(Activity activity) {
        final AdCallback closed = callback;
        InterstitialAd ad = SplashScreen.primaryInterstitialAd != null
                ? SplashScreen.primaryInterstitialAd : SplashScreen.secondaryInterstitialAd;
        if (AdConfig.adsDisabled || ad == null) {
            closed.onAdClosed();
            return;
        }
        ad.show(activity, new Runnable() {
            @Override
            public void run() {
                closed.onAdClosed();
            }
        });
    }

    public static void skipAds(Activity activity) {
        activity.findViewById(R.id.native_banner_ad_container).setVisibility(View.GONE);
    }
}
