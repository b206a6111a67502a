/*
 * A vertical letter index that draws 27 equal cells and maps touches to them. chosen holds the
 * touched cell and is shared with subclasses that draw a hint. The listener hears each change of
 * letter and, when the finger lifts or the gesture is cancelled, that no letter is chosen.
 */
package com.ixtanex.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z (and #) letter index; touching a letter tells the listener.
 */
public class SideBar extends View {

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String letter);

        void onNoChooseLetter();
    }

    /**
     * 27 entries. '#' comes last and matches the index letter CommonUtil.getHeadChar gives to
     * names with no A–Z letter.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseLetterChangedListener listener;
    /**
     * -1 means no letter is touched; HintSideBar reads this value.
     */
    protected int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            // The baseline sits at three quarters of the cell, so each letter is roughly centred
            // in it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch height maps to a cell: with a height of 540 each cell is 20, so y 45 → 2.25 →
        // index 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A finger dragged above or below the view stays on "A" or "#".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is called only when the cell changes, so moving within one letter
                // does not repeat the call.
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
                invalidate();
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }
}
