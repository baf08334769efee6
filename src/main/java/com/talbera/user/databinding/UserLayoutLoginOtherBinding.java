/*
 * Wraps the user_layout_login_other layout, a RelativeLayout at the top, in a holder for five
 * AppCompatImageView fields and two inner LinearLayouts. inflate builds the layout and passes its
 * top view to bind. bind looks up all seven children by id, in field order, before building the
 * holder through the private constructor. The first lookup that returns null ends bind with a
 * NullPointerException naming that id, so a returned holder has no null field.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserLayoutLoginOtherBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the top view to RelativeLayout only after all seven lookups,
   * so a wrong top view type surfaces as a ClassCastException only when every child exists.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final AppCompatImageView ivEmail;

  @NonNull public final AppCompatImageView ivGoogle;

  @NonNull public final AppCompatImageView ivMobile;

  @NonNull public final AppCompatImageView ivQq;

  @NonNull public final AppCompatImageView ivWechat;

  @NonNull public final LinearLayout llOtherDescription;

  @NonNull public final LinearLayout llOtherLogin;

  private UserLayoutLoginOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivEmail, @NonNull AppCompatImageView ivGoogle,
      @NonNull AppCompatImageView ivMobile, @NonNull AppCompatImageView ivQq,
      @NonNull AppCompatImageView ivWechat, @NonNull LinearLayout llOtherDescription,
      @NonNull LinearLayout llOtherLogin) {
    this.rootView = rootView;
    this.ivEmail = ivEmail;
    this.ivGoogle = ivGoogle;
    this.ivMobile = ivMobile;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.llOtherDescription = llOtherDescription;
    this.llOtherLogin = llOtherLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's top view rather than parent; if
    // attachToParent is true, addView attaches it next and parent must not be null.
    View root = inflater.inflate(R.layout.user_layout_login_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutLoginOtherBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for all seven failure checks, and id is left on
    // whichever lookup failed.
    missingId: {
      id = R.id.iv_email;
      AppCompatImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_google;
      AppCompatImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      AppCompatImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      AppCompatImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_other_description;
      LinearLayout llOtherDescription = ViewBindings.findChildViewById(rootView, id);
      if (llOtherDescription == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      return new UserLayoutLoginOtherBinding((RelativeLayout) rootView, ivEmail, ivGoogle, ivMobile,
          ivQq, ivWechat, llOtherDescription, llOtherLogin);
    }
    // Example: a layout lacking both iv_qq and iv_wechat stops at iv_qq, the fourth lookup, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
