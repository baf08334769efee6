/*
 * Binds the device_item_pad_grid_2 layout, a RelativeLayout root with a card, a rounded screenshot
 * image, an inner RelativeLayout, a click view and four included sub-layouts. inflate inflates the
 * root and passes it to bind, which finds each child by id in order. For each included sub-layout,
 * bind finds the include's root view and hands it to that sub-layout's own bind, nesting the
 * resulting holder in this one. Any absent view stops binding with an exception naming its id, so
 * a holder exists only when the whole tree, nested parts included, was resolved.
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

public final class DeviceItemPadGrid2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  /**
   * Nested holder for the included abnormal sub-layout; its views are reached through this field,
   * for example iAbnormal.getRoot() for the included root.
   */
  @NonNull
  public final DeviceItemPadLayoutAbnormal2Binding iAbnormal;

  @NonNull
  public final DeviceItemPadLayoutInfo2Binding iInfoBar;

  @NonNull
  public final DeviceItemPadLayoutNotice2Binding iNoticeExpireBar;

  @NonNull
  public final DeviceItemPadLayoutStatus2Binding iStatusBar;

  @NonNull
  public final RoundImageView rivScreenshot;

  @NonNull
  public final RelativeLayout rltPad;

  /**
   * Declared as a plain View, so bind only checks that an element with v_click_view exists,
   * whatever its concrete class.
   */
  @NonNull
  public final View vClickView;

  private DeviceItemPadGrid2Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvPadView, @NonNull DeviceItemPadLayoutAbnormal2Binding iAbnormal,
      @NonNull DeviceItemPadLayoutInfo2Binding iInfoBar,
      @NonNull DeviceItemPadLayoutNotice2Binding iNoticeExpireBar,
      @NonNull DeviceItemPadLayoutStatus2Binding iStatusBar,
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
  public static DeviceItemPadGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_pad_grid_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadGrid2Binding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.i_abnormal;
      // The include's root is fetched as a plain View because the nested binding, not this one,
      // decides its concrete type.
      View iAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (iAbnormal == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so an absent view inside the include throws
      // from that bind, naming its own id, before i_info_bar is even checked.
      DeviceItemPadLayoutAbnormal2Binding binding_iAbnormal = DeviceItemPadLayoutAbnormal2Binding.bind(iAbnormal);

      id = R.id.i_info_bar;
      View iInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (iInfoBar == null) {
        break missingId;
      }
      DeviceItemPadLayoutInfo2Binding binding_iInfoBar = DeviceItemPadLayoutInfo2Binding.bind(iInfoBar);

      id = R.id.i_notice_expire_bar;
      View iNoticeExpireBar = ViewBindings.findChildViewById(rootView, id);
      if (iNoticeExpireBar == null) {
        break missingId;
      }
      // As with the other includes, a failure here aborts the whole bind, and no partly built
      // holder is returned.
      DeviceItemPadLayoutNotice2Binding binding_iNoticeExpireBar = DeviceItemPadLayoutNotice2Binding.bind(iNoticeExpireBar);

      id = R.id.i_status_bar;
      View iStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (iStatusBar == null) {
        break missingId;
      }
      DeviceItemPadLayoutStatus2Binding binding_iStatusBar = DeviceItemPadLayoutStatus2Binding.bind(iStatusBar);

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

      // Passes the nested holders, not the raw include views, to the constructor, so the fields
      // expose the sub-layout bindings.
      return new DeviceItemPadGrid2Binding((RelativeLayout) rootView, cvPadView, binding_iAbnormal,
          binding_iInfoBar, binding_iNoticeExpireBar, binding_iStatusBar, rivScreenshot, rltPad,
          vClickView);
    }
    // Reached only through a break, with id naming the last lookup that returned null; a failure
    // inside a nested bind never gets here because that bind throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
