/*
 * Attaches the device fragment's two card views to its fields by id and detaches them on unbind;
 * findRequiredViewAsType fails at once if either id is absent from the layout or has another view
 * type.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

@SuppressWarnings("HardCodedStringLiteral")
public class DeviceNewFragment_ViewBinding implements Unbinder {
    private DeviceNewFragment target;

    @UiThread
    public DeviceNewFragment_ViewBinding(DeviceNewFragment target, View source) {
        this.target = target;

        target.deviceFragmentMrwearCardview = Utils.findRequiredViewAsType(source, R.id.device_fragment_mrwear_cardview, "field 'deviceFragmentMrwearCardview'", CardView.class);
        target.deviceFragmentWriststrapCardview = Utils.findRequiredViewAsType(source, R.id.device_fragment_wriststrap_cardview, "field 'deviceFragmentWriststrapCardview'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceNewFragment target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceFragmentMrwearCardview = null;
        target.deviceFragmentWriststrapCardview = null;
    }
}
