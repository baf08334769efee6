/*
 * Binds the device_layout_pad_notice layout: a LinearLayout root holding a close image view and a
 * message text view, both required. inflate builds the tree and passes it to bind. bind looks up
 * the two ids in order and returns an instance with both final fields set, or throws
 * NullPointerException naming the id it could not find.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceLayoutPadNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoticeExpireClose;

  @NonNull
  public final AppCompatTextView tvNoticeMsg;

  private DeviceLayoutPadNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNoticeExpireClose, @NonNull AppCompatTextView tvNoticeMsg) {
    this.rootView = rootView;
    this.ivNoticeExpireClose = ivNoticeExpireClose;
    this.tvNoticeMsg = tvNoticeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutPadNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutPadNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root itself. A given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.device_layout_pad_notice, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutPadNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked before tv_notice_msg, so if both are missing this id is the one reported.
      id = R.id.iv_notice_expire_close;
      AppCompatImageView ivNoticeExpireClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeExpireClose == null) {
        break missingId;
      }

      id = R.id.tv_notice_msg;
      AppCompatTextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so another root type throws
      // ClassCastException.
      return new DeviceLayoutPadNoticeBinding((LinearLayout) rootView, ivNoticeExpireClose,
          tvNoticeMsg);
    }
    // id still holds the id whose lookup returned null. For example, a missing tv_notice_msg is
    // named here by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
