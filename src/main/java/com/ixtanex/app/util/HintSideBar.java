/*
 * A SideBar that dims its background while a letter is touched and draws that letter large and
 * centred at its top.
 */
package com.ixtanex.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A SideBar that also shows the letter being touched, large, at its top.
 */
public class HintSideBar extends SideBar {

    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chosen >= 0) {
            // The dimming is drawn before super.onDraw so that the letters are painted over it.
            canvas.drawColor(Color.argb(0x66, 0, 0, 0));
        }
        super.onDraw(canvas);
        if (chosen >= 0) {
            // Using the text size as the baseline places the hint about one text height below the
            // top edge.
            canvas.drawText(LETTERS[chosen], getWidth() / 2f, hintPaint.getTextSize(), hintPaint);
        }
    }
}
