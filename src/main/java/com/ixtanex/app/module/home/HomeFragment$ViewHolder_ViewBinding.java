/*
 * Binds a HomeFragment.ViewHolder to one list row. It fills the holder's title TextView and icon
 * ImageView from the row view. Unbinding clears those fields.
 */
package com.ixtanex.app.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.ViewHolder target;

  @UiThread
  public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.wxName = Utils.findRequiredViewAsType(source, R.id.item_home_title, "field 'wxName'", TextView.class);
    target.wxImgName = Utils.findRequiredViewAsType(source, R.id.item_home_icon, "field 'wxImgName'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.ViewHolder target = this.target;
    // Unbinding works once. target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxName = null;
    target.wxImgName = null;
  }
}
