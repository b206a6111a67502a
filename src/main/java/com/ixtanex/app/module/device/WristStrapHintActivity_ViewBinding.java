/*
 * Connects WristStrapHintActivity's title bar, fragment container and guide image fields to views
 * in its window and clears them on unbind(). The activity's content view must be set before
 * binding, and each binding can be unbound only once.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class WristStrapHintActivity_ViewBinding implements Unbinder {
  private WristStrapHintActivity target;

  @UiThread
  public WristStrapHintActivity_ViewBinding(WristStrapHintActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristStrapHintActivity_ViewBinding(WristStrapHintActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has a different
    // class, naming the field from the quoted text; a failure leaves the remaining fields unset.
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    // The container found here is the one whose id the activity uses to add and show its
    // fragments.
    target.fragmentWristStrapHintContent = Utils.findRequiredViewAsType(source, R.id.fragment_wrist_strap_hint_content, "field 'fragmentWristStrapHintContent'", FrameLayout.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.wristStrapUserGuiderImageView = Utils.findRequiredViewAsType(source, R.id.wrist_strap_user_guider_imageView, "field 'wristStrapUserGuiderImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WristStrapHintActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind() fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.fragmentWristStrapHintContent = null;
    target.commonSubtitleTextview = null;
    target.wristStrapUserGuiderImageView = null;
  }
}
