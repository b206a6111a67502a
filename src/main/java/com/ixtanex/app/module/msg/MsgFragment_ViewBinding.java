/*
 * Assigns MsgFragment's zListView from the layout on construction and sets it back to null on
 * unbind. A second unbind throws because target is cleared first.
 */
package com.ixtanex.app.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

import zilla.libzilla.listview.ZListView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // Throws if the layout has no zListView id, or if that view is not a ZListView.
    target.zListView = Utils.findRequiredViewAsType(source, R.id.zListView, "field 'zListView'", ZListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zListView = null;
  }
}
