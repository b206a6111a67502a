package com.ixtanex.app.common;

import android.app.Dialog;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;

/**
 * What BaseActivity and BaseFragment share: the @InjectLayout of a screen class or of the nearest
 * class above it, and the objects of its @LifeCircleInject fields, made with the screen's context
 * and dismissed with the screen.
 */
class BaseInjector {

    private final List<Object> objects = new ArrayList<>();

    /**
     * The first annotated class wins, so a subclass's annotation overrides its parent's. Returns
     * null when no class up to Object has one.
     */
    static InjectLayout layoutOf(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            InjectLayout layout = c.getAnnotation(InjectLayout.class);
            if (layout != null) {
                return layout;
            }
        }
        return null;
    }

    void create(Object target, Context context) {
        // Superclass fields are included; the walk stops before Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(LifeCircleInject.class) == null) {
                    continue;
                }
                try {
                    // getConstructor finds only public constructors, so each annotated field's
                    // type needs a public (Context) one. Any failure ends screen creation with the
                    // field named.
                    Object object = field.getType().getConstructor(Context.class).newInstance(context);
                    field.setAccessible(true);
                    field.set(target, object);
                    // Kept so that destroy can dismiss it.
                    objects.add(object);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + field, e);
                }
            }
        }
    }

    void destroy() {
        for (Object object : objects) {
            // Only showing Dialogs are dismissed. Other objects are only dropped from the list.
            if (object instanceof Dialog && ((Dialog) object).isShowing()) {
                ((Dialog) object).dismiss();
            }
        }
        // Cleared so the next create, for a recreated fragment view, starts empty.
        objects.clear();
    }

    /** The io thread for the request, the main thread for its result, ended with the screen. */
    @SuppressWarnings("unchecked")
    static <T> ObservableTransformer<T, T> compose(final LifecycleTransformer lifecycleTransformer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Work is subscribed on io and observed on main. The lifecycle transformer comes
                // last, so it ends the stream the caller subscribes to.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleTransformer);
            }
        };
    }
}
