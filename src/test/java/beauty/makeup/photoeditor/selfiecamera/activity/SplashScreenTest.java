package beauty.makeup.photoeditor.selfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import admanager.AdConfig;
import adserver.AdConfigServer;
import beauty.makeup.photoeditor.selfiecamera.R;
import com.google.android.gms.ads.internal.client.AdsInitializer;
import com.google.android.gms.ads.interstitial.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void builtInIds() {
        AdConfig.interstitialUnitId = "built-in";
        AdConfig.secondaryUnitId = "built-in-2";
    }

    private static SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static void assertWentHome(SplashScreen splash) throws InterruptedException {
        Intent next = AppStart.awaitNextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void servedConfigIsTakenAndInterstitialsArePreloaded() throws Exception {
        HttpsServer server = AdConfigServer.start();
        try {
            SplashScreen.primaryInterstitialAd = new InterstitialAd();
            SplashScreen.secondaryInterstitialAd = new InterstitialAd();
            SplashScreen splash = launch();
            assertSame(splash, AdsInitializer.getInstance().initializedWith());
            assertWentHome(splash);
            assertEquals("served-interstitial", splash.prefs.getString("google_int", null));
            assertEquals("served-interstitial", AdConfig.interstitialUnitId);
            assertEquals("served-interstitial-2", AdConfig.secondaryUnitId);
            assertEquals("served-banner", AdConfig.bannerUnitId);
            assertFalse(AdConfig.adsDisabled);

            shadowOf(Looper.getMainLooper()).idle();
            assertNull(SplashScreen.primaryInterstitialAd);
            assertNull(SplashScreen.secondaryInterstitialAd);
            assertEquals("onAdFailedToLoad", ShadowLog.getLogsForTag("interstitialAdG3").get(0).msg);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedFetchGoesOnWithTheIdsItHad() throws Exception {
        SplashScreen splash = launch();
        assertWentHome(splash);
        assertEquals("built-in", AdConfig.interstitialUnitId);
        assertFalse(splash.prefs.contains("google_int"));
    }

    private static void noNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void savedUnitIdOverridesTheBuiltInOne() {
        noNetwork();
        RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE)
                .edit().putString("google_int", "saved").commit();
        launch();
        assertEquals("saved", AdConfig.interstitialUnitId);
    }

    @Test
    public void noNetworkShowsAnExitDialogThatOnlyItsButtonCloses() {
        noNetwork();
        SplashScreen splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.no_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
