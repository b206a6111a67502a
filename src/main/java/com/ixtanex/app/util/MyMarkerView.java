/*
 * Marker for the tapped point of a day's heart-rate line, showing its time and rate and placed
 * above the point.
 */
package com.ixtanex.app.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixtanex.app.R;

/**
 * The tapped point of a day's heart-rate line: its minute as "HH:mm" and its rate, above the point.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.marker_content_textView);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is the minute of the day. y is cut to an integer: x 540, y 72.6 → "09:00 72次/分". The
        // axis is passed as null because HourValueFormatter does not read it.
        tvContent.setText(new HourValueFormatter().getFormattedValue(e.getX(), null) + " " + (int) e.getY() + "次/分");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset moves the marker left by half its width and up by its full height, so it sits
        // centred above the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
