// Stand-in for MPAndroidChart 3.0.x's ViewPortHandler: keeps the horizontal zoom (scale) and the
// horizontal offset of a bar/line chart's content, set from a Matrix and moved by dragging.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix matrix = new Matrix();
    private float scaleX = 1f;
    private float transX;

    /** Takes the matrix's x scale (at least 1) and x translation; invalidates the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        float[] values = new float[9];
        matrix.getValues(values);
        scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        transX = values[Matrix.MTRANS_X];
        if (invalidate) {
            chart.invalidate();
        }
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    /** Clamps the offset so the zoomed content covers the given width, and returns it. */
    public float getTransX(float contentWidth) {
        transX = Math.min(0f, Math.max(transX, -contentWidth * (scaleX - 1f)));
        return transX;
    }

    public void translateX(float dx) {
        transX += dx;
    }
}
