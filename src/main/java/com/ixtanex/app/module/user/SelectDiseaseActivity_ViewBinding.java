/*
 * Looks up six views of SelectDiseaseActivity's layout by id, including the title image and save
 * text that the activity itself never touches, and stores them in its fields. unbind nulls them
 * all. The one-argument constructor searches from the window's decor view. The binding keeps the
 * target until unbind, which may run only once.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class SelectDiseaseActivity_ViewBinding implements Unbinder {
  private SelectDiseaseActivity target;

  @UiThread
  public SelectDiseaseActivity_ViewBinding(SelectDiseaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDiseaseActivity_ViewBinding(SelectDiseaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another class. Every id here must therefore exist in the layout the activity inflates.
    target.commonTitleImageview = Utils.findRequiredViewAsType(source, R.id.common_title_imageview, "field 'commonTitleImageview'", ImageView.class);
    target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.commonTitleSaveTextView = Utils.findRequiredViewAsType(source, R.id.common_title_save_textView, "field 'commonTitleSaveTextView'", TextView.class);
    target.selectDepartmentRecycleView = Utils.findRequiredViewAsType(source, R.id.select_department_recycleView, "field 'selectDepartmentRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDiseaseActivity target = this.target;
    // A second unbind sees the target already cleared and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleImageview = null;
    target.commonSubtitleTextview = null;
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.commonTitleSaveTextView = null;
    target.selectDepartmentRecycleView = null;
  }
}
