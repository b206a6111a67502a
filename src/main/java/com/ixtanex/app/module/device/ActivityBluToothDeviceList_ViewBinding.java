/*
 * Butter Knife binder that sets the activity's radioImg from the layout, looking it up in the
 * window's decor view when no source view is given. unbind clears the field and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class ActivityBluToothDeviceList_ViewBinding implements Unbinder {
  private ActivityBluToothDeviceList target;

  @UiThread
  public ActivityBluToothDeviceList_ViewBinding(ActivityBluToothDeviceList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBluToothDeviceList_ViewBinding(ActivityBluToothDeviceList target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no radioImg ImageView.
    target.radioImg = Utils.findRequiredViewAsType(source, R.id.radioImg, "field 'radioImg'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ActivityBluToothDeviceList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioImg = null;
  }
}
