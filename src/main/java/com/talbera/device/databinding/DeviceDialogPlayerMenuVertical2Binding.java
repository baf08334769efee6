/*
 * Gives typed, non-null references to the views of the device_dialog_player_menu_vertical_2
 * layout. inflate builds the view tree from that resource, optionally adds it to a parent, and
 * then calls bind, which callers may also use on a tree they already have. bind resolves each
 * required child by id and passes the results to the private constructor. Because all fields are
 * final, an instance holds exactly the views found when it was bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

/**
 * As a ViewBinding, it exposes the layout root through getRoot and each required child as a public
 * final field.
 */
public final class DeviceDialogPlayerMenuVertical2Binding implements ViewBinding {
  /**
   * Root of the bound tree; rlDialogContainer refers to this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView consultIcon;

  @NonNull
  public final LinearLayout consultLayout;

  @NonNull
  public final LinearLayout exitCphone;

  @NonNull
  public final AppCompatTextView fpsText;

  @NonNull
  public final LinearLayout instanceInfoLayout;

  @NonNull
  public final AppCompatImageView ivInsIcon;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final LinearLayout layoutInstanceBar;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LinearLayout reboot;

  /**
   * Filled from the root view itself in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlDialogContainer;

  @NonNull
  public final RelativeLayout rlInsIcon;

  @NonNull
  public final RecyclerView rvListDefinition;

  @NonNull
  public final AppCompatImageView signalImg;

  @NonNull
  public final AppCompatTextView signalText;

  @NonNull
  public final LinearLayout toggleModel;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final LinearLayout upload;

  /**
   * Reached only from bind, after every view has been found, so no argument arrives null; the body
   * simply stores them.
   */
  private DeviceDialogPlayerMenuVertical2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
      @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
      @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull LinearLayout layoutInstanceBar,
      @NonNull LinearLayout llNavigation, @NonNull RecyclerView menuList,
      @NonNull LinearLayout reboot, @NonNull RelativeLayout rlDialogContainer,
      @NonNull RelativeLayout rlInsIcon, @NonNull RecyclerView rvListDefinition,
      @NonNull AppCompatImageView signalImg, @NonNull AppCompatTextView signalText,
      @NonNull LinearLayout toggleModel, @NonNull AppCompatTextView tvInstanceName,
      @NonNull LinearLayout upload) {
    this.rootView = rootView;
    this.consultIcon = consultIcon;
    this.consultLayout = consultLayout;
    this.exitCphone = exitCphone;
    this.fpsText = fpsText;
    this.instanceInfoLayout = instanceInfoLayout;
    this.ivInsIcon = ivInsIcon;
    this.ivSharingStatus = ivSharingStatus;
    this.layoutInstanceBar = layoutInstanceBar;
    this.llNavigation = llNavigation;
    this.menuList = menuList;
    this.reboot = reboot;
    this.rlDialogContainer = rlDialogContainer;
    this.rlInsIcon = rlInsIcon;
    this.rvListDefinition = rvListDefinition;
    this.signalImg = signalImg;
    this.signalText = signalText;
    this.toggleModel = toggleModel;
    this.tvInstanceName = tvInstanceName;
    this.upload = upload;
  }

  /**
   * Returns the RelativeLayout bind was given, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached; the caller adds the root where it is needed.
   */
  @NonNull
  public static DeviceDialogPlayerMenuVertical2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used for addView without a
   * check.
   */
  @NonNull
  public static DeviceDialogPlayerMenuVertical2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this call yields the layout root itself; any attaching
    // happens in the next step, and bind then gets that root either way.
    View root = inflater.inflate(R.layout.device_dialog_player_menu_vertical_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children one after another and builds the binding only if all of them
   * exist; otherwise it stops at the first gap and throws a NullPointerException whose message
   * carries that view's resource name.
   */
  @NonNull
  public static DeviceDialogPlayerMenuVertical2Binding bind(@NonNull View rootView) {
    // Updated just before every lookup, so when a lookup fails it names the view that was missing.
    int id;
    // A break out of this block lands on the error code after it; only a full run of successful
    // lookups reaches the return.
    missingId: {
      // findChildViewById searches under rootView, never rootView itself.
      id = R.id.consult_icon;
      AppCompatImageView consultIcon = ViewBindings.findChildViewById(rootView, id);
      if (consultIcon == null) {
        break missingId;
      }

      id = R.id.consult_layout;
      LinearLayout consultLayout = ViewBindings.findChildViewById(rootView, id);
      if (consultLayout == null) {
        break missingId;
      }

      id = R.id.exit_cphone;
      LinearLayout exitCphone = ViewBindings.findChildViewById(rootView, id);
      if (exitCphone == null) {
        break missingId;
      }

      id = R.id.fps_text;
      AppCompatTextView fpsText = ViewBindings.findChildViewById(rootView, id);
      if (fpsText == null) {
        break missingId;
      }

      id = R.id.instance_info_layout;
      LinearLayout instanceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (instanceInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_ins_icon;
      AppCompatImageView ivInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInsIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      id = R.id.layout_instance_bar;
      LinearLayout layoutInstanceBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstanceBar == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.reboot;
      LinearLayout reboot = ViewBindings.findChildViewById(rootView, id);
      if (reboot == null) {
        break missingId;
      }

      // The root is cast here because it cannot be found by the child search; if the layout's root
      // is not a RelativeLayout this line throws a ClassCastException.
      RelativeLayout rlDialogContainer = (RelativeLayout) rootView;

      id = R.id.rl_ins_icon;
      RelativeLayout rlInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlInsIcon == null) {
        break missingId;
      }

      id = R.id.rv_list_definition;
      RecyclerView rvListDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rvListDefinition == null) {
        break missingId;
      }

      id = R.id.signal_img;
      AppCompatImageView signalImg = ViewBindings.findChildViewById(rootView, id);
      if (signalImg == null) {
        break missingId;
      }

      id = R.id.signal_text;
      AppCompatTextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      id = R.id.toggle_model;
      LinearLayout toggleModel = ViewBindings.findChildViewById(rootView, id);
      if (toggleModel == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.upload;
      LinearLayout upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // rootView is cast a second time for the private rootView field.
      return new DeviceDialogPlayerMenuVertical2Binding((RelativeLayout) rootView, consultIcon,
          consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon, ivSharingStatus,
          layoutInstanceBar, llNavigation, menuList, reboot, rlDialogContainer, rlInsIcon,
          rvListDefinition, signalImg, signalText, toggleModel, tvInstanceName, upload);
    }
    // Converts the failed id to its resource name; getResourceName throws its own exception if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
