/*
 * Binds the device_item_os layout, a RelativeLayout root holding a single AppCompat text view,
 * tvOs. inflate inflates the layout and passes the root to bind, which looks up that one view and
 * builds the holder.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemOsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvOs;

  private DeviceItemOsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvOs) {
    this.rootView = rootView;
    this.tvOs = tvOs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemOsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemOsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_os, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemOsBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: the single check throws directly and names
    // tv_os through its resource name.
    int id = R.id.tv_os;
    AppCompatTextView tvOs = ViewBindings.findChildViewById(rootView, id);
    if (tvOs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child is found, so a wrong root type surfaces as
    // ClassCastException.
    return new DeviceItemOsBinding((RelativeLayout) rootView, tvOs);
  }
}
