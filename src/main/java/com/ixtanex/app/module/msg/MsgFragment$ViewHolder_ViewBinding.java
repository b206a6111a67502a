/*
 * Binds the five views of one message row into a MsgFragment.ViewHolder. The constructor looks up
 * each view by id in the row view and assigns it to the holder's field, and unbind clears those
 * fields again.
 */
package com.ixtanex.app.module.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class MsgFragment$ViewHolder_ViewBinding implements Unbinder {
  private MsgFragment.ViewHolder target;

  @UiThread
  public MsgFragment$ViewHolder_ViewBinding(MsgFragment.ViewHolder target, View source) {
    this.target = target;

    // The required lookup throws when the id is missing or the view has the wrong type, and the
    // error names the field.
    target.isRead = Utils.findRequiredViewAsType(source, R.id.item_home_icon, "field 'isRead'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_home_title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.item_home_time, "field 'dateTime'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.item_msg_des, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.isRead = null;
    target.title = null;
    target.tag = null;
    target.dateTime = null;
    target.message = null;
  }
}
