/*
 * Binds the device_control_instance_list_dialog layout: one ExpandableListView found by id, plus
 * two fields that both hold the LinearLayout root. Inflation always ends in bind, which throws
 * when the list view is absent.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceControlInstanceListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final LinearLayout parentLayout;

  private DeviceControlInstanceListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView expandableListView, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlInstanceListDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceControlInstanceListDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_control_instance_list_dialog, parent, false);
    // attachToParent true requires a non-null parent, and attachment happens before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceControlInstanceListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so expandable_list_view is the only id the error path can ever
      // name.
      id = R.id.expandable_list_view;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // The root view itself is the parent layout.
      LinearLayout parentLayout = (LinearLayout) rootView;

      // rootView and parentLayout are passed as the same object, so getRoot() and parentLayout are
      // interchangeable; a root that is not a LinearLayout has already failed at the cast above.
      return new DeviceControlInstanceListDialogBinding((LinearLayout) rootView,
          expandableListView, parentLayout);
    }
    // Reached only through the break above, with id still set to the list view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
