/*
 * Binds a sub-item row whose root is a RelativeLayout holding an instance name text and an
 * auth-state icon. inflate builds the view and passes it to bind, which finds both children and
 * fails with a NullPointerException naming the first one that is absent. The private constructor
 * runs only after both lookups succeed, so neither public field is ever null.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemSelectGroupSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView instanceName;

  @NonNull
  public final AppCompatImageView ivAuthState;

  private DeviceItemSelectGroupSubBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView instanceName, @NonNull AppCompatImageView ivAuthState) {
    this.rootView = rootView;
    this.instanceName = instanceName;
    this.ivAuthState = ivAuthState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemSelectGroupSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemSelectGroupSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_select_group_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemSelectGroupSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // instance_name is checked before iv_auth_state, so if both are missing the message names
      // instance_name.
      id = R.id.instance_name;
      AppCompatTextView instanceName = ViewBindings.findChildViewById(rootView, id);
      if (instanceName == null) {
        break missingId;
      }

      id = R.id.iv_auth_state;
      AppCompatImageView ivAuthState = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthState == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children exist; a root of another type throws
      // ClassCastException.
      return new DeviceItemSelectGroupSubBinding((RelativeLayout) rootView, instanceName,
          ivAuthState);
    }
    // getResourceName turns the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
