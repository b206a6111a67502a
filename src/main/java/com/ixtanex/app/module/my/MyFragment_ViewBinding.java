/*
 * Binds MyFragment's views to its fields inside the given source view. Clicks on the avatar, the
 * five settings rows and the login button all go to the one onViewClicked(View). Each clickable
 * view is also kept in a private field so that unbind can remove its listener. unbind clears every
 * field the constructor set, and calling it a second time throws.
 */
package com.ixtanex.app.module.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;
  /**
   * These seven fields exist only so unbind can clear each view's click listener.
   */
  private View viewMyAvatar;
  private View viewMyModifyPasswordLayout;
  private View viewMyLogoutLayout;
  private View viewMyDefaultLoginSettingLayout;
  private View viewMyFeedbackLayout;
  private View viewMyAboutLayout;
  private View viewBtnLogin;

  /**
   * There is no decor-view constructor here; the caller passes the fragment's own inflated view as
   * source.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the layout lacks
    // the id. castView throws likewise when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.my_avatar, "field 'myAvatar' and method 'onViewClicked'");
    target.myAvatar = Utils.castView(view, R.id.my_avatar, "field 'myAvatar'", ImageView.class);
    viewMyAvatar = view;
    // The DebouncingOnClickListener lets a quick double tap call the handler once, and it passes
    // the tapped view because one method serves all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only looked up; they get no click handling.
    target.fragmentIconPhone = Utils.findRequiredViewAsType(source, R.id.fragment_icon_phone, "field 'fragmentIconPhone'", ImageView.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    // Each settings row follows the same pattern: a required lookup, a cast to LinearLayout, the
    // view kept for unbind, then the shared click handler.
    view = Utils.findRequiredView(source, R.id.my_modify_password_layout, "field 'myModifyPasswordLayout' and method 'onViewClicked'");
    target.myModifyPasswordLayout = Utils.castView(view, R.id.my_modify_password_layout, "field 'myModifyPasswordLayout'", LinearLayout.class);
    viewMyModifyPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout row goes through the same onViewClicked as the others, with its own view as
    // argument.
    view = Utils.findRequiredView(source, R.id.my_logout_layout, "field 'myLogoutLayout' and method 'onViewClicked'");
    target.myLogoutLayout = Utils.castView(view, R.id.my_logout_layout, "field 'myLogoutLayout'", LinearLayout.class);
    viewMyLogoutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_default_login_setting_layout, "field 'myDefaultLoginSettingLayout' and method 'onViewClicked'");
    target.myDefaultLoginSettingLayout = Utils.castView(view, R.id.my_default_login_setting_layout, "field 'myDefaultLoginSettingLayout'", LinearLayout.class);
    viewMyDefaultLoginSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "field 'myFeedbackLayout' and method 'onViewClicked'");
    target.myFeedbackLayout = Utils.castView(view, R.id.my_feedback_layout, "field 'myFeedbackLayout'", LinearLayout.class);
    viewMyFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_about_layout, "field 'myAboutLayout' and method 'onViewClicked'");
    target.myAboutLayout = Utils.castView(view, R.id.my_about_layout, "field 'myAboutLayout'", LinearLayout.class);
    viewMyAboutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails here if the layout's btn_login is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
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
    MyFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no views after unbind.
    target.myAvatar = null;
    target.fragmentIconPhone = null;
    target.myPhone = null;
    target.myName = null;
    target.myModifyPasswordLayout = null;
    target.myLogoutLayout = null;
    target.myDefaultLoginSettingLayout = null;
    target.myFeedbackLayout = null;
    target.myAboutLayout = null;
    target.btnLogin = null;

    // Each view drops its listener, since the anonymous listener holds the fragment; the kept view
    // is then released too.
    viewMyAvatar.setOnClickListener(null);
    viewMyAvatar = null;
    viewMyModifyPasswordLayout.setOnClickListener(null);
    viewMyModifyPasswordLayout = null;
    viewMyLogoutLayout.setOnClickListener(null);
    viewMyLogoutLayout = null;
    viewMyDefaultLoginSettingLayout.setOnClickListener(null);
    viewMyDefaultLoginSettingLayout = null;
    viewMyFeedbackLayout.setOnClickListener(null);
    viewMyFeedbackLayout = null;
    viewMyAboutLayout.setOnClickListener(null);
    viewMyAboutLayout = null;
    // The login button is cleared last, in the same order the constructor bound it.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
