// Stand-in for MPAndroidChart 3.0.x's BarChart: draws each entry as a bar of the data's bar width,
// centred on its x, in the data set's colours, with an optional shadow behind it and its value
// (through the value formatter) above or inside its top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float xSpace() {
        // Half a bar width is always added here. The library adds it only after setFitBars(true),
        // so by default its outer bars are cut off at the axis ends.
        return mData == null ? 0.5f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = yToPx(Math.max(yMin, Math.min(yMax, 0f)));
        boolean values = valuesVisible();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPx(e.getX() - half);
                float right = xToPx(e.getX() + half);
                if (right < content.left || left > content.right) {
                    continue;
                }
                float top = yToPx(e.getY());
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    // A fixed grey here. The library uses each data set's bar shadow colour, which
                    // defaults to this grey.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (values && set.isDrawValuesEnabled()) {
                    float y = drawValueAboveBar ? top - dp(3) : top + dp(set.getValueTextSize()) + dp(2);
                    drawValue(canvas, set, e, s, (left + right) / 2, y);
                }
                drawIcon(canvas, set, e, (left + right) / 2, top);
            }
        }
    }
}
