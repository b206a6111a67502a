// Stand-in for MPAndroidChart 3.0.x's BarLineChartBase: a chart with an x axis and a left and a right
// y axis. It fits the axes to the data (or to the fixed minimum/maximum the code sets), draws grid
// lines and the labels its axis formatters give, shows the part of the x range the ViewPortHandler's
// zoom leaves (dragged sideways by touch), highlights the entry nearest a tap and draws the marker
// there. Subclasses draw the entries with drawData. Pinch zoom is not done.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    /** The x range and the left axis's y range of the last drawing. */
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;
    private float downX;
    private float lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Kept only: this stand-in does no pinch zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Kept only: this stand-in does no pinch zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Room beyond the first and last x value (bars are centred on their x). */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float xToPx(float x) {
        float width = content.width() * viewPortHandler.getScaleX();
        return content.left + viewPortHandler.getTransX(content.width()) + (x - xMin) / (xMax - xMin) * width;
    }

    protected float pxToX(float px) {
        float width = content.width() * viewPortHandler.getScaleX();
        return xMin + (px - content.left - viewPortHandler.getTransX(content.width())) / width * (xMax - xMin);
    }

    protected float yToPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** Values are drawn while fewer entries than the max visible value count are on screen. */
    protected boolean valuesVisible() {
        return mData.getEntryCount() < maxVisibleValueCount * viewPortHandler.getScaleX();
    }

    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, int dataSetIndex, float x, float y) {
        String text = set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, viewPortHandler);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text == null ? "" : text, x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    protected void drawIcon(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        if (set.isDrawIconsEnabled() && e.getIcon() != null) {
            int half = (int) dp(8);
            e.getIcon().setBounds((int) x - half, (int) y - 2 * half, (int) x + half, (int) y);
            e.getIcon().draw(canvas);
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        boolean empty = mData.getEntryCount() == 0;
        xMin = (empty ? 0 : mData.getXMin()) - xSpace();
        xMax = (empty ? 1 : mData.getXMax()) + xSpace();
        if (xAxis.getAxisMinimum() != null) {
            xMin = xAxis.getAxisMinimum();
        }
        if (xAxis.getAxisMaximum() != null) {
            xMax = xAxis.getAxisMaximum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        float[] left = yRange(axisLeft, empty);
        float[] right = yRange(axisRight, empty);
        yMin = left[0];
        yMax = left[1];

        float textHeight = dp(xAxis.getTextSize()) * 1.3f;
        content.top += textHeight / 2;
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= textHeight + dp(4);
            } else {
                content.top += textHeight + dp(4);
            }
        }
        content.left += labelWidth(axisLeft, left);
        content.right -= labelWidth(axisRight, right);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, left, true);
        drawYAxis(canvas, axisRight, right, false);
        drawXAxis(canvas, textHeight);

        int saved = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        drawData(canvas);
        canvas.restoreToCount(saved);
        drawMarker(canvas);
    }

    private float[] yRange(YAxis axis, boolean empty) {
        // Only the top is padded, and the minimum is the data minimum itself. The library's YAxis
        // also pads the bottom by its spaceBottom percentage, which is 10 by default. Both axes
        // here also take the range of all the data, whereas the library fits each y axis to the
        // data sets that depend on it.
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : empty ? 0 : mData.getYMin();
        float max = axis.getAxisMaximum() != null ? axis.getAxisMaximum()
                : (empty ? 0 : mData.getYMax()) + Math.abs((empty ? 0 : mData.getYMax()) - min) * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    /** The label values of an axis over [min, max]: labelCount steps rounded to a plain number. */
    private List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double raw = (max - min) / (count - 1);
        if (axis.getGranularity() > 0 && raw < axis.getGranularity()) {
            raw = axis.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4 && values.size() < 100; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float labelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : labelValues(axis, range[0], range[1])) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return width + dp(6);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float edge = left ? content.left : content.right;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = edge + (left == outside ? -dp(3) : dp(3));
        for (float v : labelValues(axis, range[0], range[1])) {
            float y = content.bottom - (v - range[0]) / (range[1] - range[0]) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                line(canvas, content.left, y, content.right, y, axis.getGridColor(), axis.getGridDashPathEffect());
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), labelX, y + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (axis.isDrawZeroLineEnabled() && range[0] < 0 && range[1] > 0) {
            float y = content.bottom - (0 - range[0]) / (range[1] - range[0]) * content.height();
            line(canvas, content.left, y, content.right, y, axis.getAxisLineColor(), null);
        }
        line(canvas, edge, content.top, edge, content.bottom, axis.getAxisLineColor(), null);
    }

    private void drawXAxis(Canvas canvas, float textHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        float labelY = bottom ? content.bottom + dp(2) + textHeight * 0.8f : content.top - dp(2) - textHeight * 0.2f;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : labelValues(xAxis, pxToX(content.left), pxToX(content.right))) {
            float x = xToPx(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                line(canvas, x, content.top, x, content.bottom, xAxis.getGridColor(), xAxis.getGridDashPathEffect());
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v, xAxis), x, labelY, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        line(canvas, content.left, axisY, content.right, axisY, xAxis.getAxisLineColor(), null);
    }

    protected void line(Canvas canvas, float x0, float y0, float x1, float y1, int color, android.graphics.PathEffect dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1) / 2);
        paint.setColor(color);
        paint.setPathEffect(dash);
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
    }

    /** The highlighted entry of a data set, or null. */
    protected Entry highlightedEntry(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            Entry e = highlightedEntry(h);
            float x = e == null ? 0 : xToPx(e.getX());
            if (e != null && x >= content.left && x <= content.right) {
                marker.refreshContent(e, h);
                marker.draw(canvas, x, yToPx(e.getY()));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - downX) > dp(8);
                if (dragging && dragEnabled && viewPortHandler.getScaleX() > 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    viewPortHandler.translateX(event.getX() - lastX);
                    invalidate();
                }
                lastX = event.getX();
                break;
            // A tap without a drag only toggles a highlight. The library's touch listener also
            // zooms in on a double tap, which is on by default.
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTap) {
                    highlightNearest(event.getX());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void highlightNearest(float px) {
        // Only the first data set is searched, and only by x. The library's highlighter looks
        // through every data set.
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        float x = pxToX(px);
        Entry nearest = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            if (Math.abs(set.getEntryForIndex(i).getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = set.getEntryForIndex(i);
            }
        }
        boolean same = highlighted != null && highlighted.length > 0 && highlighted[0].getX() == nearest.getX();
        highlightValues(same ? null : new Highlight[]{new Highlight(nearest.getX(), nearest.getY(), 0)});
    }
}
