/*
 * Connects ForgetActivity's fields and clicks to its layout views, and undoes this on unbind. The
 * constructor finds each required view by id, casts it to the field's type and stores it in the
 * activity. The code button and the ok button get debouncing listeners that forward to the
 * activity's onClick. Both clickable views are kept so unbind can remove their listeners. unbind
 * clears the target first, so a second call throws.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View view2131755219;

  private View view2131755222;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.valiLayout = Utils.findRequiredViewAsType(source, R.id.input_vali_layout, "field 'valiLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.input_password_layout, "field 'passwordLayout'", TextInputLayout.class);
    // The code button is fetched once, and that one reference serves the typed field, the listener
    // and later removal.
    view = Utils.findRequiredView(source, R.id.button_vali, "field 'buttonVali' and method 'onClick'");
    target.buttonVali = Utils.castView(view, R.id.button_vali, "field 'buttonVali'", TextView.class);
    view2131755219 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so fast
    // taps do not send the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.inputValiCode = Utils.findRequiredViewAsType(source, R.id.inputValiCode, "field 'inputValiCode'", EditText.class);
    // The ok button is bound only for its click, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131755222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.phoneLayout = null;
    target.valiLayout = null;
    target.passwordLayout = null;
    target.buttonVali = null;
    target.inputPhone = null;
    target.inputPassword = null;
    target.inputValiCode = null;

    // Removing the listeners drops the references the views hold back to the activity.
    view2131755219.setOnClickListener(null);
    view2131755219 = null;
    view2131755222.setOnClickListener(null);
    view2131755222 = null;
  }
}
