/*
 * Binds the device_item_group_move layout: a RelativeLayout root with a LinearLayout group
 * container and two text views for a count and a group name. inflate produces the root and passes
 * it to bind. bind resolves the three children in a fixed order, stops at the first absent one and
 * reports its resource name.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemGroupMoveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGroupName;

  private DeviceItemGroupMoveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGroup, @NonNull TextView tvCount, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.llGroup = llGroup;
    this.tvCount = tvCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemGroupMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemGroupMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_group_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemGroupMoveBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    // id always holds the last id looked up, so breaking out lets the code below name exactly the
    // view that was not found. For example, if ll_group is found but tv_count is not, tv_count is
    // reported.
    missingId: {
      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new DeviceItemGroupMoveBinding((RelativeLayout) rootView, llGroup, tvCount,
          tvGroupName);
    }
    // Converts the numeric id into its full resource name for the message, using the resources
    // reachable from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
