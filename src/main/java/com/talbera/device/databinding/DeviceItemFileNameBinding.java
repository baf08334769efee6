/*
 * Holds typed references to the views of the device_item_file_name layout: a selection checkbox,
 * two images and two text views under a LinearLayout root. Callers get an instance through
 * inflate, which inflates the layout and hands the new root to bind, or they call bind directly on
 * a root they already have. bind resolves each child by id and stops with an exception if any is
 * absent. The constructor is private, so these static factories are the only way to build one.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceItemFileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the root itself here rather
   * than looking up a child.
   */
  @NonNull
  public final LinearLayout llFileItem;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private DeviceItemFileNameBinding(@NonNull LinearLayout rootView, @NonNull CheckBoxX cbSelect,
      @NonNull ImageView ivArrow, @NonNull ImageView ivFileIcon, @NonNull LinearLayout llFileItem,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivArrow = ivArrow;
    this.ivFileIcon = ivFileIcon;
    this.llFileItem = llFileItem;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the flag false lets the inflater build layout params suited to the
    // parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.device_item_file_name, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemFileNameBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // The root itself serves as llFileItem; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout llFileItem = (LinearLayout) rootView;

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new DeviceItemFileNameBinding((LinearLayout) rootView, cbSelect, ivArrow, ivFileIcon,
          llFileItem, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
