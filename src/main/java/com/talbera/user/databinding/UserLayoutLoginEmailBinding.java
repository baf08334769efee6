/*
 * Wraps the user_layout_login_email layout, a LinearLayout at the top, in a holder for an edit
 * text, a clear image, two text views and the top layout itself. Both inflate overloads end in
 * bind, which can also take a view inflated elsewhere. bind looks up four views by id in order and
 * takes llLoginEmail from the top view between those lookups. It returns a holder only if all four
 * were found; otherwise it throws a NullPointerException naming the missing id.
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

public final class UserLayoutLoginEmailBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatEditText etUsernameOfEmail;

  @NonNull public final AppCompatImageView ivClearEmail;

  /**
   * Aliases rootView; both fields hold the same LinearLayout.
   */
  @NonNull public final LinearLayout llLoginEmail;

  @NonNull public final AppCompatTextView tvLoginOfEmail;

  @NonNull public final AppCompatTextView tvPasswordLogin;

  private UserLayoutLoginEmailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etUsernameOfEmail, @NonNull AppCompatImageView ivClearEmail,
      @NonNull LinearLayout llLoginEmail, @NonNull AppCompatTextView tvLoginOfEmail,
      @NonNull AppCompatTextView tvPasswordLogin) {
    this.rootView = rootView;
    this.etUsernameOfEmail = etUsernameOfEmail;
    this.ivClearEmail = ivClearEmail;
    this.llLoginEmail = llLoginEmail;
    this.tvLoginOfEmail = tvLoginOfEmail;
    this.tvPasswordLogin = tvPasswordLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_layout_login_email, parent, false);
    // attachToParent is carried out by addView rather than by inflate, so inflate returns the top
    // view that bind needs; a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_username_of_email;
      AppCompatEditText etUsernameOfEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameOfEmail == null) {
        break missingId;
      }

      id = R.id.iv_clear_email;
      AppCompatImageView ivClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEmail == null) {
        break missingId;
      }

      // Not looked up by id, so id still holds R.id.iv_clear_email here until the next assignment
      // replaces it.
      LinearLayout llLoginEmail = (LinearLayout) rootView;

      id = R.id.tv_login_of_email;
      AppCompatTextView tvLoginOfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOfEmail == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      AppCompatTextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      return new UserLayoutLoginEmailBinding((LinearLayout) rootView, etUsernameOfEmail,
          ivClearEmail, llLoginEmail, tvLoginOfEmail, tvPasswordLogin);
    }
    // Example: a missing tv_password_login produces the fixed prefix followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
