/*
 * Builds and holds the views of the device_item_pad_layout_notice_4 layout. inflate creates the
 * tree from that resource and passes its root to bind, which looks up the close icon and message
 * text by ID and stores them with the root. The root is also exposed as llNoticeExpire. If a
 * required child is absent, bind throws a NullPointerException naming the ID rather than returning
 * a binding.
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

public final class DeviceItemPadLayoutNotice4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoticeClose;

  /**
   * This is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llNoticeExpire;

  @NonNull
  public final AppCompatTextView tvNoticeMsg;

  private DeviceItemPadLayoutNotice4Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNoticeClose, @NonNull LinearLayout llNoticeExpire,
      @NonNull AppCompatTextView tvNoticeMsg) {
    this.rootView = rootView;
    this.ivNoticeClose = ivNoticeClose;
    this.llNoticeExpire = llNoticeExpire;
    this.tvNoticeMsg = tvNoticeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadLayoutNotice4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns a detached view, with no parent to build layout params from for its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutNotice4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached while still taking layout params from parent, and attaching
    // happens below. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_notice_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutNotice4Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // Each failed lookup breaks out of this block with id set to the missing ID.
    missingId: {
      id = R.id.iv_notice_close;
      AppCompatImageView ivNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeClose == null) {
        break missingId;
      }

      // Because this cast follows the icon lookup, a missing close icon is reported before any
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout llNoticeExpire = (LinearLayout) rootView;

      id = R.id.tv_notice_msg;
      AppCompatTextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      return new DeviceItemPadLayoutNotice4Binding((LinearLayout) rootView, ivNoticeClose,
          llNoticeExpire, tvNoticeMsg);
    }
    // getResourceName produces a name such as <package>:id/iv_notice_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
