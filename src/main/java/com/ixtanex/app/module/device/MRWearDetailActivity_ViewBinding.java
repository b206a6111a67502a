/*
 * Binds the views of an MRWearDetailActivity screen to that activity's fields, and clears them
 * again later. The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor looks up each view by resource id
 * under the root and casts it to the expected widget class. unbind then drops the stored activity
 * and nulls every field the constructor set, so each binding is meant to be unbound once.
 */
package com.ixtanex.app.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class MRWearDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MRWearDetailActivity target;

  @UiThread
  public MRWearDetailActivity_ViewBinding(MRWearDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view has to be in place
    // before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MRWearDetailActivity_ViewBinding(MRWearDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, naming the quoted
    // field in the message, instead of leaving the field null.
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
    // status_layout is bound as a RelativeLayout for this activity, so the layout's view with that
    // id must be of that class.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
    target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MRWearDetailActivity target = this.target;
    // A repeated unbind finds the reference already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding object no longer keeps the activity reachable once
    // unbind returns.
    this.target = null;

    // Nulling every view field lets the view hierarchy be released even if the activity object
    // itself lives on.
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
    target.commonTitleBackLinearlayout = null;
    target.commonTitleTextview = null;
  }
}
