/*
 * Builds and holds the views of the device_item_pad_layout_notice_3 layout. inflate builds the
 * tree from that resource and hands its root to bind, which finds the close icon and message text
 * by ID and keeps them with the root. The root also serves as llNoticeExpire. A missing child
 * makes bind throw a NullPointerException that names its ID, so no binding is returned with null
 * fields.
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

public final class DeviceItemPadLayoutNotice3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoticeClose;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llNoticeExpire;

  @NonNull
  public final AppCompatTextView tvNoticeMsg;

  private DeviceItemPadLayoutNotice3Binding(@NonNull LinearLayout rootView,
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
  public static DeviceItemPadLayoutNotice3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached, and its layout_ attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutNotice3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and attaching is done explicitly afterwards.
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_notice_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutNotice3Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // id keeps the last ID tried, so the code after this block can name the missing view.
    missingId: {
      id = R.id.iv_notice_close;
      AppCompatImageView ivNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeClose == null) {
        break missingId;
      }

      // The cast runs only after the close icon is found, so a wrong root type throws
      // ClassCastException only once that lookup has succeeded.
      LinearLayout llNoticeExpire = (LinearLayout) rootView;

      id = R.id.tv_notice_msg;
      AppCompatTextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      return new DeviceItemPadLayoutNotice3Binding((LinearLayout) rootView, ivNoticeClose,
          llNoticeExpire, tvNoticeMsg);
    }
    // Turns the failed int ID into a readable name, for example <package>:id/iv_notice_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
