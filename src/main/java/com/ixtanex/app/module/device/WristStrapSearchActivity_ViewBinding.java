/*
 * Fills the activity's view fields from its layout, and clears them again. The one-argument
 * constructor looks views up under the activity window's decor view. The other constructor assigns
 * each field through Utils.findRequiredViewAsType, which throws with the quoted field name if a
 * view is missing or of the wrong type. unbind nulls every field once; a second call throws.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class WristStrapSearchActivity_ViewBinding implements Unbinder {
  private WristStrapSearchActivity target;

  @UiThread
  public WristStrapSearchActivity_ViewBinding(WristStrapSearchActivity target) {
    // Uses the whole window's view tree as the source to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristStrapSearchActivity_ViewBinding(WristStrapSearchActivity target, View source) {
    this.target = target;

    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.radioImg = Utils.findRequiredViewAsType(source, R.id.radioImg, "field 'radioImg'", ImageView.class);
    target.titleDevices = Utils.findRequiredViewAsType(source, R.id.title_devices, "field 'titleDevices'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", ImageView.class);
    target.newDevices = Utils.findRequiredViewAsType(source, R.id.new_devices, "field 'newDevices'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.searchAnimationTextView = Utils.findRequiredViewAsType(source, R.id.search_animation_textView, "field 'searchAnimationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WristStrapSearchActivity target = this.target;
    // The target reference doubles as a guard: it is cleared on the first unbind, so a repeated
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's scan callback finds radioImg null and skips its view
    // updates.
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.radioImg = null;
    target.titleDevices = null;
    target.about = null;
    target.newDevices = null;
    target.empty = null;
    target.btnCancel = null;
    target.searchAnimationTextView = null;
  }
}
