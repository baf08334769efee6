/*
 * Builds and holds the views of the device_item_pad_layout_status_3 layout. inflate builds the
 * tree from that resource and passes its root to bind, which finds the proxy icon, sharing icon,
 * time text and region text by ID and keeps them with the root. The root also serves as
 * clPadStatusBar, so those fields share one ConstraintLayout. If any child is missing, bind throws
 * a NullPointerException with that ID's name, so a returned binding always has every field set.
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

public final class DeviceItemPadLayoutStatus3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView.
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

  private DeviceItemPadLayoutStatus3Binding(@NonNull ConstraintLayout rootView,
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
  public static DeviceItemPadLayoutStatus3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the view detached, with no parent to build layout params from for its
    // root layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, and attaching is done explicitly below. Passing
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_status_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus3Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // The label lets each failed lookup jump past the constructor while id keeps the failed ID.
    missingId: {
      // The root serves as the status bar, so a root of any other type throws ClassCastException
      // here, first of all.
      ConstraintLayout clPadStatusBar = (ConstraintLayout) rootView;

      id = R.id.iv_proxy;
      // Children are searched in the order proxy, sharing status, left time, then region, and the
      // first absent one ends the block.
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

      return new DeviceItemPadLayoutStatus3Binding((ConstraintLayout) rootView, clPadStatusBar,
          ivProxy, ivSharingStatus, tvLeftTime, tvRegion);
    }
    // getResourceName gives a name such as <package>:id/tv_left_time for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
