/*
 * Binds base_layout_status, a RelativeLayout root with a status icon, a tips text and a function
 * text. Besides direct use through inflate, other bindings call its bind on the root of an
 * included status layout. That makes it the place that checks the include's children.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseLayoutStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatusIcon;

  @NonNull
  public final AppCompatTextView tvStatusFunction;

  @NonNull
  public final AppCompatTextView tvStatusTips;

  private BaseLayoutStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStatusIcon, @NonNull AppCompatTextView tvStatusFunction,
      @NonNull AppCompatTextView tvStatusTips) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.tvStatusFunction = tvStatusFunction;
    this.tvStatusTips = tvStatusTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so bind gets the layout root. A true
    // attachToParent adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.base_layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutStatusBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID so it can be reported.
    int id;
    // Lookups run icon, function text, then tips text, and the first missing one in that order is
    // reported. For example, with tv_status_function and tv_status_tips both absent, the message
    // names tv_status_function.
    missingId: {
      id = R.id.iv_status_icon;
      AppCompatImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_status_function;
      AppCompatTextView tvStatusFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusFunction == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      AppCompatTextView tvStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTips == null) {
        break missingId;
      }

      // rootView is cast without a check; when called on an include root that is not a
      // RelativeLayout, this throws ClassCastException.
      return new BaseLayoutStatusBinding((RelativeLayout) rootView, ivStatusIcon, tvStatusFunction,
          tvStatusTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
