/*
 * Binds the device_layout_pad_info layout, whose LinearLayout root also serves as the rlPadInfoBg
 * field. Four children, two of which are the manage and renew image views, are found by id.
 * inflate builds the tree and delegates to bind. bind returns an instance with every final field
 * set, or throws NullPointerException naming the first id it could not find. Because the root
 * doubles as a field, getRoot() and rlPadInfoBg refer to the same view.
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

public final class DeviceLayoutPadInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivPadManage;

  @NonNull
  public final AppCompatImageView ivPadRenew;

  /**
   * Set from the root view, not from a child lookup, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rlPadInfoBg;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  private DeviceLayoutPadInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivInstanceIcon, @NonNull AppCompatImageView ivPadManage,
      @NonNull AppCompatImageView ivPadRenew, @NonNull LinearLayout rlPadInfoBg,
      @NonNull AppCompatTextView tvInstanceName) {
    this.rootView = rootView;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivPadManage = ivPadManage;
    this.ivPadRenew = ivPadRenew;
    this.rlPadInfoBg = rlPadInfoBg;
    this.tvInstanceName = tvInstanceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutPadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutPadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout root. parent, if present,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.device_layout_pad_info, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutPadInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_pad_manage;
      AppCompatImageView ivPadManage = ViewBindings.findChildViewById(rootView, id);
      if (ivPadManage == null) {
        break missingId;
      }

      id = R.id.iv_pad_renew;
      AppCompatImageView ivPadRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivPadRenew == null) {
        break missingId;
      }

      // The root is cast instead of searched, so no id is checked. A root that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout rlPadInfoBg = (LinearLayout) rootView;

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rlPadInfoBg.
      return new DeviceLayoutPadInfoBinding((LinearLayout) rootView, ivInstanceIcon, ivPadManage,
          ivPadRenew, rlPadInfoBg, tvInstanceName);
    }
    // id is whatever was assigned last before the break. For example, a missing iv_pad_renew is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
