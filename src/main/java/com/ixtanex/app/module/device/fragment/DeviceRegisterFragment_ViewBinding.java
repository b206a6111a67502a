/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and later clears
 * them. The constructor looks up each of the six ids in source and casts the view to the field's
 * type. unbind nulls the same six fields and forgets the target, so a second unbind throws.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class DeviceRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as already cleared.
   */
  private DeviceRegisterFragment target;

  @UiThread
  public DeviceRegisterFragment_ViewBinding(DeviceRegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, naming the quoted field in its message.
    target.mrWearIcon = Utils.findRequiredViewAsType(source, R.id.mr_wear_icon, "field 'mrWearIcon'", ImageView.class);
    target.mrWearTitle = Utils.findRequiredViewAsType(source, R.id.mr_wear_title, "field 'mrWearTitle'", TextView.class);
    target.mrWearGoconnectLayout = Utils.findRequiredViewAsType(source, R.id.mr_wear_goconnect_layout, "field 'mrWearGoconnectLayout'", LinearLayout.class);
    target.clingWristStrapIcon = Utils.findRequiredViewAsType(source, R.id.cling_wrist_strap_icon, "field 'clingWristStrapIcon'", ImageView.class);
    target.clingWristStrapTitle = Utils.findRequiredViewAsType(source, R.id.cling_wrist_strap_title, "field 'clingWristStrapTitle'", TextView.class);
    target.clingWristStrapGoconnectLayout = Utils.findRequiredViewAsType(source, R.id.cling_wrist_strap_goconnect_layout, "field 'clingWristStrapGoconnectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRegisterFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so those views are
    // not kept after unbinding.
    target.mrWearIcon = null;
    target.mrWearTitle = null;
    target.mrWearGoconnectLayout = null;
    target.clingWristStrapIcon = null;
    target.clingWristStrapTitle = null;
    target.clingWristStrapGoconnectLayout = null;
  }
}
