/*
 * Builds a typed holder for the redeem-result dialog's views, either by inflating its layout or by
 * binding an existing tree. inflate hands the root to bind. bind finds ten descendants in
 * field-name order, takes payMethodLayout to be the root itself, and passes everything to the
 * private constructor. The first absent child stops construction with a NullPointerException
 * naming its resource, so a returned instance has all of its view fields non-null.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionDialogRedeemResultBinding implements ViewBinding {
  /**
   * Same object as payMethodLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final LinearLayout llStatusCount;

  @NonNull
  public final RelativeLayout payMethodLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvFailList;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvFailCount;

  @NonNull
  public final AppCompatTextView tvFailTitle;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvRedeemCode;

  @NonNull
  public final AppCompatTextView tvSuccessCount;

  /**
   * Private so that only bind builds instances, after its null checks.
   */
  private TransactionDialogRedeemResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTip, @NonNull LinearLayout llStatusCount,
      @NonNull RelativeLayout payMethodLayout, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvFailList, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvFailCount, @NonNull AppCompatTextView tvFailTitle,
      @NonNull AppCompatTextView tvFinish, @NonNull AppCompatTextView tvRedeemCode,
      @NonNull AppCompatTextView tvSuccessCount) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.llStatusCount = llStatusCount;
    this.payMethodLayout = payMethodLayout;
    this.rlTitle = rlTitle;
    this.rvFailList = rvFailList;
    this.tvCopy = tvCopy;
    this.tvFailCount = tvFailCount;
    this.tvFailTitle = tvFailTitle;
    this.tvFinish = tvFinish;
    this.tvRedeemCode = tvRedeemCode;
    this.tvSuccessCount = tvSuccessCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDialogRedeemResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDialogRedeemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind always receives the layout root, never the parent, since attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.transaction_dialog_redeem_result, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDialogRedeemResultBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so a break reports exactly the view that
    // was absent. For example, if only tv_finish is absent, the seven lookups before it succeed
    // and the message names tv_finish.
    missingId: {
      id = R.id.iv_tip;
      // findChildViewById returns null for a root that is not a ViewGroup, so such a root is
      // reported as missing iv_tip rather than failing a cast.
      AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_status_count;
      LinearLayout llStatusCount = ViewBindings.findChildViewById(rootView, id);
      if (llStatusCount == null) {
        break missingId;
      }

      // payMethodLayout is the root, so it is not looked up; findChildViewById would not find the
      // root itself. A ViewGroup root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout payMethodLayout = (RelativeLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_fail_list;
      RecyclerView rvFailList = ViewBindings.findChildViewById(rootView, id);
      if (rvFailList == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_fail_count;
      AppCompatTextView tvFailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailCount == null) {
        break missingId;
      }

      id = R.id.tv_fail_title;
      AppCompatTextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_redeem_code;
      AppCompatTextView tvRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCode == null) {
        break missingId;
      }

      id = R.id.tv_success_count;
      AppCompatTextView tvSuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessCount == null) {
        break missingId;
      }

      return new TransactionDialogRedeemResultBinding((RelativeLayout) rootView, ivTip,
          llStatusCount, payMethodLayout, rlTitle, rvFailList, tvCopy, tvFailCount, tvFailTitle,
          tvFinish, tvRedeemCode, tvSuccessCount);
    }
    // The name is in the full package:type/entry form, for example ending in id/tv_finish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
