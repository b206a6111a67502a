package com.ixtanex.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing the current heart rate as a percentage (0..100) of its full scale: a grey track and
 * a red arc from the top, clockwise.
 */
public class HeartRatePercentageView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public HeartRatePercentageView(Context context) {
        this(context, null);
    }

    public HeartRatePercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp stroke for both the track and the arc.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // The round cap reaches half a stroke past each end of the arc.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(229, 57, 53));
    }

    /** The percentage, held to 0..100; it is also the view's content description ("N%"). */
    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        setContentDescription(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth();
        // The ring is the largest centred square, inset by a full stroke width on each side.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at 12 o'clock (-90°). For example 25 sweeps 90° and ends at 3 o'clock.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, arcPaint);
    }
}
