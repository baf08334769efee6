/*
 * Binds the views of the device_item_pad_layout_abnormal_3 layout: a tip icon and three text views
 * inside a RelativeLayout root. DeviceItemPadGrid3Binding.bind passes its included i_abnormal view
 * here, so this code also runs as part of binding the grid 3 item. The root is exposed both
 * through getRoot and as rlAbnormal.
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

public final class DeviceItemPadLayoutAbnormal3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final RelativeLayout rlAbnormal;

  @NonNull
  public final AppCompatTextView tvFunction;

  @NonNull
  public final AppCompatTextView tvRemind;

  @NonNull
  public final AppCompatTextView tvTips;

  private DeviceItemPadLayoutAbnormal3Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTips, @NonNull RelativeLayout rlAbnormal,
      @NonNull AppCompatTextView tvFunction, @NonNull AppCompatTextView tvRemind,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.rlAbnormal = rlAbnormal;
    this.tvFunction = tvFunction;
    this.tvRemind = tvRemind;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadLayoutAbnormal3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutAbnormal3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and the root is added afterwards when asked. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.device_item_pad_layout_abnormal_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutAbnormal3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The tip icon is checked first. When this binding is used for grid 3's i_abnormal, a
      // missing iv_tips aborts the outer bind before its i_info_bar lookup.
      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after the iv_tips check and before the text lookups. A
      // root of any other type throws ClassCastException at this line.
      RelativeLayout rlAbnormal = (RelativeLayout) rootView;

      id = R.id.tv_function;
      AppCompatTextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      AppCompatTextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DeviceItemPadLayoutAbnormal3Binding((RelativeLayout) rootView, ivTips, rlAbnormal,
          tvFunction, tvRemind, tvTips);
    }
    // The id left by the last failed lookup, for example R.id.tv_remind, is turned into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
