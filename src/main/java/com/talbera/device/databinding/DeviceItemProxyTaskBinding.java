/*
 * Binds a task row rooted in a RelativeLayout: two LinearLayout containers, a progress bar, and
 * five texts for task details, result, status, type and time. inflate builds the view tree and
 * then delegates to bind, which resolves all eight children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only after every lookup succeeds does
 * the private constructor store the references, so each public field is non-null for the binding's
 * whole life.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemProxyTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTaskInfo;

  @NonNull
  public final LinearLayout llTaskStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvTaskDetails;

  @NonNull
  public final AppCompatTextView tvTaskResult;

  @NonNull
  public final AppCompatTextView tvTaskStatus;

  @NonNull
  public final AppCompatTextView tvTaskType;

  @NonNull
  public final AppCompatTextView tvTime;

  private DeviceItemProxyTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTaskInfo, @NonNull LinearLayout llTaskStatus,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvTaskDetails,
      @NonNull AppCompatTextView tvTaskResult, @NonNull AppCompatTextView tvTaskStatus,
      @NonNull AppCompatTextView tvTaskType, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.llTaskInfo = llTaskInfo;
    this.llTaskStatus = llTaskStatus;
    this.progressBar = progressBar;
    this.tvTaskDetails = tvTaskDetails;
    this.tvTaskResult = tvTaskResult;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskType = tvTaskType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemProxyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemProxyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the inflater never attaches, and attaching is
    // done by the addView below.
    View root = inflater.inflate(R.layout.device_item_proxy_task, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemProxyTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order runs from ll_task_info to tv_time; with progress_bar and tv_time both missing,
      // the message names progress_bar.
      id = R.id.ll_task_info;
      LinearLayout llTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfo == null) {
        break missingId;
      }

      id = R.id.ll_task_status;
      LinearLayout llTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTaskStatus == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_task_details;
      AppCompatTextView tvTaskDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetails == null) {
        break missingId;
      }

      id = R.id.tv_task_result;
      AppCompatTextView tvTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskResult == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      AppCompatTextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_type;
      AppCompatTextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all eight children exist, so a root of
      // another type fails here with ClassCastException.
      return new DeviceItemProxyTaskBinding((RelativeLayout) rootView, llTaskInfo, llTaskStatus,
          progressBar, tvTaskDetails, tvTaskResult, tvTaskStatus, tvTaskType, tvTime);
    }
    // id holds the last ID that was tried, which is the one that was missing, and getResourceName
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
