/*
 * Connects fourteen DeviceDetailFragment fields to views in an inflated layout and later releases
 * them. The fields are image views, text views, linear and relative layouts, a TabLayout and a
 * ViewPager. The constructor writes each found view straight into the target's fields, and unbind
 * nulls exactly the same fields. Both lists must therefore match the fields the fragment declares.
 */
package com.ixtanex.app.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;

public class DeviceDetailFragment_ViewBinding implements Unbinder {
  private DeviceDetailFragment target;

  /**
   * Marked UiThread, so it is built on the main thread; lookups run top to bottom, and the first
   * missing id or wrong view class throws IllegalStateException, which leaves the later fields
   * unassigned.
   */
  @UiThread
  public DeviceDetailFragment_ViewBinding(DeviceDetailFragment target, View source) {
    this.target = target;

    target.itemDevicePower = Utils.findRequiredViewAsType(source, R.id.item_device_power, "field 'itemDevicePower'", ImageView.class);
    target.itemDevicePowerLabel = Utils.findRequiredViewAsType(source, R.id.item_device_power_label, "field 'itemDevicePowerLabel'", TextView.class);
    target.itemDeviceBlutooth = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth, "field 'itemDeviceBlutooth'", ImageView.class);
    target.itemDeviceBlutoothLabel = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth_label, "field 'itemDeviceBlutoothLabel'", TextView.class);
    target.itemDeviceBlutoothLayout = Utils.findRequiredViewAsType(source, R.id.item_device_blutooth_layout, "field 'itemDeviceBlutoothLayout'", LinearLayout.class);
    target.itemDeviceConnectLayout = Utils.findRequiredViewAsType(source, R.id.item_device_connect_layout, "field 'itemDeviceConnectLayout'", LinearLayout.class);
    target.itemDeviceHandLayout = Utils.findRequiredViewAsType(source, R.id.item_device_hand_layout, "field 'itemDeviceHandLayout'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    target.deviceDetailFragmentLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_detail_fragment_linearLayout, "field 'deviceDetailFragmentLinearLayout'", LinearLayout.class);
    target.deviceDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.device_detail_tabLayout, "field 'deviceDetailTabLayout'", TabLayout.class);
    // TabLayout and ViewPager here are the support-library classes, so the layout must use those
    // same classes for the casts to succeed.
    target.deviceDetailViewpager = Utils.findRequiredViewAsType(source, R.id.device_detail_viewpager, "field 'deviceDetailViewpager'", ViewPager.class);
    target.unbindImageView = Utils.findRequiredViewAsType(source, R.id.unbind_imageView, "field 'unbindImageView'", ImageView.class);
    // bindLinearLayout is cast to RelativeLayout, so the view with this id must be a
    // RelativeLayout whatever the field name suggests.
    target.bindLinearLayout = Utils.findRequiredViewAsType(source, R.id.bind_linearLayout, "field 'bindLinearLayout'", RelativeLayout.class);
    target.itemDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.item_device_name_textView, "field 'itemDeviceNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before nulling the views makes any second
    // call throw "Bindings already cleared."
    DeviceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all fourteen references means the fragment no longer holds these views once they are
    // unbound, and any later use of them must rebind first.
    target.itemDevicePower = null;
    target.itemDevicePowerLabel = null;
    target.itemDeviceBlutooth = null;
    target.itemDeviceBlutoothLabel = null;
    target.itemDeviceBlutoothLayout = null;
    target.itemDeviceConnectLayout = null;
    target.itemDeviceHandLayout = null;
    target.statusLayout = null;
    target.deviceDetailFragmentLinearLayout = null;
    target.deviceDetailTabLayout = null;
    target.deviceDetailViewpager = null;
    target.unbindImageView = null;
    target.bindLinearLayout = null;
    target.itemDeviceNameTextView = null;
  }
}
