/*
 * Binds the base_common_dialog layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by ID and passes
 * them all to the private constructor. A caller either inflates fresh or calls bind on a view
 * already inflated from the same layout. The binding keeps only final references set once, and no
 * other state.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectTip;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutSelectTip;

  /**
   * Same object as the root view, exposed under its own name because bind takes it by cast rather
   * than by lookup.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvDescribeSecond;

  @NonNull
  public final AppCompatTextView tvSelectTip;

  @NonNull
  public final AppCompatTextView tvSingleConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BaseCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectTip, @NonNull LinearLayout layoutBtn,
      @NonNull LinearLayout layoutSelectTip, @NonNull LinearLayout llDialog,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvDescribe, @NonNull AppCompatTextView tvDescribeSecond,
      @NonNull AppCompatTextView tvSelectTip, @NonNull AppCompatTextView tvSingleConfirm,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelectTip = cbSelectTip;
    this.layoutBtn = layoutBtn;
    this.layoutSelectTip = layoutSelectTip;
    this.llDialog = llDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDescribe = tvDescribe;
    this.tvDescribeSecond = tvDescribeSecond;
    this.tvSelectTip = tvSelectTip;
    this.tvSingleConfirm = tvSingleConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build the root's layout params, and the add below does the attaching, so bind
    // always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.base_common_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCommonDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID so it can be reported.
    int id;
    // Each lookup sets id before its null check, so on break id names the view that failed. The
    // checks run in this order, so the first missing view is the one reported: if both tv_cancel
    // and tv_title are absent, the message names tv_cancel.
    missingId: {
      id = R.id.cb_select_tip;
      AppCompatCheckBox cbSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectTip == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_select_tip;
      LinearLayout layoutSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTip == null) {
        break missingId;
      }

      // The dialog container is the root itself, cast rather than looked up, so it cannot be
      // missing and leaves id unchanged. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = R.id.tv_describe_second;
      AppCompatTextView tvDescribeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeSecond == null) {
        break missingId;
      }

      id = R.id.tv_select_tip;
      AppCompatTextView tvSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTip == null) {
        break missingId;
      }

      id = R.id.tv_single_confirm;
      AppCompatTextView tvSingleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseCommonDialogBinding((LinearLayout) rootView, cbSelectTip, layoutBtn,
          layoutSelectTip, llDialog, tvCancel, tvConfirm, tvDescribe, tvDescribeSecond,
          tvSelectTip, tvSingleConfirm, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
