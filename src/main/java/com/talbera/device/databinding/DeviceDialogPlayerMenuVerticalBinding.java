/*
 * Builds and holds typed references to the views of the device_dialog_player_menu_vertical layout,
 * so callers can use them without calling findViewById themselves. Either inflate method turns the
 * layout into a view tree, optionally attaches it to a parent, and hands it to bind. bind looks up
 * 17 child views by id in a fixed order and returns a binding only if every one exists; otherwise
 * it throws a NullPointerException naming the first id it could not find. The root is cast to
 * RelativeLayout rather than looked up, so getRoot() and rlDialogContainer return the same object.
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
 * Instances come only from bind, because the constructor is private, so every public field of a
 * returned binding refers to a view that was found in the tree.
 */
public final class DeviceDialogPlayerMenuVerticalBinding implements ViewBinding {
  /**
   * The top view of the bound tree, returned by getRoot(); bind stores the same object in
   * rlDialogContainer as well.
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
  public final RecyclerView menuList;

  @NonNull
  public final LinearLayout reboot;

  /**
   * Unlike the other fields, this is never searched for by id: bind fills it with the root view
   * itself, cast to RelativeLayout.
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
   * Stores the references without checking them; bind has already rejected null for each looked-up
   * view before calling this.
   */
  private DeviceDialogPlayerMenuVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
      @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
      @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull LinearLayout layoutInstanceBar,
      @NonNull RecyclerView menuList, @NonNull LinearLayout reboot,
      @NonNull RelativeLayout rlDialogContainer, @NonNull RelativeLayout rlInsIcon,
      @NonNull RecyclerView rvListDefinition, @NonNull AppCompatImageView signalImg,
      @NonNull AppCompatTextView signalText, @NonNull LinearLayout toggleModel,
      @NonNull AppCompatTextView tvInstanceName, @NonNull LinearLayout upload) {
    this.rootView = rootView;
    this.consultIcon = consultIcon;
    this.consultLayout = consultLayout;
    this.exitCphone = exitCphone;
    this.fpsText = fpsText;
    this.instanceInfoLayout = instanceInfoLayout;
    this.ivInsIcon = ivInsIcon;
    this.ivSharingStatus = ivSharingStatus;
    this.layoutInstanceBar = layoutInstanceBar;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build LayoutParams, so layout
   * attributes set on the root element are not applied.
   */
  @NonNull
  public static DeviceDialogPlayerMenuVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogPlayerMenuVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams from that
    // parent without adding the view; attaching is done by the next step instead. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_dialog_player_menu_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogPlayerMenuVerticalBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.consult_icon;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The assignment checks the result against the declared type, so a view of another
      // class under this id throws ClassCastException here.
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

      // No lookup or null check is needed here because the value is the root itself; this also
      // means the root is never matched against an id.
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

      // Reached only after all 17 lookups returned a view; the root is passed twice, as rootView
      // and as rlDialogContainer.
      return new DeviceDialogPlayerMenuVerticalBinding((RelativeLayout) rootView, consultIcon,
          consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon, ivSharingStatus,
          layoutInstanceBar, menuList, reboot, rlDialogContainer, rlInsIcon, rvListDefinition,
          signalImg, signalText, toggleModel, tvInstanceName, upload);
    }
    // id still holds the last id tried, which is the one that failed. For example, if only reboot
    // is absent, the checks before it pass and the message ends in the resource name of the form
    // package:id/reboot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
