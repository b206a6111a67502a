/*
 * Tracks a WebView's scrolling for one listener. A touch down marks the next scroll as the first
 * one and the finger as dragging. Each scroll notifies the listener and records whether the page
 * moved up or down. A lift or cancel hands that direction back. Nothing is tracked while no
 * listener is set.
 */
package com.ixtanex.app.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling and the touches around it to ObservableScrollViewCallbacks.
 */
public class ObservableWebView extends WebView {

    private ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    /**
     * Stays STOP from a touch down until a scroll actually changes the offset.
     */
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks == null) {
            return;
        }
        // The listener sees firstScroll before it is cleared, so only the first scroll after a
        // touch down reports true.
        callbacks.onScrollChanged(t, firstScroll, dragging);
        if (firstScroll) {
            firstScroll = false;
        }
        // A larger offset means the content moved up. With prevScrollY 120, t 150 gives UP and t
        // 90 gives DOWN, while an equal offset keeps the previous state.
        if (t > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstScroll = dragging = true;
                    scrollState = ScrollState.STOP;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
            }
        }
        // Every touch is still passed to WebView, so scrolling and taps work whether or not a
        // listener is set.
        return super.onTouchEvent(ev);
    }
}
