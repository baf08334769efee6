/*
 * Binds the upload-history item layout, whose root is a SwipeMenuLayout, to final fields for its
 * content area, right-side view, icon and text views. Inflating leads into bind, which finds the
 * seven children by ID in order and casts the root only when building the object. A missing ID
 * stops the search and throws a NullPointerException naming that resource.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.libutil.uiutil.widget.SwipeMenuLayout;

/**
 * Constructed only by bind; every field is final and non-null once an instance exists.
 */
public final class DeviceItemUploadHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * A separate view looked up by ID, unlike the root; bind requires it like every other child.
   */
  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileTime;

  @NonNull
  public final TextView tvInsName;

  @NonNull
  public final TextView tvUploadStatus;

  private DeviceItemUploadHistoryBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivFileIcon,
      @NonNull RelativeLayout rightView, @NonNull TextView tvFileName,
      @NonNull TextView tvFileTime, @NonNull TextView tvInsName, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFileIcon = ivFileIcon;
    this.rightView = rightView;
    this.tvFileName = tvFileName;
    this.tvFileTime = tvFileTime;
    this.tvInsName = tvInsName;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the item root that bind
    // expects.
    View root = inflater.inflate(R.layout.device_item_upload_history, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No cast happens until all lookups pass. A non-SwipeMenuLayout root that holds all seven IDs
   * still fails, with ClassCastException, at construction.
   */
  @NonNull
  public static DeviceItemUploadHistoryBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID last tried, so after a break it names the missing view; for example,
    // a missing tv_upload_status leaves R.id.tv_upload_status.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      TextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tv_ins_name;
      TextView tvInsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsName == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      return new DeviceItemUploadHistoryBinding((SwipeMenuLayout) rootView, clContent, ivFileIcon,
          rightView, tvFileName, tvFileTime, tvInsName, tvUploadStatus);
    }
    // Turns the failing numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
