/*
 * Connects WristStrapDetailActivity's view fields to views in its layout and later releases them.
 * The constructor looks up each id under a source view and stores the cast result straight into
 * the activity's fields, so the activity's content view must already be set when the binding is
 * created. unbind() clears the same seventeen fields and drops the activity reference, and it may
 * succeed only once per binding.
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

public class WristStrapDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private WristStrapDetailActivity target;

  @UiThread
  public WristStrapDetailActivity_ViewBinding(WristStrapDetailActivity target) {
    // Uses the window's decor view as the search root, so each id below may sit anywhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristStrapDetailActivity_ViewBinding(WristStrapDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not found or the view is not of the
    // given class, and the quoted text names the field in that message. The first failure stops
    // the constructor, so the fields after it stay unset.
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
    target.itemDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_device_icon, "field 'itemDeviceIcon'", ImageView.class);
    target.itemDeviceTitle = Utils.findRequiredViewAsType(source, R.id.item_device_title, "field 'itemDeviceTitle'", TextView.class);
    target.itemDevicePower = Utils.findRequiredViewAsType(source, R.id.item_device_power, "field 'itemDevicePower'", ImageView.class);
    target.itemDevicePowerLabel = Utils.findRequiredViewAsType(source, R.id.item_device_power_label, "field 'itemDevicePowerLabel'", TextView.class);
    target.itemDeviceGoconnectLayout = Utils.findRequiredViewAsType(source, R.id.item_device_goconnect_layout, "field 'itemDeviceGoconnectLayout'", LinearLayout.class);
    target.itemDeviceBlutooth = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth, "field 'itemDeviceBlutooth'", ImageView.class);
    target.itemDeviceBlutoothLabel = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth_label, "field 'itemDeviceBlutoothLabel'", TextView.class);
    target.itemDeviceBlutoothLayout = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth_layout, "field 'itemDeviceBlutoothLayout'", LinearLayout.class);
    target.itemDeviceLead = Utils.findRequiredViewAsType(source, R.id.item_device_lead, "field 'itemDeviceLead'", ImageView.class);
    target.itemDeviceLeadLabel = Utils.findRequiredViewAsType(source, R.id.item_device_lead_label, "field 'itemDeviceLeadLabel'", TextView.class);
    target.itemDeviceLeadLayout = Utils.findRequiredViewAsType(source, R.id.item_device_lead_layout, "field 'itemDeviceLeadLayout'", LinearLayout.class);
    target.itemDeviceHandLayout = Utils.findRequiredViewAsType(source, R.id.item_device_hand_layout, "field 'itemDeviceHandLayout'", LinearLayout.class);
    target.itemDeviceConnectLayout = Utils.findRequiredViewAsType(source, R.id.item_device_connect_layout, "field 'itemDeviceConnectLayout'", LinearLayout.class);
    target.itemDeviceStepLayout = Utils.findRequiredViewAsType(source, R.id.item_device_step_layout, "field 'itemDeviceStepLayout'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the member can be cleared before the fields are nulled.
    WristStrapDetailActivity target = this.target;
    // A second call finds null here and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are dropped, the activity no longer holds any of its bound views
    // through these fields.
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
    target.itemDeviceIcon = null;
    target.itemDeviceTitle = null;
    target.itemDevicePower = null;
    target.itemDevicePowerLabel = null;
    target.itemDeviceGoconnectLayout = null;
    target.itemDeviceBlutooth = null;
    target.itemDeviceBlutoothLabel = null;
    target.itemDeviceBlutoothLayout = null;
    target.itemDeviceLead = null;
    target.itemDeviceLeadLabel = null;
    target.itemDeviceLeadLayout = null;
    target.itemDeviceHandLayout = null;
    target.itemDeviceConnectLayout = null;
    target.itemDeviceStepLayout = null;
    target.statusLayout = null;
  }
}
