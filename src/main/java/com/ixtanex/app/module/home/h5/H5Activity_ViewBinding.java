/*
 * Binds H5Activity's web view, its frame, the progress bar and the more layout, and sends clicks
 * on the more, back and close layouts to a single onViewClicked(View). unbind clears the fields,
 * then removes the three listeners.
 */
package com.ixtanex.app.module.home.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.ixtanex.app.module.home.widget.ObservableWebView;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  private View viewBackLayout;

  private View viewCloseLayout;

  private View viewMoreLayout;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webViewLayout, "field 'webViewLayout'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // moreLayout is both a field and a click target, so it is found untyped first and then cast;
    // back and close are click targets only.
    view = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout' and method 'onViewClicked'");
    target.moreLayout = Utils.castView(view, R.id.moreLayout, "field 'moreLayout'", LinearLayout.class);
    viewMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked tells the three layouts apart by their
        // ids.
        target.onViewClicked(p0);
      }
    });
    // Each click target is kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onViewClicked'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeLayout, "method 'onViewClicked'");
    viewCloseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws the message above instead of running twice.
    this.target = null;

    target.webViewLayout = null;
    target.webView = null;
    target.progressBar = null;
    target.moreLayout = null;

    // The listeners are removed so the layouts no longer reach the activity through them.
    viewMoreLayout.setOnClickListener(null);
    viewMoreLayout = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewCloseLayout.setOnClickListener(null);
    viewCloseLayout = null;
  }
}
