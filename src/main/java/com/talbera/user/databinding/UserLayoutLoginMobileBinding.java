/*
 * Wraps the user_layout_login_mobile layout, a LinearLayout at the top, in a holder for an
 * AppCompatEditText, a clear image, two text views and the top layout itself. The inflate
 * overloads create the layout and pass its top view to bind. bind looks up the four children by id
 * in a fixed order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it missed.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserLayoutLoginMobileBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatEditText etUsernameOfPhone;

  @NonNull public final AppCompatImageView ivClearPhone;

  /**
   * Points at the same LinearLayout as rootView.
   */
  @NonNull public final LinearLayout llLoginMobile;

  @NonNull public final AppCompatTextView tvLoginOfMobile;

  @NonNull public final AppCompatTextView tvPasswordLogin;

  private UserLayoutLoginMobileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etUsernameOfPhone, @NonNull AppCompatImageView ivClearPhone,
      @NonNull LinearLayout llLoginMobile, @NonNull AppCompatTextView tvLoginOfMobile,
      @NonNull AppCompatTextView tvPasswordLogin) {
    this.rootView = rootView;
    this.etUsernameOfPhone = etUsernameOfPhone;
    this.ivClearPhone = ivClearPhone;
    this.llLoginMobile = llLoginMobile;
    this.tvLoginOfMobile = tvLoginOfMobile;
    this.tvPasswordLogin = tvPasswordLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutLoginMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the top view gets no parent-derived layout params and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutLoginMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_layout_login_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutLoginMobileBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw below, with id still set to the lookup that
    // returned null.
    missingId: {
      id = R.id.et_username_of_phone;
      AppCompatEditText etUsernameOfPhone = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameOfPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      AppCompatImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      LinearLayout llLoginMobile = (LinearLayout) rootView;

      id = R.id.tv_login_of_mobile;
      AppCompatTextView tvLoginOfMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOfMobile == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      AppCompatTextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      // rootView is cast again here, but it is the same object already cast for llLoginMobile, so
      // this cast cannot fail once that one passed.
      return new UserLayoutLoginMobileBinding((LinearLayout) rootView, etUsernameOfPhone,
          ivClearPhone, llLoginMobile, tvLoginOfMobile, tvPasswordLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
