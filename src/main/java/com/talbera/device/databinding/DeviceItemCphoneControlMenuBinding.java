/*
 * Binds a menu item made of an icon and a label inside a LinearLayout root. inflate creates it
 * from R.layout.device_item_cphone_control_menu, attaches it only when asked, and passes it to
 * bind. bind finds icon_img, then name, and throws a NullPointerException naming the first id not
 * found. The two children are kept in final fields next to the root.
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

public final class DeviceItemCphoneControlMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImg;

  @NonNull
  public final AppCompatTextView name;

  private DeviceItemCphoneControlMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImg, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemCphoneControlMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemCphoneControlMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is false, so the item root is returned; attaching by hand
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.device_item_cphone_control_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemCphoneControlMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon first, so a layout missing both views reports icon_img.
    missingId: {
      id = R.id.icon_img;
      AppCompatImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new DeviceItemCphoneControlMenuBinding((LinearLayout) rootView, iconImg, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
