package imageedit;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class ImageEditFactory {

    /**
     * The whitening filter: lifts every channel by a tenth and adds blue in proportion to red and
     * green, which takes out the yellow cast.
     */
    public GPUImageColorMatrixFilter createFilter(Context context) {
        return new GPUImageColorMatrixFilter(1.0f, new float[] {
                1.1f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.1f, 0.0f, 0.0f,
                0.1f, 0.1f, 1.1f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f});
    }
}
