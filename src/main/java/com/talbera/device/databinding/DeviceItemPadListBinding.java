/*
 * Wraps a list-item layout rooted in a FrameLayout and exposes ten child views as public final
 * fields: five image views, the item's LinearLayout, and four texts for remaining time, name,
 * region and status tip. A caller either uses inflate, which inflates the layout and passes the
 * root to bind, or calls bind on a view it already has. bind resolves every child before the
 * private constructor runs, so a returned binding never carries a null view; a missing child ends
 * in a NullPointerException naming that child's resource.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemPadListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAuthStatus;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivManage;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final LinearLayout llPadItem;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  /**
   * Typed as a plain TextView rather than AppCompatTextView like the other texts, so only TextView
   * methods are available through this field.
   */
  @NonNull
  public final TextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvStatusTip;

  private DeviceItemPadListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAuthStatus, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivManage, @NonNull AppCompatImageView ivProxy,
      @NonNull AppCompatImageView ivRenew, @NonNull LinearLayout llPadItem,
      @NonNull AppCompatTextView tvInstanceLeftTime, @NonNull TextView tvInstanceName,
      @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvStatusTip) {
    this.rootView = rootView;
    this.ivAuthStatus = ivAuthStatus;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivManage = ivManage;
    this.ivProxy = ivProxy;
    this.ivRenew = ivRenew;
    this.llPadItem = llPadItem;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvRegion = tvRegion;
    this.tvStatusTip = tvStatusTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add the
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root, while attachToRoot
    // stays false so that attaching is done only by the addView below.
    View root = inflater.inflate(R.layout.device_item_pad_list, parent, false);
    // A null parent with attachToParent true throws at addView, so a parent is required whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow a fixed order from iv_auth_status to tv_status_tip; if both iv_manage and
      // tv_region are missing, the exception names iv_manage.
      id = R.id.iv_auth_status;
      AppCompatImageView ivAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthStatus == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      AppCompatImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_proxy;
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.ll_pad_item;
      LinearLayout llPadItem = ViewBindings.findChildViewById(rootView, id);
      if (llPadItem == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      TextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_status_tip;
      AppCompatTextView tvStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten lookups succeed, so a root of the wrong
      // type surfaces as ClassCastException only when every child exists.
      return new DeviceItemPadListBinding((FrameLayout) rootView, ivAuthStatus, ivInstanceIcon,
          ivManage, ivProxy, ivRenew, llPadItem, tvInstanceLeftTime, tvInstanceName, tvRegion,
          tvStatusTip);
    }
    // getResourceName turns the failing numeric ID into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
