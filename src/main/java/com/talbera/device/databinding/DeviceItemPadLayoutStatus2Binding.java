/*
 * Builds and holds the views of the device_item_pad_layout_status_2 layout. inflate creates the
 * tree from that resource and hands its root to bind, which looks up the proxy icon, sharing icon,
 * time text and region text by ID and stores them with the root. The root doubles as
 * clPadStatusBar, so both fields hold the same ConstraintLayout. A missing child makes bind throw
 * a NullPointerException naming the first absent ID, so the caller never gets a partly filled
 * binding.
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

public final class DeviceItemPadLayoutStatus2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout clPadStatusBar;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final AppCompatTextView tvLeftTime;

  @NonNull
  public final AppCompatTextView tvRegion;

  private DeviceItemPadLayoutStatus2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPadStatusBar, @NonNull AppCompatImageView ivProxy,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull AppCompatTextView tvLeftTime,
      @NonNull AppCompatTextView tvRegion) {
    this.rootView = rootView;
    this.clPadStatusBar = clPadStatusBar;
    this.ivProxy = ivProxy;
    this.ivSharingStatus = ivSharingStatus;
    this.tvLeftTime = tvLeftTime;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadLayoutStatus2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build layout params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but passes parent so layout params are built, then attaches by
    // hand. If attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_status_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus2Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // After a break, id still holds the ID that could not be found, for use in the exception.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child is
      // searched.
      ConstraintLayout clPadStatusBar = (ConstraintLayout) rootView;

      id = R.id.iv_proxy;
      // Lookups run in the order proxy, sharing status, left time, region, and only the first
      // missing one is reported.
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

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

      return new DeviceItemPadLayoutStatus2Binding((ConstraintLayout) rootView, clPadStatusBar,
          ivProxy, ivSharingStatus, tvLeftTime, tvRegion);
    }
    // Converts the int ID into its full resource name, for example <package>:id/tv_region.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
