package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

/**
 * View binding for the user_activity_set_password layout: the password and its confirmation,
 * each with its clear and show icons, and the submit button.
 */
public final class UserActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actPsw;

  @NonNull
  public final AutoCompleteTextView actPswAffirm;

  @NonNull
  public final AppCompatImageView ivDeletePsw;

  @NonNull
  public final AppCompatImageView ivDeletePswAffirm;

  @NonNull
  public final AppCompatImageView ivVisiblePsw;

  @NonNull
  public final AppCompatImageView ivVisiblePswAffirm;

  @NonNull
  public final AppCompatTextView tvSetPsw;

  private UserActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actPsw, @NonNull AutoCompleteTextView actPswAffirm,
      @NonNull AppCompatImageView ivDeletePsw, @NonNull AppCompatImageView ivDeletePswAffirm,
      @NonNull AppCompatImageView ivVisiblePsw, @NonNull AppCompatImageView ivVisiblePswAffirm,
      @NonNull AppCompatTextView tvSetPsw) {
    this.rootView = rootView;
    this.actPsw = actPsw;
    this.actPswAffirm = actPswAffirm;
    this.ivDeletePsw = ivDeletePsw;
    this.ivDeletePswAffirm = ivDeletePswAffirm;
    this.ivVisiblePsw = ivVisiblePsw;
    this.ivVisiblePswAffirm = ivVisiblePswAffirm;
    this.tvSetPsw = tvSetPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivitySetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.act_psw;
      AutoCompleteTextView actPsw = ViewBindings.findChildViewById(rootView, id);
      if (actPsw == null) {
        break missingId;
      }

      id = R.id.act_psw_affirm;
      AutoCompleteTextView actPswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (actPswAffirm == null) {
        break missingId;
      }

      id = R.id.iv_delete_psw;
      AppCompatImageView ivDeletePsw = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePsw == null) {
        break missingId;
      }

      id = R.id.iv_delete_psw_affirm;
      AppCompatImageView ivDeletePswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePswAffirm == null) {
        break missingId;
      }

      id = R.id.iv_visible_psw;
      AppCompatImageView ivVisiblePsw = ViewBindings.findChildViewById(rootView, id);
      if (ivVisiblePsw == null) {
        break missingId;
      }

      id = R.id.iv_visible_psw_affirm;
      AppCompatImageView ivVisiblePswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (ivVisiblePswAffirm == null) {
        break missingId;
      }

      id = R.id.tv_set_psw;
      AppCompatTextView tvSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPsw == null) {
        break missingId;
      }

      return new UserActivitySetPasswordBinding((LinearLayout) rootView, actPsw, actPswAffirm,
          ivDeletePsw, ivDeletePswAffirm, ivVisiblePsw, ivVisiblePswAffirm, tvSetPsw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
