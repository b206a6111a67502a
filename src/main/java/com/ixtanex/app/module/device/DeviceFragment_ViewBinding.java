/*
 * Binds the fragment's list view from an inflated layout and clears it again; the constructor must
 * run first, and after unbind the target reference is dropped.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

import zilla.libzilla.listview.ZListView;

@SuppressWarnings("HardCodedStringLiteral")
public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    @UiThread
    public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
        this.target = target;

        target.zListView = Utils.findRequiredViewAsType(source, R.id.zListView, "field 'zListView'", ZListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zListView = null;
    }
}
