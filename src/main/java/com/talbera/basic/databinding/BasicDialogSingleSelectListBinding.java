/*
 * Gives typed access to the single-select list dialog layout: a WheelView plus cancel and confirm
 * texts, under a LinearLayout root that is also exposed as llDialog. inflate creates the tree from
 * the layout resource. bind finds the three children and throws if any is missing.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.widget.WheelView;

public final class BasicDialogSingleSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final WheelView wheelView;

  private BasicDialogSingleSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialog, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.llDialog = llDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogSingleSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogSingleSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.basic_dialog_single_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogSingleSelectListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    missingId: {
      // Taken from the root without a lookup, so it never triggers the missing-id path. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // wheel_view is checked last, so it is reported only when both texts were found.
      id = R.id.wheel_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // rootView and llDialog are the same object, passed in two roles.
      return new BasicDialogSingleSelectListBinding((LinearLayout) rootView, llDialog, tvCancel,
          tvConfirm, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
