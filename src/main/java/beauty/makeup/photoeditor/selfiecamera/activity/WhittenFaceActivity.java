/*
 * Whitens a photo by showing a filtered copy through an erasable overlay. onCreate decodes the
 * image from the imagePath extra and runs a GPUImage filter from ImageEditFactory over it. It then
 * stacks two views: imgView shows the whitened bitmap (apply mode) or the original (erase mode),
 * and imgView1 shows tempcanvasimg, an overlay that starts as a copy of the original. In drawing
 * mode, onTouch clears soft strokes from the overlay so the lower layer shows through; in zoom
 * mode it forwards gestures to both views. showBitmaps bakes both layers into the overlay when the
 * mode changes. Done saves the merged image as a PNG once an interstitial closes, then sets that
 * file's URI as the result data.
 */
package beauty.makeup.photoeditor.selfiecamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beauty.makeup.photoeditor.selfiecamera.R;
import beauty.makeup.photoeditor.selfiecamera.draw.ImageViewTouchAndDraw;
import beauty.makeup.photoeditor.selfiecamera.utils.TextViewPlus;

import app.imageedit.AppStorage;
import imageedit.ImageEditFactory;

import admanager.AdConfig;
import admanager.InterstitialHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import touchview.ImageTouchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WhittenFaceActivity extends Activity implements View.OnTouchListener {

    public Context context;
    public WhittenFaceActivity activity;
    public RelativeLayout adContainer;
    /**
     * Passed as the cutout argument when showBitmaps must not merge the layers.
     */
    public static final int DEFAULT_FLAG = 0;
    public AdView adView;
    public LinearLayout zoombuttonLL, applybuttonLL, erasorbuttonLL,backbtn, doneLL;
    /**
     * Can be the same object as original_img when filtering throws, which the isRecycled checks in
     * onDestroy tolerate.
     */
    public Bitmap whitenedBitmap = null;
    public TextView zoombuttontxt, applybuttontxt, erasorbuttontxt;
    public ImageView zoombuttonimg, applybuttonimg,erasorbuttonimg;
    /**
     * original_img is the decoded input, tempcanvasimg is the erasable overlay, and newimg is the
     * scratch bitmap that showBitmaps uses to merge the two layers.
     */
    public Bitmap original_img = null, tempcanvasimg = null, newimg = null;
    public ImageTouchView imgView;
    public ImageTouchView imgView1;
    public Canvas newcv = null;
    public Canvas tempcanvas;
    /**
     * Set by any touch or mode button. Done saves only while it is true and clears it after
     * saving.
     */
    public Boolean checkedit = false;
    public int colorselect, colorUnselect, imgcolorselect, imgcolorUnselect;
    /**
     * zoommodel sends touches to pan and zoom instead of erasing. needReset makes the next
     * showBitmaps take its reset branch.
     */
    public boolean zoommodel,needReset = false;
    public Paint mPaint;
    /**
     * The last touch point, used as the control point of the next curve segment.
     */
    public float ptX, ptY;
    public Path mPath;
    /**
     * Starts as the input path and becomes the saved temp.png path after a save. The Done handler
     * returns whichever file this names.
     */
    public String outputPath;
    public File dest;
    public int width;
    public int height;

    /**
     * Mode 1 puts the whitened image under the overlay; mode 2 puts the original there.
     */
    public int initialMode = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // An empty intent with RESULT_CANCELED tells the caller that nothing was returned.
        Intent value = new Intent();
        setResult(Activity.RESULT_CANCELED, value);
        checkedit = false;

        finish();
    }

    /**
     * A nonzero cutout first merges the lower and upper views' bitmaps into a new overlay, so any
     * erasing becomes permanent before the lower layer is swapped. For example, after erasing in
     * apply mode, switching to mode 2 bakes the whitened patches into the overlay and puts the
     * original underneath, so further strokes reveal the original and undo the whitening there.
     * Any mode other than 1 or 2 changes nothing.
     */
    public void showBitmaps(int cutout, int mode) {
        // This branch is used once, from onCreate. It skips merging and calls
        // setImageBitmapAndReset on both views.
        if (this.needReset) {
            this.needReset = false;
            switch (mode) {
                case 1:
                    this.imgView.setImageBitmapAndReset(this.whitenedBitmap, true);
                    this.imgView1.setImageBitmapAndReset(this.tempcanvasimg, true);
                    return;
                case 2:
                    this.imgView.setImageBitmapAndReset(this.original_img, true);
                    this.imgView1.setImageBitmapAndReset(this.tempcanvasimg, true);
                    return;
                default:
                    return;
            }
        } else {
            if (cutout != 0) {
                // Assumes both views hold BitmapDrawables.
                BitmapDrawable lowerDrawable = (BitmapDrawable) this.imgView.getDrawable();
                Bitmap lowerBitmap = lowerDrawable.getBitmap();
                BitmapDrawable upperDrawable = (BitmapDrawable) this.imgView1.getDrawable();
                Bitmap upperBitmap = upperDrawable.getBitmap();
                if (this.newimg != null) {
                    this.newimg.recycle();
                    this.newimg = null;
                }
                // The result has the size of the input image, and both layers are drawn unscaled
                // at the origin.
                this.newimg = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                this.newcv = new Canvas();
                this.newcv.setBitmap(this.newimg);
                this.newcv.drawBitmap(lowerBitmap, 0.0f, 0.0f, null);
                this.newcv.drawBitmap(upperBitmap, 0.0f, 0.0f, null);
                // The old overlay is recycled and replaced by a blank bitmap of the same size.
                if (this.tempcanvasimg != null) {
                    this.tempcanvasimg.recycle();
                    this.tempcanvasimg = null;
                    this.tempcanvasimg = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                }
                // The canvas is rebuilt on the new overlay because onTouch draws through
                // tempcanvas and the old bitmap is gone.
                this.tempcanvas = new Canvas();
                this.tempcanvas.setBitmap(this.tempcanvasimg);
                this.tempcanvas.drawBitmap(this.newimg, 0.0f, 0.0f, null);
            }
            switch (mode) {
                case 1:
                    this.imgView.setImageBitmap(this.whitenedBitmap);
                    this.imgView1.setImageBitmap(this.tempcanvasimg);
                    // The touch listener is registered again each time the layers change.
                    this.imgView1.setOnTouchListener(this);
                    return;
                case 2:
                    this.imgView.setImageBitmap(this.original_img);
                    this.imgView1.setImageBitmap(this.tempcanvasimg);
                    this.imgView1.setOnTouchListener(this);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitten_face);
        this.context = this;

        if (AdConfig.adsDisabled) {
            InterstitialHelper.skipAds(WhittenFaceActivity.this);
        } else {
            adContainer = findViewById(R.id.native_banner_ad_container);
            adView = new AdView(this);
            adView.setAdUnitId(AdConfig.bannerUnitId);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            WindowManager windowManager = this.getWindowManager();
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            float adWidthPixels = adContainer.getWidth();
            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
            // Converts pixels to dp for the adaptive size. For example, 1080 px at density 2.75
            // becomes 392 dp after truncation.
            int adWidth = (int) (adWidthPixels / this.getResources().getDisplayMetrics().density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }

        backbtn = findViewById (R.id.backLL);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String imagePath = getIntent().getStringExtra("imagePath");
        this.outputPath = imagePath;
        // Requires a decodable image, because decodeFile returns null on failure and the next line
        // would then throw.
        this.original_img = BitmapFactory.decodeFile(imagePath);
        this.width = this.original_img.getWidth();
        this.height = this.original_img.getHeight();
        this.zoombuttonLL = findViewById(R.id.whitten_button_zoom_img);
        this.applybuttonLL = findViewById(R.id.whitten_button_apply_whitten);
        this.erasorbuttonLL = findViewById(R.id.whitten_button_erasor_img);
        this.imgView = findViewById(R.id.whittenimg);
        this.imgView1 = findViewById(R.id.whittenimg1);

        doneLL = findViewById(R.id.whittenteeth_done_btn);

        imgView1.setOnTouchListener(this);
        // Apply the whitening filter; the original image is kept if it fails.
        Bitmap whitened = this.original_img;
        try {
            ImageEditFactory filterFactory = new ImageEditFactory();
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(filterFactory.createFilter(this.context));
            gpuImage.setImage(whitened);
            // The filtered result replaces whitened only if every filter step succeeds.
            whitened = gpuImage.getBitmapWithFilterApplied(whitened);
        } catch (Exception e) {
        }
        this.whitenedBitmap = whitened;

        mPaint = new Paint();
        // With alpha 0 and DST_IN, the overlay's alpha is multiplied by 0 under each stroke, so
        // strokes clear the overlay instead of painting.
        mPaint.setAlpha(0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(30.0f);
        // A blur radius of 15 softens the stroke edges, so cleared areas blend into the overlay.
        BlurMaskFilter blurr = new BlurMaskFilter(15.0f,
                BlurMaskFilter.Blur.NORMAL);
        mPaint.setMaskFilter(blurr);
        mPaint.setFilterBitmap(false);
        mPath = new Path();

        // The overlay starts as a full copy of the original, so the screen shows the original
        // until the user erases.
        tempcanvasimg = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        tempcanvas = new Canvas();
        tempcanvas.setBitmap(tempcanvasimg);
        tempcanvas.drawBitmap(this.original_img, 0.0f, 0.0f, null);
        // Makes the next call take the reset branch, which sets the whitened image below and the
        // overlay above.
        needReset = true;
        showBitmaps(DEFAULT_FLAG, this.initialMode);

        AssetManager assetManager = getAssets();
        Typeface tf1 = Typeface.createFromAsset(assetManager, "fonts/paprika.TTF");

        colorselect = getResources().getColor(R.color.drawable_active);
        colorUnselect = getResources().getColor(R.color.drawable_deactive);

        imgcolorselect = getResources().getColor(R.color.imgdrawable_active);
        imgcolorUnselect = getResources().getColor(R.color.imgdrawable_deactive);
        zoombuttonimg = findViewById(R.id.img_whittenZoom);
        applybuttonimg = findViewById(R.id.img_whittenApply);
        erasorbuttonimg = findViewById(R.id.img_whittenErase);
        zoombuttontxt = findViewById(R.id.txt_whittenZoom);
        applybuttontxt = findViewById(R.id.txt_whittenApply);
        erasorbuttontxt = findViewById(R.id.txt_whittenErase);

        TextViewPlus txt_share = findViewById(R.id.txt_whittenEdit);

        this.applybuttonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chosen button gets imgcolorUnselect on its icon and colorselect on its text,
                // and the other two buttons get the reverse. The erase and zoom handlers follow
                // the same pattern.
                applybuttonimg.setColorFilter(imgcolorUnselect);
                applybuttontxt.setTextColor(colorselect);

                zoombuttonimg.setColorFilter(imgcolorselect);
                zoombuttontxt.setTextColor(colorUnselect);

                erasorbuttonimg.setColorFilter(imgcolorselect);
                erasorbuttontxt.setTextColor(colorUnselect);

                checkedit = true;
                zoommodel = false;
                // Merges the current layers, then puts the whitened image under the overlay.
                showBitmaps(1, 1);
            }
        });

        this.erasorbuttonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View view) {
                applybuttonimg.setColorFilter(imgcolorselect);
                applybuttontxt.setTextColor(colorUnselect);

                zoombuttonimg.setColorFilter(imgcolorselect);
                zoombuttontxt.setTextColor(colorUnselect);

                erasorbuttonimg.setColorFilter(imgcolorUnselect);
                erasorbuttontxt.setTextColor(colorselect);

                checkedit = true;
                zoommodel = false;
                // Merges the current layers, then puts the original under the overlay, so strokes
                // now restore original pixels.
                showBitmaps(1,2);
            }

        });

        doneLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (checkedit) {
                    // The save runs only when the interstitial closes; the callback then clicks
                    // Done again with checkedit cleared, so the file check below sees this save.
                    InterstitialHelper.callback = new InterstitialHelper.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Animation viewpush = AnimationUtils.loadAnimation(WhittenFaceActivity.this, R.anim.viewpush);
                            view.startAnimation(viewpush);
                            activity = WhittenFaceActivity.this;
                            // Merges the lower view's current bitmap with the overlay into a new
                            // image that becomes the overlay.
                            Bitmap combineimg = Bitmap.createBitmap(activity.original_img.getWidth(), activity.original_img.getHeight(), Bitmap.Config.ARGB_8888);
                            BitmapDrawable lowerDrawable = (BitmapDrawable) activity.imgView.getDrawable();
                            Bitmap lowerBitmap = lowerDrawable.getBitmap();
                            Canvas comcv = new Canvas();
                            comcv.setBitmap(combineimg);
                            comcv.drawBitmap(lowerBitmap, 0.0f, 0.0f, null);
                            comcv.drawBitmap(activity.tempcanvasimg, 0.0f, 0.0f, null);
                            activity.tempcanvasimg = combineimg;
                            Bitmap resultImg = activity.tempcanvasimg;
                            String outPath = AppStorage.outputDir;
                            new File(outPath).mkdirs();
                            try {
                                // Plain string concatenation, so the file is inside outputDir only
                                // if outputDir ends with a separator.
                                activity.outputPath = outPath + "temp.png";
                                activity.dest = new File(activity.outputPath);
                                // Any previous temp.png is removed first, so each save writes a
                                // new file. The quality of 100 has no effect because PNG is
                                // lossless.
                                if (activity.dest.exists()) {
                                    activity.dest.delete();
                                }
                                activity.dest.createNewFile();
                                OutputStream stream = new BufferedOutputStream(new FileOutputStream(activity.dest));
                                resultImg.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                            } catch (FileNotFoundException e) {
                                outPath = activity.outputPath;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            checkedit = false;
                            view.performClick();
                        }
                    };

                    InterstitialHelper.showInterstitial(WhittenFaceActivity.this);
                    return;
                }

                // Reached with no pending edit. If nothing was edited, outputPath is still the
                // input image's path. If the named file does not exist, the handler does nothing.
                activity = WhittenFaceActivity.this;
                String path = activity.outputPath;
                File file = new File(path);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    Intent returnIntent = new Intent();
                    returnIntent.setData(uri);
                    setResult(Activity.RESULT_CANCELED, returnIntent);
                    checkedit = false;
                    finish();
                }
            }
        });

        this.zoombuttonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applybuttonimg.setColorFilter(imgcolorselect);
                applybuttontxt.setTextColor(colorUnselect);

                zoombuttonimg.setColorFilter(imgcolorUnselect);
                zoombuttontxt.setTextColor(colorselect);

                erasorbuttonimg.setColorFilter(imgcolorselect);
                erasorbuttontxt.setTextColor(colorUnselect);

                // Zoom mode stays on until the apply or erase button clears it.
                if (!zoommodel) {
                    zoommodel= true;
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Every touch marks the image as edited, zoom gestures included, so Done will then save.
        checkedit = true;
        ImageViewTouchAndDraw touchedView = (ImageViewTouchAndDraw) v;
        // Both views are switched to MATRIX scaling and IMAGE draw mode and given the same event,
        // so they pan and zoom together. An IllegalArgumentException from their touch handling is
        // caught and the touch is reported as unhandled.
        if (zoommodel) {
            touchedView.setScaleType(ImageView.ScaleType.MATRIX);
            imgView.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                ((ImageViewTouchAndDraw)imgView).setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                ((ImageViewTouchAndDraw)imgView1).setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                imgView.onTouchEvent(motionEvent);
                return touchedView.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        // Builds a matrix that maps view coordinates to bitmap pixels, using only the image
        // matrix's translation and scale. For example, with scale 2 and offset (100, 50), a touch
        // at (300, 250) becomes (200, 200) after translation and (100, 100) after scaling by 0.5.
        Matrix canvasMatrix = new Matrix();
        Matrix imageMatrix = new Matrix(touchedView.getImageMatrix());

        canvasMatrix.reset();

        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        imageMatrix.invert(imageMatrix);

        float[] inverseMatrixValues = new float[9];
        imageMatrix.getValues(inverseMatrixValues);

        canvasMatrix.postTranslate(-matrixValues[Matrix.MTRANS_X], -matrixValues[Matrix.MTRANS_Y]);
        canvasMatrix.postScale(inverseMatrixValues[Matrix.MSCALE_X], inverseMatrixValues[Matrix.MSCALE_Y]);

        // The path keeps view coordinates, and the canvas maps them onto the bitmap.
        tempcanvas.setMatrix(canvasMatrix);

        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            float eventX = motionEvent.getX();
            float eventY = motionEvent.getY();
            mPath.reset();
            mPath.moveTo(eventX, eventY);
            ptX = eventX;
            ptY = eventY;
            // The canvas matrix scales the stroke width as well, so a width of 55 view pixels
            // keeps the brush the same size on screen at any zoom.
            mPaint.setStrokeWidth(55.0f);
            Log.e("onTouchEvent", "000000000000000");

        } else if(action==MotionEvent.ACTION_UP) {
            mPath.reset();
            Log.e("onTouchEvent", "1111111111111");

        } else if(action==MotionEvent.ACTION_MOVE) {
            Log.e("onTouchEvent", "2222222222222");

            float eventX = motionEvent.getX();
            float eventY = motionEvent.getY();


            float dx = Math.abs(eventX - ptX);
            float dy = Math.abs(eventY - ptY);
            // Moves under 1 pixel on both axes are ignored. Each segment curves from the last
            // midpoint, through the previous point as control, to the new midpoint. For example,
            // from (10, 10) to (20, 14) the segment ends at (15, 12), and the next segment starts
            // there.
            if (dx >= 1.0f || dy >= 1.0f) {
                mPath.quadTo(ptX, ptY, (eventX + ptX) / 2.0f, (eventY + ptY) / 2.0f);
                // Each segment is drawn at once and the path is reset, so the path never grows
                // beyond one curve.
                this.tempcanvas.drawPath(this.mPath, mPaint);

                mPath.reset();
                mPath.moveTo((eventX + ptX) / 2.0f, (eventY + ptY) / 2.0f);
                ptX = eventX;
                ptY = eventY;
            }
        }

        // Shows the updated overlay on the touched view.
        touchedView.setImageBitmap(tempcanvasimg);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each bitmap is checked before recycling, so a bitmap that is shared, like whitenedBitmap
        // when filtering failed, is recycled only once.
        if (this.tempcanvasimg != null && !this.tempcanvasimg.isRecycled()) {
            this.tempcanvasimg.recycle();
            this.tempcanvasimg = null;
            System.gc();
        }

        if (this.newimg != null && !this.newimg.isRecycled()) {
            this.newimg.recycle();
            this.newimg = null;
            System.gc();
        }

        if (this.whitenedBitmap != null && !this.whitenedBitmap.isRecycled()) {
            this.whitenedBitmap.recycle();
            this.whitenedBitmap = null;
            System.gc();
        }

        if (this.original_img != null && !this.original_img.isRecycled()) {
            this.original_img.recycle();
            this.original_img = null;
            System.gc();
        }
    }
}
