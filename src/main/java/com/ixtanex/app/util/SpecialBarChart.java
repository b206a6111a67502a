package com.ixtanex.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A night's sleep stages as adjacent bars: each bar's width is its share of the seconds, its height
 * and colour come from its stage (1 awake, 2 light, 3 deep; colour colors[stage - 1]). A tap tells the
 * listener which bar it hit; setText shows that bar's time and stage above the bars.
 */
public class SpecialBarChart extends View {

    public interface OnChartClickListener {
        void onClick(int index);
    }

    private static final int STAGES = 3;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> heights = new ArrayList<>();
    private List<Integer> widths = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private OnChartClickListener listener;
    private String text = "";

    public SpecialBarChart(Context context) {
        this(context, null);
    }

    public SpecialBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Heights (stage 1..3), widths (seconds) and the three stage colours; the lists are copied. */
    public void setData(List<Integer> heights, List<Integer> widths, List<Integer> colors) {
        this.heights = new ArrayList<>(heights);
        this.widths = new ArrayList<>(widths);
        this.colors = new ArrayList<>(colors);
        // A new data set clears the shown bar's text and description, since the old selection no
        // longer applies.
        text = "";
        setContentDescription(null);
        invalidate();
    }

    public void setOnChartClickListener(OnChartClickListener listener) {
        this.listener = listener;
    }

    /** Shows a bar's time and stage; the text is also the view's content description. */
    public void setText(String duration, String state) {
        text = duration + " " + state;
        setContentDescription(text);
        invalidate();
    }

    private long total() {
        // Summed as a long, and negative widths count as 0.
        long total = 0;
        for (int w : widths) {
            total += Math.max(0, w);
        }
        return total;
    }

    /** The index of the bar under x, or -1. */
    private int indexAt(float x) {
        long total = total();
        // No bars, an unmeasured view, or a tap outside the width hit nothing.
        if (total == 0 || getWidth() == 0 || x < 0 || x > getWidth()) {
            return -1;
        }
        double left = 0;
        for (int i = 0; i < widths.size(); i++) {
            // Running right edge of bar i. For widths 60, 30 and 30 on 120 px, the edges are 60,
            // 90 and 120, so x 75 hits bar 1. A point on an edge belongs to the left bar.
            left += Math.max(0, widths.get(i)) * (double) getWidth() / total;
            if (x <= left) {
                return i;
            }
        }
        // Reached only through rounding at the right edge; it gives the last bar.
        return widths.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text line takes 1.5 text sizes at the top; the bars fill the rest of the height.
        float textHeight = textPaint.getTextSize() * 1.5f;
        canvas.drawText(text, 0, textPaint.getTextSize(), textPaint);
        long total = total();
        if (total == 0) {
            return;
        }
        float barsHeight = getHeight() - textHeight;
        float left = 0;
        // Stops at the shorter of widths and heights.
        for (int i = 0; i < widths.size() && i < heights.size(); i++) {
            // Stages outside 1..3 are clamped. Stage 3 fills the bar area, and stage 1 fills a
            // third of it.
            int stage = Math.max(1, Math.min(STAGES, heights.get(i)));
            float right = left + Math.max(0, widths.get(i)) * (float) getWidth() / total;
            // A stage with no colour given is drawn grey.
            barPaint.setColor(colors.size() >= stage ? colors.get(stage - 1) : Color.GRAY);
            canvas.drawRect(left, getHeight() - barsHeight * stage / STAGES, right, getHeight(), barPaint);
            left = right;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is what brings the UP event.
                return true;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX());
                if (index >= 0 && listener != null) {
                    listener.onClick(index);
                }
                // Called on every UP, hit or not, so accessibility and click listeners still see
                // the tap.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
