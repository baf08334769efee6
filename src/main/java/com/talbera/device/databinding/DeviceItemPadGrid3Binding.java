/*
 * Binds the views of the device_item_pad_grid_3 layout into one object. The layout has a
 * RelativeLayout root holding a card, a rounded screenshot, a click overlay and four included
 * sections, and each gets a final field. Both inflate overloads end in bind, and callers can also
 * pass bind a root they already hold. bind finds each view once and wraps each included section in
 * its own "3" binding. It throws if any required id is absent, so a returned instance has every
 * field set.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.libutil.uiutil.widget.RoundImageView;

public final class DeviceItemPadGrid3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  /**
   * Built by DeviceItemPadLayoutAbnormal3Binding.bind from the view with id i_abnormal. That view
   * is both its root and its rlAbnormal field.
   */
  @NonNull
  public final DeviceItemPadLayoutAbnormal3Binding iAbnormal;

  @NonNull
  public final DeviceItemPadLayoutInfo3Binding iInfoBar;

  @NonNull
  public final DeviceItemPadLayoutNotice3Binding iNoticeExpireBar;

  @NonNull
  public final DeviceItemPadLayoutStatus3Binding iStatusBar;

  @NonNull
  public final RoundImageView rivScreenshot;

  @NonNull
  public final RelativeLayout rltPad;

  @NonNull
  public final View vClickView;

  private DeviceItemPadGrid3Binding(@NonNull RelativeLayout rootView, @NonNull CardView cvPadView,
      @NonNull DeviceItemPadLayoutAbnormal3Binding iAbnormal,
      @NonNull DeviceItemPadLayoutInfo3Binding iInfoBar,
      @NonNull DeviceItemPadLayoutNotice3Binding iNoticeExpireBar,
      @NonNull DeviceItemPadLayoutStatus3Binding iStatusBar,
      @NonNull RoundImageView rivScreenshot, @NonNull RelativeLayout rltPad,
      @NonNull View vClickView) {
    this.rootView = rootView;
    this.cvPadView = cvPadView;
    this.iAbnormal = iAbnormal;
    this.iInfoBar = iInfoBar;
    this.iNoticeExpireBar = iNoticeExpireBar;
    this.iStatusBar = iStatusBar;
    this.rivScreenshot = rivScreenshot;
    this.rltPad = rltPad;
    this.vClickView = vClickView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadGrid3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadGrid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced to false, so the inflater can use the parent's
    // layout params without adding the root. The add happens below only on request, and then
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_grid_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadGrid3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup stores its id first, so a break carries the failing id. For example, if
      // cv_pad_view is found but i_abnormal is not, id holds R.id.i_abnormal at the throw.
      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.i_abnormal;
      View iAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (iAbnormal == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found. A fault inside it, such as a missing
      // iv_tips or a root that is not a RelativeLayout, surfaces from
      // DeviceItemPadLayoutAbnormal3Binding.bind before the later ids here are checked.
      DeviceItemPadLayoutAbnormal3Binding binding_iAbnormal = DeviceItemPadLayoutAbnormal3Binding.bind(iAbnormal);

      id = R.id.i_info_bar;
      View iInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (iInfoBar == null) {
        break missingId;
      }
      DeviceItemPadLayoutInfo3Binding binding_iInfoBar = DeviceItemPadLayoutInfo3Binding.bind(iInfoBar);

      id = R.id.i_notice_expire_bar;
      View iNoticeExpireBar = ViewBindings.findChildViewById(rootView, id);
      if (iNoticeExpireBar == null) {
        break missingId;
      }
      DeviceItemPadLayoutNotice3Binding binding_iNoticeExpireBar = DeviceItemPadLayoutNotice3Binding.bind(iNoticeExpireBar);

      id = R.id.i_status_bar;
      View iStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (iStatusBar == null) {
        break missingId;
      }
      DeviceItemPadLayoutStatus3Binding binding_iStatusBar = DeviceItemPadLayoutStatus3Binding.bind(iStatusBar);

      id = R.id.riv_screenshot;
      RoundImageView rivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rivScreenshot == null) {
        break missingId;
      }

      id = R.id.rlt_pad;
      RelativeLayout rltPad = ViewBindings.findChildViewById(rootView, id);
      if (rltPad == null) {
        break missingId;
      }

      id = R.id.v_click_view;
      View vClickView = ViewBindings.findChildViewById(rootView, id);
      if (vClickView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new DeviceItemPadGrid3Binding((RelativeLayout) rootView, cvPadView,
          binding_iAbnormal, binding_iInfoBar, binding_iNoticeExpireBar, binding_iStatusBar,
          rivScreenshot, rltPad, vClickView);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view by its id entry, for example i_info_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
