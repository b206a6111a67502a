/*
 * Looks up each view of SetNameActivity by id in a source view and assigns it to the activity's
 * matching field, then nulls those fields on unbind. Until a constructor here runs, the activity's
 * view fields are null. A missing id or a view of another type makes the lookup fail with an error
 * naming the field.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  /**
   * Defaults the source to the window's decor view, so the activity's content has to be set before
   * this runs.
   */
  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message.
    target.commonTitleImageview = Utils.findRequiredViewAsType(source, R.id.common_title_imageview, "field 'commonTitleImageview'", ImageView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
    target.personalInfoAccountEditText = Utils.findRequiredViewAsType(source, R.id.personal_info_account_editText, "field 'personalInfoAccountEditText'", EditText.class);
    target.personalInfoAccountLinearLayout = Utils.findRequiredViewAsType(source, R.id.personal_info_account_linearLayout, "field 'personalInfoAccountLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object no longer refers to the activity.
    this.target = null;

    // After this the activity's view fields are null.
    target.commonTitleImageview = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
    target.personalInfoAccountEditText = null;
    target.personalInfoAccountLinearLayout = null;
  }
}
