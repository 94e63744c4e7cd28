// Stand-in for the GPUImage library, which renders with OpenGL that the host lacks: the filter's
// colour matrix is applied on the CPU through android.graphics, pixel by pixel.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class GPUImage {
    private GPUImageColorMatrixFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageColorMatrixFilter filter) {
        this.filter = filter;
    }

    /** There is no on-screen surface to show the image on. */
    public void setImage(Bitmap bitmap) {
    }

    /**
     * Needs setFilter first; GPUImage's default filter instead leaves the image unchanged.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter.toColorMatrix()));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
