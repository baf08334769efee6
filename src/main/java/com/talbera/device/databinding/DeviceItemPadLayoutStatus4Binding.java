/*
 * Binds a status-bar layout to typed fields so callers reach the proxy icon, the sharing icon, the
 * remaining-time text and the region text without their own lookups. Both inflate overloads end in
 * bind, and bind checks that every required child exists before the private constructor runs, so a
 * binding never holds a null view. The root layout is also the status bar container, so getRoot
 * and clPadStatusBar return the same object.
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

public final class DeviceItemPadLayoutStatus4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private DeviceItemPadLayoutStatus4Binding(@NonNull ConstraintLayout rootView,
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
  public static DeviceItemPadLayoutStatus4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_item_pad_layout_status_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutStatus4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast with ClassCastException before any
      // child is looked up.
      ConstraintLayout clPadStatusBar = (ConstraintLayout) rootView;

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

      // The root is cast a second time here; both casts yield the same object that is stored as
      // rootView and clPadStatusBar.
      return new DeviceItemPadLayoutStatus4Binding((ConstraintLayout) rootView, clPadStatusBar,
          ivProxy, ivSharingStatus, tvLeftTime, tvRegion);
    }
    // id still holds the ID whose lookup failed; for example, if tv_left_time is absent, the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
