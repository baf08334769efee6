/*
 * Binds the language popup layout, a LinearLayout root with the three text views tvEn, tvSystem
 * and tvZhCn, to typed fields. inflate inflates the layout without attaching it through the
 * inflater and passes the root to bind. bind resolves the three children in the order tvEn,
 * tvSystem, tvZhCn and stops at the first missing one.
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

public final class UserPopupLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvEn;

  @NonNull
  public final AppCompatTextView tvSystem;

  @NonNull
  public final AppCompatTextView tvZhCn;

  private UserPopupLanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvEn,
      @NonNull AppCompatTextView tvSystem, @NonNull AppCompatTextView tvZhCn) {
    this.rootView = rootView;
    this.tvEn = tvEn;
    this.tvSystem = tvSystem;
    this.tvZhCn = tvZhCn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPopupLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPopupLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_popup_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPopupLanguageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // When a lookup returns null, the break skips the return, and id still holds that view's ID
    // for the error message below. A view that is present but of another type fails at the
    // assignment with a ClassCastException instead.
    missingId: {
      id = R.id.tv_en;
      AppCompatTextView tvEn = ViewBindings.findChildViewById(rootView, id);
      if (tvEn == null) {
        break missingId;
      }

      id = R.id.tv_system;
      AppCompatTextView tvSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSystem == null) {
        break missingId;
      }

      id = R.id.tv_zh_cn;
      AppCompatTextView tvZhCn = ViewBindings.findChildViewById(rootView, id);
      if (tvZhCn == null) {
        break missingId;
      }

      return new UserPopupLanguageBinding((LinearLayout) rootView, tvEn, tvSystem, tvZhCn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
