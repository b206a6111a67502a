/*
 * Contract through which ObservableWebView reports each scroll offset and the start and end of a
 * touch.
 */
package com.ixtanex.app.module.home.widget;

/**
 * Scroll events of an ObservableWebView.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
