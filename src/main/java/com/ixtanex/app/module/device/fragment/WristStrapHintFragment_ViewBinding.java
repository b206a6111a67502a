/*
 * Connects the fragment's single prompt text view to its layout and clears it on unbind; the first
 * unbind sets target to null, so a second call throws IllegalStateException.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class WristStrapHintFragment_ViewBinding implements Unbinder {
  private WristStrapHintFragment target;

  @UiThread
  public WristStrapHintFragment_ViewBinding(WristStrapHintFragment target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view found there is not a TextView.
    target.wristStrapHintTextView = Utils.findRequiredViewAsType(source, R.id.wrist_strap_hint_textView, "field 'wristStrapHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WristStrapHintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the old text view so that view is not kept after
    // unbinding.
    target.wristStrapHintTextView = null;
  }
}
