/*
 * Typed view holder for the image ad dialog layout. inflate creates the view tree and passes it to
 * bind, which looks up the today checkbox, content container, ad image, close icon and checkbox
 * row by ID in that order. A binding is built only when all five are found. The first missing one
 * stops the search and raises an exception naming its resource.
 */
package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.app.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class AppDialogAdImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbToday;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final AppCompatImageView ivAdPic;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlCbToday;

  private AppDialogAdImageBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbToday,
      @NonNull RelativeLayout dialogContent, @NonNull AppCompatImageView ivAdPic,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlCbToday) {
    this.rootView = rootView;
    this.cbToday = cbToday;
    this.dialogContent = dialogContent;
    this.ivAdPic = ivAdPic;
    this.ivClose = ivClose;
    this.rlCbToday = rlCbToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogAdImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogAdImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_dialog_ad_image, parent, false);
    // Attaching happens here, after inflating with attach set to false, so a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogAdImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_today;
      CheckBoxX cbToday = ViewBindings.findChildViewById(rootView, id);
      if (cbToday == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment. A
      // view with this ID but of another type throws ClassCastException here rather than giving
      // null.
      RelativeLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_ad_pic;
      AppCompatImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_cb_today;
      RelativeLayout rlCbToday = ViewBindings.findChildViewById(rootView, id);
      if (rlCbToday == null) {
        break missingId;
      }

      return new AppDialogAdImageBinding((RelativeLayout) rootView, cbToday, dialogContent,
          ivAdPic, ivClose, rlCbToday);
    }
    // Example: if only iv_close is absent, id holds R.id.iv_close here, so the message ends with
    // its package:id/iv_close resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
