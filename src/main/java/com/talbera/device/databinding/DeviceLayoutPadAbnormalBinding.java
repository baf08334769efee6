/*
 * Binds the device_layout_pad_abnormal layout, a RelativeLayout root with one image view and three
 * text views, all required. inflate builds the tree and hands it to bind. bind searches for each
 * id in order and returns an instance with every final field set, or throws NullPointerException
 * carrying the resource name of the first id not found.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceLayoutPadAbnormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final AppCompatTextView tvAbnormalCause;

  @NonNull
  public final AppCompatTextView tvAbnormalFunction;

  @NonNull
  public final AppCompatTextView tvTips;

  private DeviceLayoutPadAbnormalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTips, @NonNull AppCompatTextView tvAbnormalCause,
      @NonNull AppCompatTextView tvAbnormalFunction, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.tvAbnormalCause = tvAbnormalCause;
    this.tvAbnormalFunction = tvAbnormalFunction;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutPadAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutPadAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the result is the layout root. A given parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.device_layout_pad_abnormal, parent, false);
    // A true attachToParent with a null parent would dereference null here, so the two must be
    // given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutPadAbnormalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters for error reporting: iv_tips is checked first, so a layout missing several
      // views reports that one.
      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_cause;
      AppCompatTextView tvAbnormalCause = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalCause == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_function;
      AppCompatTextView tvAbnormalFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalFunction == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout unchecked. A root of another type throws
      // ClassCastException here.
      return new DeviceLayoutPadAbnormalBinding((RelativeLayout) rootView, ivTips, tvAbnormalCause,
          tvAbnormalFunction, tvTips);
    }
    // Example: if tv_abnormal_function is absent, the first two lookups pass, id keeps
    // R.id.tv_abnormal_function, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
