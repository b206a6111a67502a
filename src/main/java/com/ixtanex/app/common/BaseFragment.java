package com.ixtanex.app.common;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;

import zilla.libcore.ui.InjectLayout;

/**
 * Base of the app's fragments: inflates the @InjectLayout layout into contentView, makes the
 * @LifeCircleInject fields, binds ButterKnife, then initViews() and initDatas().
 */
public abstract class BaseFragment extends RxFragment {

    protected View contentView;

    private final BaseInjector injector = new BaseInjector();

    /**
     * What a fragment tells its host activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        InjectLayout layout = BaseInjector.layoutOf(getClass());
        // Here the layout is required. For a class with no @InjectLayout, layoutOf returns null
        // and layout.value() throws a NullPointerException.
        contentView = inflater.inflate(layout.value(), container, false);
        // Objects are made again on each view creation and dismissed in onDestroyView, not
        // onDestroy.
        injector.create(this, getContext());
        // Bind against contentView, because the fragment has no window of its own.
        ButterKnife.bind(this, contentView);
        initViews();
        initDatas();
        return contentView;
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    /**
     * Runs the request on the io thread, delivers on the main thread and ends it with the fragment.
     */
    protected <T> ObservableTransformer<T, T> compose(LifecycleTransformer lifecycleTransformer) {
        return BaseInjector.compose(lifecycleTransformer);
    }

    @Override
    public void onDestroyView() {
        injector.destroy();
        super.onDestroyView();
    }
}
