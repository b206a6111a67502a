/*
 * Watches each gesture in onTouchEvent without consuming it. ACTION_DOWN records the finger's y
 * and whether the list is at its top or its end, and ACTION_UP compares the drag length with a
 * density-scaled threshold. A downward drag that starts and ends at the top calls onRefresh.
 * Otherwise, an upward drag at the end calls onLoadMore when pull loading is enabled.
 */
package zilla.libzilla.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that reports a pull down at its top as a refresh and, when enabled, a pull up at its
 * end as a request for more rows.
 */
public class ZListView extends ListView {
    /**
     * Threshold in dp, scaled by display density on each release, e.g. 60 dp at density 2.0
     * becomes 120 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private ZListViewListener listener;
    private boolean pullLoadEnable = true;
    private float downY;
    private boolean downAtTop;
    private boolean downAtEnd;

    public interface ZListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public ZListView(Context context) {
        super(context);
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZListViewListener(ZListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = isAtTop();
                downAtEnd = isAtEnd();
                break;
            case MotionEvent.ACTION_UP:
                // Positive when the finger moved down. At density 2.0, a 150 px drag down exceeds
                // 120 and refreshes, and a 150 px drag up gives -distance 150 and loads more.
                float distance = ev.getY() - downY;
                float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (listener != null) {
                    if (downAtTop && isAtTop() && distance > pull) {
                        listener.onRefresh();
                    } else if (pullLoadEnable && downAtEnd && isAtEnd() && -distance > pull) {
                        listener.onLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * An empty list counts as being both at the top and at the end, so a pull in either direction
     * can fire.
     */
    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtEnd() {
        return getChildCount() == 0
                || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}
