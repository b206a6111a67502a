/*
 * Finds the first ZListView in the root view depth first, gives it a new ZillaAdapter and
 * registers itself as the list's listener. A loading flag lets only one loadData or loadMore run
 * at a time. onRefresh and onLoadMore set the flag before calling the subclass, and only
 * setModelList, refreshSuccess or refreshFail clear it. A subclass must therefore call one of
 * these on every outcome, or later pulls do nothing.
 */
package zilla.libzilla.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import zilla.libcore.ui.ZillaAdapter;

/**
 * Joins the ZListView found in a root view to a ZillaAdapter of the item layout and holder class.
 * loadData runs once the list is shown and on each pull to refresh, loadMore on each pull at the
 * end; a refresh or load ends with setModelList, refreshSuccess or refreshFail.
 */
public abstract class ZListViewWraper<T> implements ZListView.ZListViewListener {
    private final ZListView zListView;
    private final ZillaAdapter<T> adapter;
    private ImageView emptyView;
    private boolean loading;

    public ZListViewWraper(View root, int itemLayout, Class<?> holderClass) {
        zListView = findListView(root);
        if (zListView == null) {
            throw new IllegalArgumentException("no ZListView in the root view");
        }
        adapter = new ZillaAdapter<>(root.getContext(), itemLayout, holderClass);
        zListView.setAdapter(adapter);
        zListView.setZListViewListener(this);
        // Posting defers the first refresh until the constructor, including a subclass's, has
        // returned, so loadData sees a fully built object.
        zListView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    public abstract void loadData();

    public abstract void loadMore();

    @Override
    public void onRefresh() {
        if (!loading) {
            loading = true;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            loadMore();
        }
    }

    /**
     * Replaces the rows rather than appending, so after loadMore the whole list, old rows
     * included, must be passed in.
     */
    public void setModelList(List<T> modelList) {
        adapter.setModelList(modelList);
        loading = false;
    }

    public void refreshSuccess() {
        loading = false;
    }

    public void refreshFail() {
        loading = false;
    }

    /**
     * Shows the drawable in the list's place while the list has no rows.
     */
    public void setEmptyResource(int resId) {
        // The ImageView is created and inserted only once, right after the list and with the
        // list's layout params; later calls only change its drawable.
        if (emptyView == null) {
            emptyView = new ImageView(zListView.getContext());
            emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ViewGroup parent = (ViewGroup) zListView.getParent();
            if (parent != null) {
                parent.addView(emptyView, parent.indexOfChild(zListView) + 1, zListView.getLayoutParams());
            }
        }
        emptyView.setImageResource(resId);
        zListView.setEmptyView(emptyView);
    }

    public void setPullLoadEnable(boolean enable) {
        zListView.setPullLoadEnable(enable);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        zListView.setOnItemClickListener(listener);
    }

    public ZListView getzListView() {
        return zListView;
    }

    public ZillaAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Searches depth first with the root checked first, so the first ZListView found in child
     * order is the one used.
     */
    private static ZListView findListView(View view) {
        if (view instanceof ZListView) {
            return (ZListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
