/*
 * Holds typed references to the views of the device_activity_proxy_info layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, and bind can also be called directly on a view
 * tree that is already inflated. bind looks up every required child by id, builds the nested
 * status binding, and hands all references to the private constructor, so an instance exists only
 * when every view was found. After that the fields are final and read directly, and getRoot gives
 * the top view to set as content or add to a container.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.device.R;

/**
 * Implements ViewBinding so this class can be used wherever the library expects a binding with a
 * getRoot method.
 */
public final class DeviceActivityProxyInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckStatus;

  /**
   * A nested binding rather than a view: its own child views are reached through it, and its root
   * is the view found under R.id.layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llDetect;

  @NonNull
  public final LinearLayout llInfoContainer;

  /**
   * Typed RelativeLayout despite the ll prefix, so callers must not treat it as a LinearLayout.
   */
  @NonNull
  public final RelativeLayout llOperationBar;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final LinearLayout llValidTime;

  /**
   * Typed LinearLayout despite the rl prefix; the declared type, not the name, decides what bind
   * expects to find under this id.
   */
  @NonNull
  public final LinearLayout rlCheckStatusBar;

  @NonNull
  public final AppCompatTextView tvBindCount;

  @NonNull
  public final AppCompatTextView tvCheckStatus;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final AppCompatTextView tvUnbind;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tvValidTime;

  /**
   * Private so instances come only from bind, which null-checks every argument first; it only
   * stores references and does no lookups of its own.
   */
  private DeviceActivityProxyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCheckStatus, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull LinearLayout llDetect, @NonNull LinearLayout llInfoContainer,
      @NonNull RelativeLayout llOperationBar, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llRegion, @NonNull LinearLayout llUsername,
      @NonNull LinearLayout llValidTime, @NonNull LinearLayout rlCheckStatusBar,
      @NonNull AppCompatTextView tvBindCount, @NonNull AppCompatTextView tvCheckStatus,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvSource, @NonNull AppCompatTextView tvUnbind,
      @NonNull AppCompatTextView tvUsername, @NonNull AppCompatTextView tvValidTime) {
    this.rootView = rootView;
    this.ivCheckStatus = ivCheckStatus;
    this.layoutStatus = layoutStatus;
    this.llDetect = llDetect;
    this.llInfoContainer = llInfoContainer;
    this.llOperationBar = llOperationBar;
    this.llPassword = llPassword;
    this.llRegion = llRegion;
    this.llUsername = llUsername;
    this.llValidTime = llValidTime;
    this.rlCheckStatusBar = rlCheckStatusBar;
    this.tvBindCount = tvBindCount;
    this.tvCheckStatus = tvCheckStatus;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvRegion = tvRegion;
    this.tvSource = tvSource;
    this.tvUnbind = tvUnbind;
    this.tvUsername = tvUsername;
    this.tvValidTime = tvValidTime;
  }

  /**
   * Returns the same RelativeLayout that bind received, narrowed from the View type that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static DeviceActivityProxyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityProxyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the returned
    // view as the layout's own root rather than parent, which is the view bind must search;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.device_activity_proxy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityProxyInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A labeled block lets every failed lookup share one exit below, where id still holds the
    // value set just before the failed lookup.
    missingId: {
      id = R.id.iv_check_status;
      // The result is assigned to the declared type without a check here, so a view of another
      // class under this id raises ClassCastException instead of taking the missing-id path.
      AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Looked up as a plain View because only its presence matters here; its typed children are
      // resolved by BaseLayoutStatusBinding.bind just after.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }

      id = R.id.ll_info_container;
      LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar;
      RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.ll_valid_time;
      LinearLayout llValidTime = ViewBindings.findChildViewById(rootView, id);
      if (llValidTime == null) {
        break missingId;
      }

      id = R.id.rl_check_status_bar;
      LinearLayout rlCheckStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_bind_count;
      AppCompatTextView tvBindCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindCount == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      AppCompatTextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      AppCompatTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other root type
      // fails here with ClassCastException even after all children were found.
      return new DeviceActivityProxyInfoBinding((RelativeLayout) rootView, ivCheckStatus,
          binding_layoutStatus, llDetect, llInfoContainer, llOperationBar, llPassword, llRegion,
          llUsername, llValidTime, rlCheckStatusBar, tvBindCount, tvCheckStatus, tvInfo, tvName,
          tvPassword, tvRegion, tvSource, tvUnbind, tvUsername, tvValidTime);
    }
    // Because checks run in a fixed order, only the first absent view is reported: if both tv_name
    // and tv_region are missing, the walk stops at tv_name and the message names only that id, in
    // the full package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
