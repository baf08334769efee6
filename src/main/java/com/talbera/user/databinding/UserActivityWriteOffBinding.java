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

/**
 * View binding for the user_activity_write_off layout: the account-deletion notice and the button
 * that goes on to verification.
 */
public final class UserActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvNoticeContext;

  @NonNull
  public final AppCompatTextView tvWriteOff;

  private UserActivityWriteOffBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvNoticeContext, @NonNull AppCompatTextView tvWriteOff) {
    this.rootView = rootView;
    this.tvNoticeContext = tvNoticeContext;
    this.tvWriteOff = tvWriteOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityWriteOffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_notice_context;
      AppCompatTextView tvNoticeContext = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContext == null) {
        break missingId;
      }

      id = R.id.tv_write_off;
      AppCompatTextView tvWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteOff == null) {
        break missingId;
      }

      return new UserActivityWriteOffBinding((LinearLayout) rootView, tvNoticeContext, tvWriteOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
