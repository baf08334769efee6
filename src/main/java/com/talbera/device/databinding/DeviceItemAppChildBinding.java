/*
 * Binds one child row of an app list: a check box, an app icon, an inner layout and two text views
 * for the app name and package name. inflate creates the row from R.layout.device_item_app_child,
 * adds it to a parent if asked, and delegates to bind. bind resolves the five children in the
 * order checkBox, ivAppIcon, rlAppLayout, tvAppName, tvAppPackageName. The first one not found
 * stops binding with a NullPointerException carrying its resource name; otherwise all references
 * are kept in final fields.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemAppChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  /**
   * A child layout found by id, separate from the RelativeLayout root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlAppLayout;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvAppPackageName;

  private DeviceItemAppChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView ivAppIcon,
      @NonNull RelativeLayout rlAppLayout, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvAppPackageName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivAppIcon = ivAppIcon;
    this.rlAppLayout = rlAppLayout;
    this.tvAppName = tvAppName;
    this.tvAppPackageName = tvAppPackageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemAppChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemAppChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the row root. Passing a parent with
    // attachToParent false still lets the inflater build layout params from that parent without
    // adding the row.
    View root = inflater.inflate(R.layout.device_item_app_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemAppChildBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are absent. For example, with
    // both check_box and tv_app_name missing, only check_box is named.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.rl_app_layout;
      RelativeLayout rlAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAppLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_package_name;
      AppCompatTextView tvAppPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPackageName == null) {
        break missingId;
      }

      return new DeviceItemAppChildBinding((RelativeLayout) rootView, checkBox, ivAppIcon,
          rlAppLayout, tvAppName, tvAppPackageName);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
