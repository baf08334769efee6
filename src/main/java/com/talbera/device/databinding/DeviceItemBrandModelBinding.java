/*
 * Binds a list item laid out as R.layout.device_item_brand_model, whose LinearLayout root holds a
 * selection image and a name text. inflate builds the tree and bind looks up the two children.
 * bind throws a NullPointerException with the resource name of whichever child is missing first.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemBrandModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBrandModelSelect;

  @NonNull
  public final TextView tvBrandModelName;

  private DeviceItemBrandModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBrandModelSelect, @NonNull TextView tvBrandModelName) {
    this.rootView = rootView;
    this.ivBrandModelSelect = ivBrandModelSelect;
    this.tvBrandModelName = tvBrandModelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBrandModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBrandModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_brand_model, parent, false);
    // addView is only called when attachToParent is true; a null parent in that case throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBrandModelBinding bind(@NonNull View rootView) {
    int id;
    // If iv_brand_model_select is missing, the name view is never looked up and the error names
    // iv_brand_model_select.
    missingId: {
      id = R.id.iv_brand_model_select;
      ImageView ivBrandModelSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandModelSelect == null) {
        break missingId;
      }

      id = R.id.tv_brand_model_name;
      TextView tvBrandModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandModelName == null) {
        break missingId;
      }

      // getRoot returns a LinearLayout, so this cast throws ClassCastException for a layout with
      // another root type.
      return new DeviceItemBrandModelBinding((LinearLayout) rootView, ivBrandModelSelect,
          tvBrandModelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
