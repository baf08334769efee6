/*
 * Binds the device_layout_pad_status layout, whose ConstraintLayout root also fills the
 * rlPadInfoBg field. Two image views and two text views are found by id in a fixed order. Either
 * inflate overload builds the tree and delegates to bind. bind returns an instance with all final
 * fields set, or throws NullPointerException naming the first absent id. getRoot() and rlPadInfoBg
 * return the same view.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceLayoutPadStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  /**
   * Filled from the root view rather than a child lookup, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rlPadInfoBg;

  @NonNull
  public final AppCompatTextView tvLeftTime;

  @NonNull
  public final AppCompatTextView tvRegion;

  private DeviceLayoutPadStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProxy, @NonNull AppCompatImageView ivSharingStatus,
      @NonNull ConstraintLayout rlPadInfoBg, @NonNull AppCompatTextView tvLeftTime,
      @NonNull AppCompatTextView tvRegion) {
    this.rootView = rootView;
    this.ivProxy = ivProxy;
    this.ivSharingStatus = ivSharingStatus;
    this.rlPadInfoBg = rlPadInfoBg;
    this.tvLeftTime = tvLeftTime;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutPadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutPadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root. parent, if given, only
    // provides layout params.
    View root = inflater.inflate(R.layout.device_layout_pad_status, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutPadStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_proxy;
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      // The root is cast, not searched, so no id is checked. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout rlPadInfoBg = (ConstraintLayout) rootView;

      id = R.id.tv_left_time;
      AppCompatTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The root is passed as both rootView and rlPadInfoBg.
      return new DeviceLayoutPadStatusBinding((ConstraintLayout) rootView, ivProxy, ivSharingStatus,
          rlPadInfoBg, tvLeftTime, tvRegion);
    }
    // Example: if only tv_region is missing, the three earlier steps pass and id equals
    // R.id.tv_region, whose full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
