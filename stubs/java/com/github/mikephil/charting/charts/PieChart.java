// Stand-in for MPAndroidChart 3.0.x's PieChart: draws the data set's entries as slices (from the
// rotation angle, clockwise, with the slice space between them; a highlighted slice moved out by the
// selection shift), the transparent circle, the hole and the centre text, the entry labels, and the
// values through the value formatter (as percentages of the total when setUsePercentValues), inside
// the slices or outside with a leader line. The legend lists the slices. Turning by touch is not done.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Transparent circle radius in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Kept only: this stand-in does not turn the pie by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i), Float.NaN, Float.NaN, null));
        }
        return entries;
    }

    private boolean isHighlighted(int index) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if ((int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        float total = 0;
        int slices = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
            slices += set.getEntryForIndex(i).getValue() != 0 ? 1 : 0;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (outside) {
            radius /= 1f + set.getValueLinePart1Length() + set.getValueLinePart2Length();
        }
        float cx = content.centerX();
        float cy = content.centerY();
        float space = slices > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float[] mids = new float[set.getEntryCount()];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            mids[i] = angle + sweep / 2;
            float out = isHighlighted(i) ? shift : 0;
            float dx = (float) Math.cos(Math.toRadians(mids[i])) * out;
            float dy = (float) Math.sin(Math.toRadians(mids[i])) * out;
            paint.setColor(set.getColor(i));
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            canvas.drawArc(oval, angle + space / 2, Math.max(0f, sweep - space), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                // The centre text is drawn as one line of fixed size and colour at the centre.
                // MPAndroidChart breaks it into lines inside the hole and lets its size and colour
                // be set.
                canvas.drawText(centerText.toString(), cx, cy + dp(4), paint);
            }
        }
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            double rad = Math.toRadians(mids[i]);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), cx + cos * labelRadius, cy + sin * labelRadius, paint);
            }
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float value = usePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String text = set.getValueFormatter().getFormattedValue(value, e, 0, viewPortHandler);
            paint.setTextSize(dp(set.getValueTextSize()));
            if (outside) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (1f + set.getValueLinePart1Length());
                float x1 = cx + cos * r1;
                float y1 = cy + sin * r1;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                // The leader line is always black and 1 dp wide. MPAndroidChart's PieDataSet has
                // its own value line colour and width settings, which default to black and 1.
                paint.setColor(Color.BLACK);
                canvas.drawLine(cx + cos * r0, cy + sin * r0, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? dp(2) : -dp(2)), y1 + dp(3), paint);
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(text, cx + cos * labelRadius, cy + sin * labelRadius + paint.getTextSize(), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
