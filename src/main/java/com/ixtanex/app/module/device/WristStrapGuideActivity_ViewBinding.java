/*
 * Connects WristStrapGuideActivity's five title-bar view fields to views in its window and clears
 * them again on unbind(). A binding may be unbound only once; a second unbind() throws.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class WristStrapGuideActivity_ViewBinding implements Unbinder {
  private WristStrapGuideActivity target;

  @UiThread
  public WristStrapGuideActivity_ViewBinding(WristStrapGuideActivity target) {
    // Searches the whole window from its decor view, so the ids need not sit under any particular
    // container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristStrapGuideActivity_ViewBinding(WristStrapGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or has the wrong view class;
    // the quoted text names the field in that error. The first failure leaves the later fields
    // unset.
    target.commonTitleImageview = Utils.findRequiredViewAsType(source, R.id.common_title_imageview, "field 'commonTitleImageview'", ImageView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WristStrapGuideActivity target = this.target;
    // The target is nulled on the first call, so a repeated call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleImageview = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
  }
}
