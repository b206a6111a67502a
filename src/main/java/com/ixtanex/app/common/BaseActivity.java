package com.ixtanex.app.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixtanex.app.R;
import com.ixtanex.app.util.TypeFaceInject;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;

import zilla.libcore.ui.InjectLayout;

/**
 * Base of the app's screens: the @InjectLayout layout and menu, the @LifeCircleInject fields,
 * ButterKnife, the layout's toolbar as action bar, then initViews() and initDatas().
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Toolbar mToolbar;

    private final BaseInjector injector = new BaseInjector();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep super.onCreate first; beforeSetContentView follows because window features must be
        // requested before any content view is set.
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        // The annotation may sit on this class or the nearest class above it. With none, no layout
        // is set here.
        InjectLayout layout = BaseInjector.layoutOf(getClass());
        if (layout != null) {
            setContentView(layout.value());
        }
        // Fields are made with the activity as their context. This comes before ButterKnife and
        // initViews, so both can already use them.
        injector.create(this, this);
        ButterKnife.bind(this);
        // The toolbar is optional. Without a Toolbar under R.id.toolbar, the default action bar
        // stays and mToolbar remains null.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                // The up arrow's click arrives as android.R.id.home in onMenuClick.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        TypeFaceInject.inject(this);
        // initViews runs before initDatas, so data loading finds its views bound.
        initViews();
        initDatas();
    }

    /**
     * Runs before the layout is set (window features, soft input mode).
     */
    protected void beforeSetContentView() {
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        InjectLayout layout = BaseInjector.layoutOf(getClass());
        // menu() 0 means the screen has no menu.
        if (layout != null && layout.menu() != 0) {
            getMenuInflater().inflate(layout.menu(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onMenuClick(item);
        // Every item counts as handled. Subclasses react by overriding onMenuClick instead.
        return true;
    }

    /**
     * A menu or toolbar item was clicked; the navigation button leaves the screen.
     */
    public void onMenuClick(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
    }

    /**
     * Runs the request on the io thread, delivers on the main thread and ends it with the screen.
     */
    protected <T> ObservableTransformer<T, T> compose(LifecycleTransformer lifecycleTransformer) {
        return BaseInjector.compose(lifecycleTransformer);
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before the activity's own teardown, while its window still
        // exists.
        injector.destroy();
        super.onDestroy();
    }
}
