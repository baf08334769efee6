package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbera.user.R;

/**
 * View binding for the user_activity_personal_info layout: the avatar, nickname, phone and email
 * rows and the password, account and delete-account entries. Every field is required, and bind
 * fails on the first view it cannot find.
 */
public final class UserActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAccountManagement;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llSetPassword;

  @NonNull
  public final LinearLayout llUserEmail;

  @NonNull
  public final LinearLayout llUserIcon;

  @NonNull
  public final LinearLayout llUserNickname;

  @NonNull
  public final LinearLayout llUserPhone;

  @NonNull
  public final LinearLayout llWriteOff;

  @NonNull
  public final SimpleDraweeView sdvUserIcon;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvMobilePhone;

  @NonNull
  public final AppCompatTextView tvNickname;

  private UserActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAccountManagement, @NonNull LinearLayout llChangePassword,
      @NonNull LinearLayout llSetPassword, @NonNull LinearLayout llUserEmail,
      @NonNull LinearLayout llUserIcon, @NonNull LinearLayout llUserNickname,
      @NonNull LinearLayout llUserPhone, @NonNull LinearLayout llWriteOff,
      @NonNull SimpleDraweeView sdvUserIcon, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvMobilePhone, @NonNull AppCompatTextView tvNickname) {
    this.rootView = rootView;
    this.llAccountManagement = llAccountManagement;
    this.llChangePassword = llChangePassword;
    this.llSetPassword = llSetPassword;
    this.llUserEmail = llUserEmail;
    this.llUserIcon = llUserIcon;
    this.llUserNickname = llUserNickname;
    this.llUserPhone = llUserPhone;
    this.llWriteOff = llWriteOff;
    this.sdvUserIcon = sdvUserIcon;
    this.tvEmail = tvEmail;
    this.tvMobilePhone = tvMobilePhone;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_account_management;
      LinearLayout llAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (llAccountManagement == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_set_password;
      LinearLayout llSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (llSetPassword == null) {
        break missingId;
      }

      id = R.id.ll_user_email;
      LinearLayout llUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (llUserEmail == null) {
        break missingId;
      }

      id = R.id.ll_user_icon;
      LinearLayout llUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (llUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_user_nickname;
      LinearLayout llUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (llUserNickname == null) {
        break missingId;
      }

      id = R.id.ll_user_phone;
      LinearLayout llUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (llUserPhone == null) {
        break missingId;
      }

      id = R.id.ll_write_off;
      LinearLayout llWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (llWriteOff == null) {
        break missingId;
      }

      id = R.id.sdv_user_icon;
      SimpleDraweeView sdvUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone;
      AppCompatTextView tvMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhone == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new UserActivityPersonalInfoBinding((LinearLayout) rootView, llAccountManagement,
          llChangePassword, llSetPassword, llUserEmail, llUserIcon, llUserNickname, llUserPhone,
          llWriteOff, sdvUserIcon, tvEmail, tvMobilePhone, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
