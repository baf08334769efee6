/*
 * Wraps the pad single-trial fragment layout. inflate builds the view tree from
 * R.layout.device_fragment_pad_single_trial and hands it to bind, which looks up each required
 * child by id and keeps the references in final fields. Callers reach the card, image and layouts
 * through those fields and get the root from getRoot. A failed lookup stops construction with a
 * NullPointerException naming the missing id, so a returned instance has every field set.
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

public final class DeviceFragmentPadSingleTrialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout rlGetNow;

  @NonNull
  public final RelativeLayout rlPadLayout;

  @NonNull
  public final RelativeLayout rltPad;

  private DeviceFragmentPadSingleTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvPadView, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout rlGetNow, @NonNull RelativeLayout rlPadLayout,
      @NonNull RelativeLayout rltPad) {
    this.rootView = rootView;
    this.cvPadView = cvPadView;
    this.ivImage = ivImage;
    this.rlGetNow = rlGetNow;
    this.rlPadLayout = rlPadLayout;
    this.rltPad = rltPad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentPadSingleTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentPadSingleTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent, and the root is then added by hand. When attachToParent is true,
    // parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_fragment_pad_single_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentPadSingleTrialBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves the first
    // missing id in it. For example, if cv_pad_view and iv_image are found but rl_get_now is not,
    // the error names rl_get_now.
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

      id = R.id.rl_get_now;
      RelativeLayout rlGetNow = ViewBindings.findChildViewById(rootView, id);
      if (rlGetNow == null) {
        break missingId;
      }

      // rlPadLayout is the root itself, not a looked-up child, so it needs no null check. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlPadLayout = (RelativeLayout) rootView;

      id = R.id.rlt_pad;
      RelativeLayout rltPad = ViewBindings.findChildViewById(rootView, id);
      if (rltPad == null) {
        break missingId;
      }

      return new DeviceFragmentPadSingleTrialBinding((RelativeLayout) rootView, cvPadView, ivImage,
          rlGetNow, rlPadLayout, rltPad);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
