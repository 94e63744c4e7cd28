/*
 * Runs the splash screen: it starts the mobile ads SDK, restores a stored interstitial unit id
 * from the private "ads" preferences, then branches on connectivity. When a network is connected,
 * it posts one config request on a dedicated Volley queue, and the response and error listeners
 * take over from there. With no connection, it shows a dialog that cannot be cancelled and whose
 * no button goes to an exit listener. loadInterstitialAds fills two static interstitial slots, so
 * the loaded ads outlive this activity instance. The queue that onCreate starts is stopped in
 * onDestroy.
 */
package beauty.makeup.photoeditor.selfiecamera.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import beauty.makeup.photoeditor.selfiecamera.R;

import com.applovin.mediation.ads.MaxInterstitialAd;

import admanager.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.internal.client.AdsInitializer;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

import splash.ConfigErrorListener;
import splash.ConfigRequest;
import splash.ConfigResponseListener;
import splash.ExitClickListener;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class SplashScreen extends AppCompatActivity {
    /**
     * Opened in onCreate on the "ads" file, and the editor is created there as well.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Written only by the load callbacks in loadInterstitialAds: it stays null until a load
     * succeeds and goes back to null when a load fails, so readers must null-check it.
     */
    public static InterstitialAd primaryInterstitialAd;
    public static InterstitialAd secondaryInterstitialAd;
    public static MaxInterstitialAd interstitialAd;
    /**
     * Stays null on the offline path, which is why onDestroy checks it before stopping.
     */
    public RequestQueue queue;

    /**
     * Starts three independent asynchronous loads and returns at once. A slot keeps its previous
     * value until its own callback runs, and only the first two callbacks write a slot.
     */
    public void loadInterstitialAds() {
        AdRequest primaryAdRequest = new AdRequest.Builder().build();
        // Reads AdConfig.interstitialUnitId at call time, so the stored id is used only if
        // onCreate has already restored it.
        InterstitialAd.load(this, AdConfig.interstitialUnitId, primaryAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd adInterstitial) {
                        primaryInterstitialAd = adInterstitial;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        primaryInterstitialAd = null;
                    }
                });

        AdRequest secondaryAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AdConfig.secondaryUnitId, secondaryAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd adInterstitial) {
                        secondaryInterstitialAd = adInterstitial;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        secondaryInterstitialAd = null;
                    }
                });

        // The third slot is requested with an empty unit id; its result is only logged.
        AdRequest thirdAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "", thirdAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd adInterstitial) {
                        Log.e("interstitialAdG3","onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("interstitialAdG3","onAdFailedToLoad");
                    }
                });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };
        // The completion listener is empty, so nothing in this activity waits for initialization
        // to finish.
        AdsInitializer.getInstance().initialize(this, null, initializationCompleteCallback);
        prefs = this.getSharedPreferences(
                "ads", SplashScreen.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The id is replaced only when the key exists. AdConfig.interstitialUnitId is a static
        // field, so the stored value then holds for the whole process.
        if(prefs.contains("google_int")){
            AdConfig.interstitialUnitId = prefs.getString("google_int","");
        }

        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // comes first.
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if ((activeNetwork != null) && (activeNetwork.isConnected())) {

            String url = "https://photoapp.example/App/Ad/getAds.php";
            ConfigRequest stringRequest = new ConfigRequest(SplashScreen.this, Request.Method.POST, url, new ConfigResponseListener(SplashScreen.this), new ConfigErrorListener(SplashScreen.this));

            // 10-second timeout and 0 retries: there is a single attempt, and a timeout goes
            // straight to the error listener, so the backoff multiplier has no effect.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            BasicNetwork network = new BasicNetwork(new HurlStack());
            // The response cache lives in a "volley" folder under the app's cache directory.
            File cacheDir = new File(getCacheDir(), "volley");
            DiskBasedCache cache = new DiskBasedCache(cacheDir);
            // A dedicated queue is built and started on every onCreate and stopped in onDestroy;
            // the response and error listeners hold this activity.
            queue = new RequestQueue(cache, network);
            queue.start();
            queue.add(stringRequest);

        }else{
            final Dialog exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit_dialog);
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back presses and outside touches cannot close it, so the button handler decides what
            // happens next.
            exitDialog.setCancelable(false);
            exitDialog.show();
            View btn_no = exitDialog.findViewById(R.id.no_button);
            btn_no.setOnClickListener(new ExitClickListener(SplashScreen.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the offline branch.
        if (queue != null) {
            queue.stop();
        }
    }
}
