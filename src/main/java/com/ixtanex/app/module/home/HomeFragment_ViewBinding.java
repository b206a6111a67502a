/*
 * Binds HomeFragment's tip TextView and tip LinearLayout from the given root view, and unbind
 * clears both fields.
 */
package com.ixtanex.app.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.tip = Utils.findRequiredViewAsType(source, R.id.icon_tip, "field 'tip'", TextView.class);
    target.homeTipLayour = Utils.findRequiredViewAsType(source, R.id.home_tip_layour, "field 'homeTipLayour'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.homeTipLayour = null;
  }
}
