/*
 * Binds the transfer screen: account and verification-code inputs, the instance selection area
 * with its list and selected count, confirm and get-code actions, a divider and two tip labels.
 * inflate builds the tree and passes it to bind, which resolves twelve children by id and reuses
 * the root as the main field. Any missing child aborts bind with a NullPointerException naming it.
 * Because the constructor is private and only bind calls it, every public field of a returned
 * binding is non-null.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceTransferActivityBinding implements ViewBinding {
  /**
   * Same object as main; getRoot exposes it under the ViewBinding contract.
   */
  private final LinearLayout rootView;

  /**
   * 验证码输入框
   */
  @NonNull
  public final AppCompatEditText actVerifyCode;

  /**
   * 账号输入框
   */
  @NonNull
  public final AppCompatEditText etAccountNumber;

  /**
   * 展开按钮
   */
  @NonNull
  public final AppCompatImageView ivUnfold;

  /**
   * 验证码输入框容器
   */
  @NonNull
  public final LinearLayout llInputVerifyCode;

  /**
   * 选择实例容器
   */
  @NonNull
  public final LinearLayout llSelectInstance;

  /**
   * Not looked up: bind assigns the root view itself, so main and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Only located here; bind sets no adapter or layout manager on it, so callers must do that
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView rvInstanceList;

  /**
   * 确认按钮
   */
  @NonNull
  public final TextView tvConfirm;

  /**
   * 获取验证码按钮
   */
  @NonNull
  public final TextView tvGetVerifyCode;

  /**
   * 已选实例数量
   */
  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vLineInstanceList;

  @NonNull
  public final AppCompatTextView verificationErrorTip;

  @NonNull
  public final AppCompatTextView verticalTip;

  /**
   * Parameters follow field order; bind passes the root twice, once as rootView and once as main.
   */
  private DeviceTransferActivityBinding(LinearLayout rootView, AppCompatEditText actVerifyCode,
      AppCompatEditText etAccountNumber, AppCompatImageView ivUnfold,
      LinearLayout llInputVerifyCode, LinearLayout llSelectInstance, LinearLayout main,
      RecyclerView rvInstanceList, TextView tvConfirm, TextView tvGetVerifyCode,
      TextView tvSelectedCount, View vLineInstanceList, AppCompatTextView verificationErrorTip,
      AppCompatTextView verticalTip) {
    this.rootView = rootView;
    this.actVerifyCode = actVerifyCode;
    this.etAccountNumber = etAccountNumber;
    this.ivUnfold = ivUnfold;
    this.llInputVerifyCode = llInputVerifyCode;
    this.llSelectInstance = llSelectInstance;
    this.main = main;
    this.rvInstanceList = rvInstanceList;
    this.tvConfirm = tvConfirm;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvSelectedCount = tvSelectedCount;
    this.vLineInstanceList = vLineInstanceList;
    this.verificationErrorTip = verificationErrorTip;
    this.verticalTip = verticalTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root for bind; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_transfer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTransferActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each of the twelve lookups, so after a break it names the first missing
    // view in this order; if iv_unfold and tv_confirm are both absent, iv_unfold is reported.
    missingId: {
      id = R.id.act_verify_code;
      // findChildViewById returns the type the variable declares, so a view of an unexpected class
      // under this id fails with ClassCastException here rather than with the missing-id message.
      AppCompatEditText actVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (actVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_account_number;
      AppCompatEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_input_verify_code;
      LinearLayout llInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      // Sits between lookups but cannot fail on a missing id; the cast throws ClassCastException
      // when the root is not a LinearLayout, before rv_instance_list is even checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      View vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      id = R.id.verification_error_tip;
      AppCompatTextView verificationErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (verificationErrorTip == null) {
        break missingId;
      }

      id = R.id.vertical_tip;
      AppCompatTextView verticalTip = ViewBindings.findChildViewById(rootView, id);
      if (verticalTip == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new DeviceTransferActivityBinding((LinearLayout) rootView, actVerifyCode,
          etAccountNumber, ivUnfold, llInputVerifyCode, llSelectInstance, main, rvInstanceList,
          tvConfirm, tvGetVerifyCode, tvSelectedCount, vLineInstanceList, verificationErrorTip,
          verticalTip);
    }
    // Converts the id left by the break into its resource name so the exception message identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
