/*
 * Binds the views of one device list row to the matching fields of a DeviceFragment.ViewHolder,
 * and can later release them. The constructor finds each view by its resource id inside the row's
 * root view and casts it to the field's type. It fails at once if any view is absent. unbind first
 * drops the holder reference and then nulls every field, so a second call to unbind throws instead
 * of running again.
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

public class DeviceFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. The constructor sets it and unbind resets it to null, and
   * unbind uses that null to tell that the bindings are already cleared.
   */
  private DeviceFragment.ViewHolder target;

  @UiThread
  public DeviceFragment$ViewHolder_ViewBinding(DeviceFragment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // and the quoted text names the field in that error. A row layout missing any of these ids
    // therefore fails when the binding is built, not later when getView touches the field.
    target.itemDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_device_icon, "field 'itemDeviceIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_device_title, "field 'name'", TextView.class);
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
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    target.itemDeviceStepLayout = Utils.findRequiredViewAsType(source, R.id.item_device_step_layout, "field 'itemDeviceStepLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the fields below can still
    // be nulled through it.
    DeviceFragment.ViewHolder target = this.target;
    // A second call reaches this throw because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code that reads these holder fields gets null instead of a view.
    target.itemDeviceIcon = null;
    target.name = null;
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
    target.statusLayout = null;
    target.itemDeviceStepLayout = null;
  }
}
