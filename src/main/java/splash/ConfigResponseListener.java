package splash;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import admanager.AdConfig;
import beauty.makeup.photoeditor.selfiecamera.activity.MainActivity;
import beauty.makeup.photoeditor.selfiecamera.activity.SplashScreen;

/**
 * Takes the served ad config into AdConfig, keeps google_int in the preferences, then leaves the
 * splash. A key missing from the config leaves its value as it was.
 */
public class ConfigResponseListener implements Response.Listener<String> {
    private final SplashScreen activity;

    public ConfigResponseListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject config = new JSONObject(response);
            AdConfig.interstitialUnitId = config.optString("google_int", AdConfig.interstitialUnitId);
            AdConfig.secondaryUnitId = config.optString("google_int2", AdConfig.secondaryUnitId);
            AdConfig.bannerUnitId = config.optString("google_banner", AdConfig.bannerUnitId);
            AdConfig.adsDisabled = config.optBoolean("ads_disabled", AdConfig.adsDisabled);
            if (config.has("google_int")) {
                activity.prefsEditor.putString("google_int", AdConfig.interstitialUnitId).apply();
            }
        } catch (JSONException e) {
            Log.e("ConfigResponse", "unreadable ad config", e);
        }
        goOn(activity);
    }

    /**
     * Preloads the interstitials with the ids at hand, opens the home screen and ends the splash.
     */
    static void goOn(SplashScreen activity) {
        activity.loadInterstitialAds();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
