/*
 * Binds AboutActivity's eight view fields from its layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one, which looks up each id and casts the view to the declared type. unbind nulls
 * every field so the activity no longer holds the views.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.ixtanex.app.util.JustifyTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the whole window, so any id in the window's content is found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // layout change that drops one of these ids fails at bind time.
    target.support = Utils.findRequiredViewAsType(source, R.id.icon_support, "field 'support'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.icon_mail, "field 'mail'", TextView.class);
    target.aboutContentP1 = Utils.findRequiredViewAsType(source, R.id.about_content_p1, "field 'aboutContentP1'", JustifyTextView.class);
    target.aboutContentP2 = Utils.findRequiredViewAsType(source, R.id.about_content_p2, "field 'aboutContentP2'", JustifyTextView.class);
    target.aboutVersionName = Utils.findRequiredViewAsType(source, R.id.about_version_name, "field 'aboutVersionName'", TextView.class);
    target.emailAddressTextView = Utils.findRequiredViewAsType(source, R.id.email_address_textView, "field 'emailAddressTextView'", TextView.class);
    target.updateLinearLayout = Utils.findRequiredViewAsType(source, R.id.update_linearLayout, "field 'updateLinearLayout'", LinearLayout.class);
    target.aboutContentP3 = Utils.findRequiredViewAsType(source, R.id.about_content_p3, "field 'aboutContentP3'", JustifyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.support = null;
    target.mail = null;
    target.aboutContentP1 = null;
    target.aboutContentP2 = null;
    target.aboutVersionName = null;
    target.emailAddressTextView = null;
    target.updateLinearLayout = null;
    target.aboutContentP3 = null;
  }
}
