// Stand-in for MPAndroidChart 3.0.x's LineChart: draws each data set as a polyline through its
// entries (colour per segment, width and dash of the set), optionally filled below with the fill
// colour or drawable, with circles at the points, the values from the value formatter, and a
// vertical line at the highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = valuesVisible();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setPathEffect(set.getDashPathEffect());
            for (int i = 1; i < n; i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                paint.setColor(set.getColor(i - 1));
                canvas.drawLine(xToPx(a.getX()), yToPx(a.getY()), xToPx(b.getX()), yToPx(b.getY()), paint);
            }
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPx(e.getX());
                float y = yToPx(e.getY());
                if (x < content.left || x > content.right) {
                    continue;
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white and half the circle radius here, while
                        // MPAndroidChart's LineDataSet has its own circle hole colour and radius
                        // settings (white and half the circle radius by default).
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
                    }
                }
                if (values && set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, s, x, y - dp(set.getCircleRadius()) - dp(3));
                }
                drawIcon(canvas, set, e, x, y);
            }
        }
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                LineDataSet set = (LineDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
                if (set != null && highlightedEntry(h) != null) {
                    float x = xToPx(h.getX());
                    // Only a vertical line in a fixed orange is drawn. MPAndroidChart takes the
                    // colour from the data set's highlight colour (this orange by default) and by
                    // default also draws a horizontal line.
                    line(canvas, x, content.top, x, content.bottom, Color.rgb(255, 187, 115),
                            set.getDashPathEffectHighlight());
                }
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set) {
        float bottom = yToPx(yMin);
        Path path = new Path();
        path.moveTo(xToPx(set.getEntryForIndex(0).getX()), bottom);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            path.lineTo(xToPx(e.getX()), yToPx(e.getY()));
        }
        path.lineTo(xToPx(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
        path.close();
        if (set.getFillDrawable() != null) {
            int saved = canvas.save();
            canvas.clipPath(path);
            set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            set.getFillDrawable().draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(path, paint);
            paint.setAlpha(255);
        }
    }
}
