/*
 * Wraps the views of the device_dialog_sharing_result layout. The inflate overloads build the view
 * tree and pass its root to bind, which finds nine child views by ID and stores them, with the
 * root, in final fields. Callers bind once, then reach the views through the fields and getRoot
 * instead of calling findViewById. If any lookup finds nothing, binding stops with an exception
 * naming that ID, so a returned instance has every field set.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceDialogSharingResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Because bind casts the view it receives to ConstraintLayout, the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvInstanceNameTitle;

  @NonNull
  public final AppCompatTextView tvReasonTitle;

  @NonNull
  public final AppCompatTextView tvRemarks;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DeviceDialogSharingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvInstanceNameTitle, @NonNull AppCompatTextView tvReasonTitle,
      @NonNull AppCompatTextView tvRemarks, @NonNull AppCompatTextView tvResult,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvConfirm = tvConfirm;
    this.tvDescribe = tvDescribe;
    this.tvInstanceNameTitle = tvInstanceNameTitle;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRemarks = tvRemarks;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogSharingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree stays detached and the root's layout attributes are not turned into
    // layout parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogSharingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes produce matching layout
    // parameters. The inflater is told not to attach; attaching is left to the check below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.device_dialog_sharing_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogSharingResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a null result that breaks out of this
    // block leaves the first missing ID in id. For example, if ll_title and rv_list are found but
    // tv_confirm is not, the message names tv_confirm and the later views are never searched.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_instance_name_title;
      AppCompatTextView tvInstanceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      AppCompatTextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeviceDialogSharingResultBinding((ConstraintLayout) rootView, llTitle, rvList,
          tvConfirm, tvDescribe, tvInstanceNameTitle, tvReasonTitle, tvRemarks, tvResult, tvTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
