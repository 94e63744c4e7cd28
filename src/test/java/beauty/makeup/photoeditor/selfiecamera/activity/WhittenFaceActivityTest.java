package beauty.makeup.photoeditor.selfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import admanager.AdConfig;
import com.google.android.gms.ads.AdView;
import app.imageedit.AppStorage;
import beauty.makeup.photoeditor.selfiecamera.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class WhittenFaceActivityTest {
    private static final int YELLOWISH = Color.rgb(200, 180, 100);
    private File input;

    @Before
    public void writeInput() throws IOException {
        AdConfig.adsDisabled = false;
        SplashScreen.primaryInterstitialAd = null;
        SplashScreen.secondaryInterstitialAd = null;
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(YELLOWISH);
        input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private WhittenFaceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhittenFaceActivity.class);
        intent.putExtra("imagePath", input.getPath());
        return Robolectric.buildActivity(WhittenFaceActivity.class, intent).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Drags across the overlay through bitmap row y, from x 40 to 160, in view coordinates. */
    private static void stroke(WhittenFaceActivity activity, float y) {
        float[] points = {40, y, 160, y};
        activity.imgView1.getImageMatrix().mapPoints(points);
        touch(activity.imgView1, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 1; i <= 10; i++) {
            touch(activity.imgView1, MotionEvent.ACTION_MOVE,
                    points[0] + (points[2] - points[0]) * i / 10, points[1]);
        }
        touch(activity.imgView1, MotionEvent.ACTION_UP, points[2], points[3]);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void assertChosen(WhittenFaceActivity activity, ImageView icon, int text) {
        assertEquals(new PorterDuffColorFilter(activity.imgcolorUnselect, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        assertEquals(activity.colorselect, activity.<android.widget.TextView>findViewById(text).getCurrentTextColor());
        assertNotEquals(activity.colorselect, activity.colorUnselect);
    }

    @Test
    public void opensWithTheWhitenedImageUnderACopyOfTheInput() {
        WhittenFaceActivity activity = open();
        int whitened = shown(activity.imgView).getPixel(100, 50);
        int brightness = Color.red(whitened) + Color.green(whitened) + Color.blue(whitened);
        assertTrue(brightness > Color.red(YELLOWISH) + Color.green(YELLOWISH) + Color.blue(YELLOWISH));
        assertTrue((Color.red(whitened) + Color.green(whitened)) / 2 - Color.blue(whitened)
                < (Color.red(YELLOWISH) + Color.green(YELLOWISH)) / 2 - Color.blue(YELLOWISH));
        assertTrue(shown(activity.imgView1).sameAs(BitmapFactory.decodeFile(input.getPath())));
        assertTrue(activity.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void disabledAdsHideTheBanner() {
        AdConfig.adsDisabled = true;
        WhittenFaceActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.native_banner_ad_container).getVisibility());
    }

    @Test
    public void applyStrokeClearsTheOverlayAboveTheWhitenedLayer() {
        WhittenFaceActivity activity = open();
        activity.applybuttonLL.performClick();
        stroke(activity, 50);
        assertSame(activity.whitenedBitmap, shown(activity.imgView));
        assertEquals(0, Color.alpha(activity.tempcanvasimg.getPixel(100, 50)));
        assertEquals(255, Color.alpha(activity.tempcanvasimg.getPixel(100, 3)));
        assertChosen(activity, activity.applybuttonimg, R.id.txt_whittenApply);
    }

    @Test
    public void eraserPutsTheOriginalUnderTheOverlay() {
        WhittenFaceActivity activity = open();
        activity.erasorbuttonLL.performClick();
        assertSame(activity.original_img, shown(activity.imgView));
        assertChosen(activity, activity.erasorbuttonimg, R.id.txt_whittenErase);
    }

    @Test
    public void zoomDragMovesBothLayersAlikeUntilApply() {
        WhittenFaceActivity activity = open();
        Matrix before = new Matrix(activity.imgView1.getImageMatrix());
        activity.zoombuttonLL.performClick();
        touch(activity.imgView1, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity.imgView1, MotionEvent.ACTION_MOVE, 130, 120);
        assertNotEquals(before, activity.imgView1.getImageMatrix());
        assertEquals(activity.imgView1.getImageMatrix(), activity.imgView.getImageMatrix());
        assertChosen(activity, activity.zoombuttonimg, R.id.txt_whittenZoom);
        activity.applybuttonLL.performClick();
        assertFalse(activity.zoommodel);
    }

    @Test
    public void doneAfterAnEditReturnsTheComposedImage() {
        WhittenFaceActivity activity = open();
        activity.applybuttonLL.performClick();
        stroke(activity, 50);
        int whitened = activity.whitenedBitmap.getPixel(100, 50);
        activity.doneLL.performClick();

        ShadowActivity result = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        String path = result.getResultIntent().getData().getPath();
        assertEquals(AppStorage.outputDir + "temp.png", path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(whitened, saved.getPixel(100, 50));
        assertEquals(YELLOWISH, saved.getPixel(100, 3));
    }

    @Test
    public void doneWhileAnAdShowsReturnsTheEditOnceItCloses() {
        SplashScreen.primaryInterstitialAd = new InterstitialAd();
        WhittenFaceActivity activity = open();
        activity.applybuttonLL.performClick();
        stroke(activity, 50);
        activity.doneLL.performClick();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(AppStorage.outputDir + "temp.png", shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void doneWithoutAnEditReturnsTheInput() {
        WhittenFaceActivity activity = open();
        activity.doneLL.performClick();
        assertEquals(input.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void backReturnsCancelledWithoutData() {
        WhittenFaceActivity activity = open();
        activity.backbtn.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent().getData());
    }
}
