/*
 * Binds the account-type popup layout, a LinearLayout root with an email text view and a mobile
 * text view, to typed fields. inflate inflates the layout and hands its root to bind. bind finds
 * both children by ID and throws a NullPointerException naming the first one that is absent, so a
 * binding is returned only when both fields are non-null.
 */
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

import com.talbera.user.R;

public final class UserPopupAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTypeEmail;

  @NonNull
  public final AppCompatTextView tvTypeMobile;

  private UserPopupAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvTypeEmail, @NonNull AppCompatTextView tvTypeMobile) {
    this.rootView = rootView;
    this.tvTypeEmail = tvTypeEmail;
    this.tvTypeMobile = tvTypeMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPopupAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPopupAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the returned view as the layout root, which
    // bind needs. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.user_popup_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPopupAccountTypeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_type_email;
      AppCompatTextView tvTypeEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeEmail == null) {
        break missingId;
      }

      id = R.id.tv_type_mobile;
      AppCompatTextView tvTypeMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeMobile == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UserPopupAccountTypeBinding((LinearLayout) rootView, tvTypeEmail, tvTypeMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
