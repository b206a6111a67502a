// Stand-in for MPAndroidChart 3.0.x's Chart: the View every chart extends. It keeps the data, the
// description, the legend, the marker and the highlighted entries, draws the no-data text when there
// is no data, and draws the legend (one row per data set or slice) and the description around the
// content a subclass draws with drawChart. No animation engine: animateY draws the end state at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private String noDataText = "No chart data available.";
    /**
     * Black in this stub. The library's default colour for the no-data text is orange.
     */
    private int noDataTextColor = Color.BLACK;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected MarkerView marker;
    protected Highlight[] highlighted;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTap = true;
    protected int maxVisibleValueCount = 100;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area the data are drawn in, set before each drawChart. */
    protected final RectF content = new RectF();

    /** One legend row: a label and its colour form. */
    protected static class LegendEntry {
        final String label;
        final int color;
        final float formSize;
        final float formLineWidth;
        final DashPathEffect formLineDash;

        LegendEntry(String label, int color, float formSize, float formLineWidth, DashPathEffect formLineDash) {
            this.label = label;
            this.color = color;
            this.formSize = formSize;
            this.formLineWidth = formLineWidth;
            this.formLineDash = formLineDash;
        }
    }

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data (the chart shows the no-data text again). */
    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    /** Redraws from the data's current values and bounds. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Values are drawn only while the chart shows fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Kept only: this stand-in has no fling, so nothing decelerates. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Extra room (dp) around the chart content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        content.set(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (!legend.isDrawInsideEnabled()) {
            float legendHeight = drawLegend(null);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= legendHeight;
            }
        }
        drawChart(canvas);
        drawLegend(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Draws the data inside {@link #content}. */
    protected abstract void drawChart(Canvas canvas);

    /** The legend rows: by default one per data set, in its first colour. */
    protected List<LegendEntry> legendEntries() {
        // Only each data set's first colour is used. The library's legend gives a data set with
        // several colours one form per colour and puts the label on the last form only. For a
        // stacked bar set it gives one form per stack label.
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            entries.add(new LegendEntry(set.getLabel(), set.getColor(0), set.getFormSize(),
                    set.getFormLineWidth(), set.getFormLineDashEffect()));
        }
        return entries;
    }

    /** Draws the legend (or, with a null canvas, only measures it) and returns its height. */
    private float drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || mData == null) {
            return 0;
        }
        List<LegendEntry> entries = legendEntries();
        paint.setTextSize(dp(legend.getTextSize()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        boolean hasForm = legend.getForm() != Legend.LegendForm.NONE;
        float rowHeight = Math.max(fm.descent - fm.ascent, dp(legend.getFormSize())) + dp(4);
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<LegendEntry>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float width = 0;
        for (LegendEntry e : entries) {
            float w = entryWidth(e, hasForm);
            if (rows.isEmpty() || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || width + w > maxWidth) {
                rows.add(new ArrayList<LegendEntry>());
                rowWidths.add(0f);
                width = 0;
            }
            rows.get(rows.size() - 1).add(e);
            width += w;
            rowWidths.set(rows.size() - 1, width);
        }
        float height = rows.size() * rowHeight;
        if (canvas == null) {
            return height;
        }
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? getPaddingTop()
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER ? (getHeight() - height) / 2
                : getHeight() - getPaddingBottom() - height;
        for (int r = 0; r < rows.size(); r++, y += rowHeight) {
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? getPaddingLeft()
                    : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                    ? getWidth() - getPaddingRight() - rowWidths.get(r)
                    : (getWidth() - rowWidths.get(r)) / 2;
            float centerY = y + rowHeight / 2;
            for (LegendEntry e : rows.get(r)) {
                float start = x;
                if (hasForm) {
                    drawForm(canvas, e, x, centerY);
                    x += formSize(e) + dp(4);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(legend.getTextColor());
                canvas.drawText(e.label == null ? "" : e.label, x, centerY - (fm.ascent + fm.descent) / 2, paint);
                x = start + entryWidth(e, hasForm);
            }
        }
        return height;
    }

    private float formSize(LegendEntry e) {
        return dp(Float.isNaN(e.formSize) ? legend.getFormSize() : e.formSize);
    }

    private float entryWidth(LegendEntry e, boolean hasForm) {
        return (hasForm ? formSize(e) + dp(4) : 0) + paint.measureText(e.label == null ? "" : e.label)
                + dp(legend.getXEntrySpace());
    }

    private void drawForm(Canvas canvas, LegendEntry e, float x, float centerY) {
        float size = formSize(e);
        paint.setColor(e.color);
        switch (legend.getForm()) {
            case CIRCLE:
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + size / 2, centerY, size / 2, paint);
                break;
            case LINE:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(Float.isNaN(e.formLineWidth) ? 3f : e.formLineWidth));
                paint.setPathEffect(e.formLineDash);
                canvas.drawLine(x, centerY, x + size, centerY, paint);
                paint.setPathEffect(null);
                break;
            default:
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - size / 2, x + size, centerY + size / 2, paint);
                break;
        }
    }
}
