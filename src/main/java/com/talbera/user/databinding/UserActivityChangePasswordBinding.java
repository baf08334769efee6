/*
 * Binds the change-password screen's RelativeLayout root and the views below it to typed final
 * fields, so callers look each view up only once. Callers either inflate the layout with one of
 * the two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required view by resource ID in a fixed order. It reaches the private
 * constructor only when every lookup succeeds; otherwise it throws, naming the first missing ID.
 * Fields are assigned once, so a binding stays tied to the view tree it was built from.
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
 * A view binding class for the layout file {@code R.layout.user_activity_change_password}.
 * <p>
 * Views are bound by resource ID: {@code R.id.view_id}.
 */
public final class UserActivityChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same rootView object for both this field and llParent, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatEditText etOldPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivDelConfirmPwd;

  @NonNull
  public final AppCompatImageView ivDelOldPwd;

  @NonNull
  public final AppCompatImageView ivDelPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextConfirmPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextOldPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextPwd;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout oldPasswordLl;

  @NonNull
  public final AppCompatTextView oldPasswordTv;

  @NonNull
  public final AppCompatTextView tvChangePassword;

  @NonNull
  public final AppCompatTextView tvPasswordScript;

  private UserActivityChangePasswordBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatEditText etConfirmPassword, @NonNull AppCompatEditText etOldPassword,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatImageView ivDelConfirmPwd,
      @NonNull AppCompatImageView ivDelOldPwd, @NonNull AppCompatImageView ivDelPwd,
      @NonNull AppCompatImageView ivPlaintextConfirmPwd,
      @NonNull AppCompatImageView ivPlaintextOldPwd, @NonNull AppCompatImageView ivPlaintextPwd,
      @NonNull RelativeLayout llParent, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout oldPasswordLl, @NonNull AppCompatTextView oldPasswordTv,
      @NonNull AppCompatTextView tvChangePassword, @NonNull AppCompatTextView tvPasswordScript) {
    this.root = root;
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.ivDelConfirmPwd = ivDelConfirmPwd;
    this.ivDelOldPwd = ivDelOldPwd;
    this.ivDelPwd = ivDelPwd;
    this.ivPlaintextConfirmPwd = ivPlaintextConfirmPwd;
    this.ivPlaintextOldPwd = ivPlaintextOldPwd;
    this.ivPlaintextPwd = ivPlaintextPwd;
    this.llParent = llParent;
    this.llPassword = llPassword;
    this.oldPasswordLl = oldPasswordLl;
    this.oldPasswordTv = oldPasswordTv;
    this.tvChangePassword = tvChangePassword;
    this.tvPasswordScript = tvPasswordScript;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add binding.getRoot() to a window or container itself.
   */
  @NonNull
  public static UserActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is
    // always false here and is done by the addView below instead. If attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static UserActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the labeled block is
    // left with this value still set, so the exception below names exactly that view.
    int id;
    missingId: {
      id = R.id.et_confirm_password;
      AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      AppCompatEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_del_confirm_pwd;
      AppCompatImageView ivDelConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_del_old_pwd;
      AppCompatImageView ivDelOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_del_pwd;
      AppCompatImageView ivDelPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_confirm_pwd;
      AppCompatImageView ivPlaintextConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_old_pwd;
      AppCompatImageView ivPlaintextOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_pwd;
      AppCompatImageView ivPlaintextPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextPwd == null) {
        break missingId;
      }

      // Not looked up: llParent is rootView itself, cast directly. If the root is not a
      // RelativeLayout, this cast throws ClassCastException rather than the missing-view
      // exception.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.old_password_ll;
      LinearLayout oldPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLl == null) {
        break missingId;
      }

      id = R.id.old_password_tv;
      AppCompatTextView oldPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTv == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      AppCompatTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_password_script;
      AppCompatTextView tvPasswordScript = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordScript == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The same cast of rootView supplies both
      // the private root and llParent.
      return new UserActivityChangePasswordBinding((RelativeLayout) rootView, etConfirmPassword,
          etOldPassword, etPassword, ivDelConfirmPwd, ivDelOldPwd, ivDelPwd, ivPlaintextConfirmPwd,
          ivPlaintextOldPwd, ivPlaintextPwd, llParent, llPassword, oldPasswordLl, oldPasswordTv,
          tvChangePassword, tvPasswordScript);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable. It reads from rootView's resources, the same resources the layout came from.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a binding with a
    // null field. Lookups run in the order above, so if both et_old_password and
    // tv_password_script are absent, only et_old_password is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
