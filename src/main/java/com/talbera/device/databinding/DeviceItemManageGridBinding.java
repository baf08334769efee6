/*
 * Binds the device_item_manage_grid layout, whose root is a ManagerSettingItemLayout containing an
 * icon, a name text view and a LinearLayout. inflate builds the root and hands it to bind. bind
 * resolves the three children by id in order and returns a holder whose getRoot exposes the custom
 * layout type directly.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.device.widget.ManagerSettingItemLayout;

public final class DeviceItemManageGridBinding implements ViewBinding {
  @NonNull
  private final ManagerSettingItemLayout rootView;

  @NonNull
  public final AppCompatImageView ivFunctionIcon;

  @NonNull
  public final LinearLayout llItemFunction;

  @NonNull
  public final AppCompatTextView tvFunctionName;

  private DeviceItemManageGridBinding(@NonNull ManagerSettingItemLayout rootView,
      @NonNull AppCompatImageView ivFunctionIcon, @NonNull LinearLayout llItemFunction,
      @NonNull AppCompatTextView tvFunctionName) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.llItemFunction = llItemFunction;
    this.tvFunctionName = tvFunctionName;
  }

  @Override
  @NonNull
  public ManagerSettingItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemManageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemManageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params from it; the false flag keeps the inflater from
    // adding the view and leaves that to addView.
    View root = inflater.inflate(R.layout.device_item_manage_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemManageGridBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    // The first absent child, checked in the order iv_function_icon, ll_item_function,
    // tv_function_name, ends the block, and its id is reported.
    missingId: {
      id = R.id.iv_function_icon;
      AppCompatImageView ivFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      id = R.id.ll_item_function;
      LinearLayout llItemFunction = ViewBindings.findChildViewById(rootView, id);
      if (llItemFunction == null) {
        break missingId;
      }

      id = R.id.tv_function_name;
      AppCompatTextView tvFunctionName = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionName == null) {
        break missingId;
      }

      // Casting the root to ManagerSettingItemLayout succeeds only if the layout's top element is
      // that class; otherwise ClassCastException is thrown after all children were found.
      return new DeviceItemManageGridBinding((ManagerSettingItemLayout) rootView, ivFunctionIcon,
          llItemFunction, tvFunctionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
