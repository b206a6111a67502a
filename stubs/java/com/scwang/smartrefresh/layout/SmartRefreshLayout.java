// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout holding one content view. Pulling
// the content down past a threshold while it is scrolled to its top (or autoRefresh()) starts a
// refresh and calls the OnRefreshListener; the content stays shifted down until finishRefresh.
// setEnableRefresh(false) switches both off. No header view or animation is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Allows one refresh at a time through the refreshing flag, which autoRefresh sets and only a
 * posted finishRefresh runnable clears.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private final int touchSlop;
    private final float headerHeight;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = 60 * context.getResources().getDisplayMetrics().density;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /**
     * Calls the listener at once, inside this call, whereas the library first animates the header
     * open.
     */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (content() != null) {
            content().setTranslationY(headerHeight);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    /**
     * success is ignored here, whereas the library hands it to the header to show the outcome.
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (content() != null) {
                    content().setTranslationY(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enableRefresh || refreshing || content == null || content.canScrollVertically(-1)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enableRefresh || refreshing || content == null) {
            return super.onTouchEvent(ev);
        }
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || pulled * 2 > touchSlop;
                if (pulling) {
                    content.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = pulling && ev.getActionMasked() == MotionEvent.ACTION_UP;
                pulling = false;
                if (release && pulled >= headerHeight) {
                    autoRefresh();
                } else {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }
}
