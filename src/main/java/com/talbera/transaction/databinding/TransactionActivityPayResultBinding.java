/*
 * Binds the payment result layout to typed fields: a status icon and text, a content container,
 * order code, detail, time, pay mode, price, tip price and a text for returning to the main
 * screen. inflate builds the tree from the layout resource and always routes through bind. bind
 * looks up all ten children in a fixed order and either returns a binding holding them or throws
 * an error naming the first missing id. The root is kept privately and exposed only through
 * getRoot, while every child is a public final field that is set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTipStatus;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final AppCompatTextView tvOrderCode;

  @NonNull
  public final AppCompatTextView tvOrderDetail;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTipPrice;

  @NonNull
  public final AppCompatTextView tvTipStatus;

  @NonNull
  public final AppCompatTextView tvToMain;

  /**
   * Private, so each instance has passed bind's full set of checks, and none of the ten child
   * fields can be null.
   */
  private TransactionActivityPayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTipStatus, @NonNull LinearLayout rlContent,
      @NonNull AppCompatTextView tvOrderCode, @NonNull AppCompatTextView tvOrderDetail,
      @NonNull AppCompatTextView tvOrderTime, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTipPrice,
      @NonNull AppCompatTextView tvTipStatus, @NonNull AppCompatTextView tvToMain) {
    this.rootView = rootView;
    this.ivTipStatus = ivTipStatus;
    this.rlContent = rlContent;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderDetail = tvOrderDetail;
    this.tvOrderTime = tvOrderTime;
    this.tvPayMode = tvPayMode;
    this.tvPrice = tvPrice;
    this.tvTipPrice = tvTipPrice;
    this.tvTipStatus = tvTipStatus;
    this.tvToMain = tvToMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind was given, typed as RelativeLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static TransactionActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout's own root and not the parent. The
    // parent is still passed for layout params, and it must be non-null when attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.transaction_activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityPayResultBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // The checks run from iv_tip_status to tv_to_main, and each failure breaks past the return.
    // For example, if the first five views are found but tv_pay_mode is not, id holds
    // R.id.tv_pay_mode, and only that name appears in the error, even if later views are missing
    // too.
    missingId: {
      id = R.id.iv_tip_status;
      AppCompatImageView ivTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTipStatus == null) {
        break missingId;
      }

      id = R.id.rl_content;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_order_code;
      AppCompatTextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_detail;
      AppCompatTextView tvOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      AppCompatTextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      AppCompatTextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip_price;
      AppCompatTextView tvTipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      AppCompatTextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_main;
      AppCompatTextView tvToMain = ViewBindings.findChildViewById(rootView, id);
      if (tvToMain == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast then requires the root itself to be a
      // RelativeLayout, or a ClassCastException is thrown.
      return new TransactionActivityPayResultBinding((RelativeLayout) rootView, ivTipStatus,
          rlContent, tvOrderCode, tvOrderDetail, tvOrderTime, tvPayMode, tvPrice, tvTipPrice,
          tvTipStatus, tvToMain);
    }
    // Turns the integer id into its full resource name so the error message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
