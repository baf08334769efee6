/*
 * Binds the device_fragment_pad_single_shopping layout: a RelativeLayout root with a CardView, an
 * image view and two more RelativeLayouts. bind looks up four children by ID and takes rlPadLayout
 * from the root itself. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceFragmentPadSingleShoppingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlPadLayout;

  @NonNull
  public final RelativeLayout rlTryNow;

  @NonNull
  public final RelativeLayout rltPad;

  private DeviceFragmentPadSingleShoppingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvPadView, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout rlPadLayout, @NonNull RelativeLayout rlTryNow,
      @NonNull RelativeLayout rltPad) {
    this.rootView = rootView;
    this.cvPadView = cvPadView;
    this.ivImage = ivImage;
    this.rlPadLayout = rlPadLayout;
    this.rlTryNow = rlTryNow;
    this.rltPad = rltPad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentPadSingleShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentPadSingleShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.device_fragment_pad_single_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentPadSingleShoppingBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup. If iv_image is absent, cv_pad_view has already
    // been found and the exception names iv_image.
    missingId: {
      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds iv_image's ID. A root of another type throws
      // ClassCastException at this cast, not the missing-ID error.
      RelativeLayout rlPadLayout = (RelativeLayout) rootView;

      id = R.id.rl_try_now;
      RelativeLayout rlTryNow = ViewBindings.findChildViewById(rootView, id);
      if (rlTryNow == null) {
        break missingId;
      }

      id = R.id.rlt_pad;
      RelativeLayout rltPad = ViewBindings.findChildViewById(rootView, id);
      if (rltPad == null) {
        break missingId;
      }

      return new DeviceFragmentPadSingleShoppingBinding((RelativeLayout) rootView, cvPadView,
          ivImage, rlPadLayout, rlTryNow, rltPad);
    }
    // getResourceName expands the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
