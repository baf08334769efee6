/*
 * Holds typed references to the views of the device_dialog_clear_gallery layout so callers never
 * look them up by id themselves. Both inflate overloads end in bind, and bind can also take a root
 * that was inflated elsewhere. bind checks every required child before building the instance, so a
 * binding object only exists when all five views were found.
 */
package com.talbera.device.databinding;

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

import com.talbera.device.R;

public final class DeviceDialogClearGalleryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvClearGallery;

  @NonNull
  public final AppCompatTextView tvClearPhoto;

  @NonNull
  public final AppCompatTextView tvClearVideo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DeviceDialogClearGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvClearGallery,
      @NonNull AppCompatTextView tvClearPhoto, @NonNull AppCompatTextView tvClearVideo,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvClearGallery = tvClearGallery;
    this.tvClearPhoto = tvClearPhoto;
    this.tvClearVideo = tvClearVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogClearGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogClearGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent but still return the layout's own root, not parent. Attaching is then done by hand,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.device_dialog_clear_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogClearGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id naming the first view, in
    // this order, that was absent.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_clear_gallery;
      AppCompatTextView tvClearGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvClearGallery == null) {
        break missingId;
      }

      id = R.id.tv_clear_photo;
      AppCompatTextView tvClearPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvClearPhoto == null) {
        break missingId;
      }

      id = R.id.tv_clear_video;
      AppCompatTextView tvClearVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeviceDialogClearGalleryBinding((RelativeLayout) rootView, ivClose, tvClearGallery,
          tvClearPhoto, tvClearVideo, tvTitle);
    }
    // If tv_clear_photo is absent, for example, id still holds R.id.tv_clear_photo and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
