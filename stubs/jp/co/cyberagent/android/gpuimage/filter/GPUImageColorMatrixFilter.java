// Stand-in for GPUImage's colour matrix filter: a 4x4 matrix whose row i gives output channel i
// (RGBA) from the input channels, blended with the input by intensity.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageColorMatrixFilter {
    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    /** The same transform as android.graphics' 4x5 matrix, with no offsets. */
    public ColorMatrix toColorMatrix() {
        float[] values = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                values[row * 5 + col] = intensity * colorMatrix[row * 4 + col] + (row == col ? 1 - intensity : 0);
            }
        }
        return new ColorMatrix(values);
    }
}
