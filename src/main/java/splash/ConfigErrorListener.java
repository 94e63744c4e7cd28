package splash;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import beauty.makeup.photoeditor.selfiecamera.activity.SplashScreen;

/**
 * A failed config fetch leaves the splash with the ids it already has.
 */
public class ConfigErrorListener implements Response.ErrorListener {
    private final SplashScreen activity;

    public ConfigErrorListener(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ConfigError", "ad config not fetched", error);
        ConfigResponseListener.goOn(activity);
    }
}
