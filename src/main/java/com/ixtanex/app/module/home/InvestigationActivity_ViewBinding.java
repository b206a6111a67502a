/*
 * Binds InvestigationActivity's ZListView and sends clicks on item_main to onViewClicked; unbind
 * undoes both.
 */
package com.ixtanex.app.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

import zilla.libzilla.listview.ZListView;

public class InvestigationActivity_ViewBinding implements Unbinder {
  private InvestigationActivity target;

  private View viewItemMain;

  @UiThread
  public InvestigationActivity_ViewBinding(InvestigationActivity target) {
    // For an activity the root is the window's decor view, so views anywhere in its content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigationActivity_ViewBinding(final InvestigationActivity target, View source) {
    this.target = target;

    View view;
    target.zListView = Utils.findRequiredViewAsType(source, R.id.zListView, "field 'zListView'", ZListView.class);
    view = Utils.findRequiredView(source, R.id.item_main, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener later.
    viewItemMain = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zListView = null;

    // Removing the listener stops the view from referring to the activity through it.
    viewItemMain.setOnClickListener(null);
    viewItemMain = null;
  }
}
