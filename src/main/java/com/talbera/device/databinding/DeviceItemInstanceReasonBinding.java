/*
 * Binds the device_item_instance_reason layout, a LinearLayout root carrying two AppCompat text
 * views for an instance name and a reason. inflate creates the root and delegates to bind. bind
 * treats the root itself as llItem and looks up the two text views, throwing with the resource
 * name of the first one that is absent.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemInstanceReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here, so a change made through one is seen
   * through the other.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvReason;

  private DeviceItemInstanceReasonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull AppCompatTextView tvInstanceName,
      @NonNull AppCompatTextView tvReason) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvInstanceName = tvInstanceName;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemInstanceReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemInstanceReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_instance_reason, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemInstanceReasonBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      // No id is set before this cast because the root is not looked up; a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // rootView and llItem are passed as the same instance, filling both the root field and the
      // item field.
      return new DeviceItemInstanceReasonBinding((LinearLayout) rootView, llItem, tvInstanceName,
          tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
