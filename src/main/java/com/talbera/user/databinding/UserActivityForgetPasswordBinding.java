/*
 * Binds the forget-password screen's RelativeLayout root and the input fields, icons, containers
 * and text views below it to typed final fields. Both inflate methods inflate the layout and hand
 * the result to bind, which callers may also call directly with a root they inflated themselves.
 * bind walks the required IDs in a fixed order and builds the binding through the private
 * constructor only if every one is found. Otherwise it throws an exception naming the first ID
 * that had no view. Unlike the change-password binding, no public field here aliases the root.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

/**
 * A view binding class for the layout file {@code R.layout.user_activity_forget_password}.
 * <p>
 * Views are bound by resource ID: {@code R.id.view_id}.
 */
public final class UserActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot and filled by casting rootView in bind. It is separate from the content
   * field, which is a RelativeLayout found by ID below the root.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatEditText actPassword;

  /**
   * A RelativeLayout nested inside the root, found by the ID content; it is not the root itself.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  @NonNull
  public final AppCompatImageView ivDeleteAccount;

  @NonNull
  public final AppCompatImageView ivDeletePwd;

  @NonNull
  public final AppCompatImageView ivIsPswVisible;

  @NonNull
  public final LinearLayout llInputUsername;

  @NonNull
  public final LinearLayout llInputVerifyCode;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhoneVerify;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvGetVerifyCode;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvPasswordScript;

  @NonNull
  public final AppCompatTextView tvSwitchType;

  /**
   * Private so that bind, which checks every view first, is the only way to create a binding; each
   * argument is therefore known to be non-null.
   */
  private UserActivityForgetPasswordBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatEditText actPassword, @NonNull RelativeLayout content,
      @NonNull AppCompatEditText etAccount, @NonNull AppCompatEditText etVerifyCode,
      @NonNull AppCompatImageView ivDeleteAccount, @NonNull AppCompatImageView ivDeletePwd,
      @NonNull AppCompatImageView ivIsPswVisible, @NonNull LinearLayout llInputUsername,
      @NonNull LinearLayout llInputVerifyCode, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPhoneVerify, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvGetVerifyCode, @NonNull AppCompatTextView tvNext,
      @NonNull AppCompatTextView tvPasswordScript, @NonNull AppCompatTextView tvSwitchType) {
    this.root = root;
    this.actPassword = actPassword;
    this.content = content;
    this.etAccount = etAccount;
    this.etVerifyCode = etVerifyCode;
    this.ivDeleteAccount = ivDeleteAccount;
    this.ivDeletePwd = ivDeletePwd;
    this.ivIsPswVisible = ivIsPswVisible;
    this.llInputUsername = llInputUsername;
    this.llInputVerifyCode = llInputVerifyCode;
    this.llPassword = llPassword;
    this.llPhoneVerify = llPhoneVerify;
    this.tvConfirm = tvConfirm;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvNext = tvNext;
    this.tvPasswordScript = tvPasswordScript;
    this.tvSwitchType = tvSwitchType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with a null parent and no attaching. The returned root has no parent layout
   * params until the caller places it somewhere.
   */
  @NonNull
  public static UserActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and honoured by the addView call instead.
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw after the root may already have been added to parent,
    // leaving that view in the parent.
    return bind(root);
  }

  @NonNull
  public static UserActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so that after a break it still holds the failing ID
    // for the error message.
    int id;
    // Labeled block used as a single exit for every failed lookup: each null result breaks out to
    // the throw below instead of repeating the error code.
    missingId: {
      id = R.id.act_password;
      AppCompatEditText actPassword = ViewBindings.findChildViewById(rootView, id);
      if (actPassword == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the cast to RelativeLayout happens at this
      // assignment. A view with this ID of another class would throw ClassCastException here.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_account;
      AppCompatEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_delete_account;
      AppCompatImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_delete_pwd;
      AppCompatImageView ivDeletePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePwd == null) {
        break missingId;
      }

      id = R.id.iv_is_psw_visible;
      AppCompatImageView ivIsPswVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivIsPswVisible == null) {
        break missingId;
      }

      id = R.id.ll_input_username;
      LinearLayout llInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (llInputUsername == null) {
        break missingId;
      }

      id = R.id.ll_input_verify_code;
      LinearLayout llInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_phone_verify;
      LinearLayout llPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneVerify == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      AppCompatTextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_password_script;
      AppCompatTextView tvPasswordScript = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordScript == null) {
        break missingId;
      }

      id = R.id.tv_switch_type;
      AppCompatTextView tvSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchType == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded. The root is cast to RelativeLayout here, so a
      // root of another type fails with ClassCastException.
      return new UserActivityForgetPasswordBinding((RelativeLayout) rootView, actPassword, content,
          etAccount, etVerifyCode, ivDeleteAccount, ivDeletePwd, ivIsPswVisible, llInputUsername,
          llInputVerifyCode, llPassword, llPhoneVerify, tvConfirm, tvGetVerifyCode, tvNext,
          tvPasswordScript, tvSwitchType);
    }
    // Resolves the failing integer ID to its full resource name, in package:type/entry form, from
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding. Because lookups stop at the first null,
    // if both et_verify_code and tv_next are missing, the message names only et_verify_code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
