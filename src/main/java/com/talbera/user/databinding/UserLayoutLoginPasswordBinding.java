/*
 * Holds typed references to the views of the password-login layout: a LinearLayout root with a
 * username autocomplete field, a password field, four image views and two text views. Callers get
 * an instance from inflate, which inflates the layout and passes its root to bind, or they call
 * bind directly on an already inflated view. bind looks up each required child by resource ID and
 * throws a NullPointerException naming the first missing one, so a returned binding always has
 * every field set.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserLayoutLoginPasswordBinding
    implements ViewBinding {

  /**
   * The layout root, which getRoot returns; bind also stores this same object in llLoginPassword.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actUsername;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivDeletePwd;

  @NonNull
  public final AppCompatImageView ivDeleteRecords;

  @NonNull
  public final AppCompatImageView ivDisplayRecord;

  @NonNull
  public final AppCompatImageView ivIsPswVisible;

  @NonNull
  public final LinearLayout llLoginPassword;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvLoginOfPassword;

  private UserLayoutLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actUsername, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatImageView ivDeletePwd, @NonNull AppCompatImageView ivDeleteRecords,
      @NonNull AppCompatImageView ivDisplayRecord, @NonNull AppCompatImageView ivIsPswVisible,
      @NonNull LinearLayout llLoginPassword, @NonNull AppCompatTextView tvForgotPassword,
      @NonNull AppCompatTextView tvLoginOfPassword) {
    this.rootView = rootView;
    this.actUsername = actUsername;
    this.etPassword = etPassword;
    this.ivDeletePwd = ivDeletePwd;
    this.ivDeleteRecords = ivDeleteRecords;
    this.ivDisplayRecord = ivDisplayRecord;
    this.ivIsPswVisible = ivIsPswVisible;
    this.llLoginPassword = llLoginPassword;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLoginOfPassword = tvLoginOfPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static UserLayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root rather than the
    // parent. The parent is still passed so the root gets matching layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.user_layout_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A break leaves this block with id holding the lookup that returned null. Reaching the return
    // means all eight lookups succeeded.
    missingId: {
      id = R.id.act_username;
      AutoCompleteTextView actUsername = ViewBindings.findChildViewById(rootView, id);
      if (actUsername == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_delete_pwd;
      AppCompatImageView ivDeletePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePwd == null) {
        break missingId;
      }

      id = R.id.iv_delete_records;
      AppCompatImageView ivDeleteRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteRecords == null) {
        break missingId;
      }

      id = R.id.iv_display_record;
      AppCompatImageView ivDisplayRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayRecord == null) {
        break missingId;
      }

      id = R.id.iv_is_psw_visible;
      AppCompatImageView ivIsPswVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivIsPswVisible == null) {
        break missingId;
      }

      // The root itself serves as llLoginPassword, so no lookup is made for it. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llLoginPassword = (LinearLayout) rootView;

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_of_password;
      AppCompatTextView tvLoginOfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOfPassword == null) {
        break missingId;
      }

      return new UserLayoutLoginPasswordBinding((LinearLayout) rootView, actUsername, etPassword,
          ivDeletePwd, ivDeleteRecords, ivDisplayRecord, ivIsPswVisible, llLoginPassword,
          tvForgotPassword, tvLoginOfPassword);
    }
    // getResourceName turns the failed ID into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
