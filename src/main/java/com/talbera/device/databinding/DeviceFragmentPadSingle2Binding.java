/*
 * Binds the device_fragment_pad_single_2 layout: a RelativeLayout root with a click target, a
 * CardView, a RoundImageView preview and four included sub-layouts. bind resolves each child by ID
 * and wraps each included sub-layout in its own binding class, so callers reach those views
 * through the four layout fields. The first missing ID stops binding with a NullPointerException
 * that names it.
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

public final class DeviceFragmentPadSingle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View because bind asks for no narrower type under click_view.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final CardView cvPadView;

  @NonNull
  public final RoundImageView ivPreview;

  /**
   * The four layout fields hold binding objects, not views; each wraps the view found under its
   * include's ID.
   */
  @NonNull
  public final DeviceLayoutPadAbnormalBinding layoutAbnormalBar;

  @NonNull
  public final DeviceLayoutPadInfoBinding layoutInfoBar;

  @NonNull
  public final DeviceLayoutPadNoticeBinding layoutNoticeExpire;

  @NonNull
  public final DeviceLayoutPadStatusBinding layoutStatusBar;

  /**
   * rlPadLayout is the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlPadLayout;

  @NonNull
  public final RelativeLayout rltPad;

  private DeviceFragmentPadSingle2Binding(@NonNull RelativeLayout rootView,
      @NonNull View clickView, @NonNull CardView cvPadView, @NonNull RoundImageView ivPreview,
      @NonNull DeviceLayoutPadAbnormalBinding layoutAbnormalBar,
      @NonNull DeviceLayoutPadInfoBinding layoutInfoBar,
      @NonNull DeviceLayoutPadNoticeBinding layoutNoticeExpire,
      @NonNull DeviceLayoutPadStatusBinding layoutStatusBar, @NonNull RelativeLayout rlPadLayout,
      @NonNull RelativeLayout rltPad) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.cvPadView = cvPadView;
    this.ivPreview = ivPreview;
    this.layoutAbnormalBar = layoutAbnormalBar;
    this.layoutInfoBar = layoutInfoBar;
    this.layoutNoticeExpire = layoutNoticeExpire;
    this.layoutStatusBar = layoutStatusBar;
    this.rlPadLayout = rlPadLayout;
    this.rltPad = rltPad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentPadSingle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentPadSingle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, is passed to bind. addView attaches it
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.device_fragment_pad_single_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentPadSingle2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each sets id first, so a break leaves id naming the first
    // absent view.
    missingId: {
      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      RoundImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_abnormal_bar;
      // The include's view is found as a plain View and checked for null here, then passed to the
      // nested bind. Any exception thrown by that nested call propagates directly instead of going
      // through the missingId path below.
      View layoutAbnormalBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbnormalBar == null) {
        break missingId;
      }
      DeviceLayoutPadAbnormalBinding binding_layoutAbnormalBar = DeviceLayoutPadAbnormalBinding.bind(layoutAbnormalBar);

      id = R.id.layout_info_bar;
      View layoutInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoBar == null) {
        break missingId;
      }
      DeviceLayoutPadInfoBinding binding_layoutInfoBar = DeviceLayoutPadInfoBinding.bind(layoutInfoBar);

      id = R.id.layout_notice_expire;
      View layoutNoticeExpire = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoticeExpire == null) {
        break missingId;
      }
      DeviceLayoutPadNoticeBinding binding_layoutNoticeExpire = DeviceLayoutPadNoticeBinding.bind(layoutNoticeExpire);

      id = R.id.layout_status_bar;
      View layoutStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBar == null) {
        break missingId;
      }
      DeviceLayoutPadStatusBinding binding_layoutStatusBar = DeviceLayoutPadStatusBinding.bind(layoutStatusBar);

      // Taken from rootView without a lookup and without changing id. It throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout rlPadLayout = (RelativeLayout) rootView;

      // Checked after all four nested binds, so if rlt_pad is missing, those sub-bindings have
      // already been built and are dropped with the exception.
      id = R.id.rlt_pad;
      RelativeLayout rltPad = ViewBindings.findChildViewById(rootView, id);
      if (rltPad == null) {
        break missingId;
      }

      return new DeviceFragmentPadSingle2Binding((RelativeLayout) rootView, clickView, cvPadView,
          ivPreview, binding_layoutAbnormalBar, binding_layoutInfoBar, binding_layoutNoticeExpire,
          binding_layoutStatusBar, rlPadLayout, rltPad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
