/*
 * Binds the login screen's RelativeLayout root to typed fields for its plain views and for five
 * included sub-layouts. Each included sub-layout is wrapped in its own binding class. Both inflate
 * methods end in bind, which finds each required view by ID in a fixed order. For an include, bind
 * locates its root view and passes it to that sub-layout's own bind, so the check for missing
 * views reaches one level down. Only when every lookup succeeds does the private constructor run;
 * otherwise an exception names the missing ID.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.user.R;

/**
 * A view binding class for the layout file {@code R.layout.user_activity_login}.
 * <p>
 * Views are bound by resource ID: {@code R.id.view_id}.
 */
public final class UserActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind supplies the same rootView object for both this field and
   * fragmentLogin.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CheckBoxX cbAgreement;

  @NonNull
  public final FrameLayout flCheckBox;

  @NonNull
  public final RelativeLayout fragmentLogin;

  /**
   * Sub-bindings like this one are built by their own class's bind from the included layout's root
   * view. Their fields reach views inside that include without a second lookup.
   */
  @NonNull
  public final UserLayoutLoginCaptchaBinding layoutLoginCaptcha;

  @NonNull
  public final UserLayoutLoginEmailBinding layoutLoginEmail;

  @NonNull
  public final UserLayoutLoginMobileBinding layoutLoginMobile;

  @NonNull
  public final UserLayoutLoginOtherBinding layoutLoginOther;

  @NonNull
  public final UserLayoutLoginPasswordBinding layoutLoginPassword;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final LinearLayout llPrivateAgree;

  @NonNull
  public final TextView tvAgreePrivate;

  /**
   * Private; only bind calls it, after every view and sub-binding has been obtained.
   */
  private UserActivityLoginBinding(@NonNull RelativeLayout root, @NonNull CheckBoxX cbAgreement,
      @NonNull FrameLayout flCheckBox, @NonNull RelativeLayout fragmentLogin,
      @NonNull UserLayoutLoginCaptchaBinding layoutLoginCaptcha,
      @NonNull UserLayoutLoginEmailBinding layoutLoginEmail,
      @NonNull UserLayoutLoginMobileBinding layoutLoginMobile,
      @NonNull UserLayoutLoginOtherBinding layoutLoginOther,
      @NonNull UserLayoutLoginPasswordBinding layoutLoginPassword,
      @NonNull LinearLayout llLoginContent, @NonNull LinearLayout llPrivateAgree,
      @NonNull TextView tvAgreePrivate) {
    this.root = root;
    this.cbAgreement = cbAgreement;
    this.flCheckBox = flCheckBox;
    this.fragmentLogin = fragmentLogin;
    this.layoutLoginCaptcha = layoutLoginCaptcha;
    this.layoutLoginEmail = layoutLoginEmail;
    this.layoutLoginMobile = layoutLoginMobile;
    this.layoutLoginOther = layoutLoginOther;
    this.layoutLoginPassword = layoutLoginPassword;
    this.llLoginContent = llLoginContent;
    this.llPrivateAgree = llPrivateAgree;
    this.tvAgreePrivate = tvAgreePrivate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so nothing is attached and no container layout params are applied.
   * The caller places getRoot() itself.
   */
  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below rather than the inflater. A true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.user_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityLoginBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so that, after a break, the message below can name it.
    int id;
    missingId: {
      id = R.id.cb_agreement;
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.fl_check_box;
      FrameLayout flCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (flCheckBox == null) {
        break missingId;
      }

      // fragmentLogin is the root itself, cast directly rather than found by ID. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout fragmentLogin = (RelativeLayout) rootView;

      id = R.id.layout_login_captcha;
      // Only the included layout's root is checked here. If that root exists but lacks one of its
      // own children, the nested bind on the next line throws its own exception naming that child,
      // and this method does not catch it.
      View layoutLoginCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginCaptcha == null) {
        break missingId;
      }
      UserLayoutLoginCaptchaBinding binding_layoutLoginCaptcha = UserLayoutLoginCaptchaBinding.bind(layoutLoginCaptcha);

      id = R.id.layout_login_email;
      View layoutLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginEmail == null) {
        break missingId;
      }
      UserLayoutLoginEmailBinding binding_layoutLoginEmail = UserLayoutLoginEmailBinding.bind(layoutLoginEmail);

      id = R.id.layout_login_mobile;
      View layoutLoginMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginMobile == null) {
        break missingId;
      }
      UserLayoutLoginMobileBinding binding_layoutLoginMobile = UserLayoutLoginMobileBinding.bind(layoutLoginMobile);

      id = R.id.layout_login_other;
      View layoutLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginOther == null) {
        break missingId;
      }
      UserLayoutLoginOtherBinding binding_layoutLoginOther = UserLayoutLoginOtherBinding.bind(layoutLoginOther);

      id = R.id.layout_login_password;
      View layoutLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginPassword == null) {
        break missingId;
      }
      // Sub-bindings are built in lookup order. If the password include is incomplete, the earlier
      // captcha, email, mobile and other sub-bindings have already been built when the exception
      // propagates.
      UserLayoutLoginPasswordBinding binding_layoutLoginPassword = UserLayoutLoginPasswordBinding.bind(layoutLoginPassword);

      id = R.id.ll_login_content;
      LinearLayout llLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llLoginContent == null) {
        break missingId;
      }

      id = R.id.ll_private_agree;
      LinearLayout llPrivateAgree = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree_private;
      TextView tvAgreePrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivate == null) {
        break missingId;
      }

      // Reached only after all plain views were found and all five sub-bindings were built.
      // rootView is cast to RelativeLayout once more for the private root.
      return new UserActivityLoginBinding((RelativeLayout) rootView, cbAgreement, flCheckBox,
          fragmentLogin, binding_layoutLoginCaptcha, binding_layoutLoginEmail,
          binding_layoutLoginMobile, binding_layoutLoginOther, binding_layoutLoginPassword,
          llLoginContent, llPrivateAgree, tvAgreePrivate);
    }
    // Converts the failing integer ID into its package:type/entry name using rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. For example, with cb_agreement and
    // tv_agree_private both absent, the message names cb_agreement.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
