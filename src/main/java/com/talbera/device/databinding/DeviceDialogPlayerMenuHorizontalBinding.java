/*
 * Gives typed, non-null references to the views of the device_dialog_player_menu_horizontal
 * layout. Both inflate overloads build the view tree from that resource and pass its root to bind,
 * which can also be called on a tree built elsewhere. bind finds every required child by id and
 * hands them all to the private constructor. All fields are final and set once, so an instance
 * keeps the views found at bind time and never looks them up again.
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
 * Implements ViewBinding so generic code can reach the layout's root through getRoot, while the
 * public fields give direct access to each required child.
 */
public final class DeviceDialogPlayerMenuHorizontalBinding implements ViewBinding {
  /**
   * The top view of the layout; rlDialogContainer is set to the same object.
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
  public final LinearLayout menuLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LinearLayout reboot;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself, cast to
   * RelativeLayout.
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
   * Private so instances come only from bind, which has already checked each view for null; the
   * constructor just stores its arguments.
   */
  private DeviceDialogPlayerMenuHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
      @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
      @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull LinearLayout layoutInstanceBar,
      @NonNull LinearLayout llNavigation, @NonNull LinearLayout menuLayout,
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
    this.llNavigation = llNavigation;
    this.menuLayout = menuLayout;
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
   * Uses no parent and no attachment, so the caller must add the returned root to a hierarchy
   * itself before it can be shown.
   */
  @NonNull
  public static DeviceDialogPlayerMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static DeviceDialogPlayerMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the layout's own root rather than the parent, so bind
    // always receives that root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.device_dialog_player_menu_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order; the first one missing ends the search with an
   * exception naming it. For example, if consult_icon is found but consult_layout is absent, id
   * still holds R.id.consult_layout when the block is left.
   */
  @NonNull
  public static DeviceDialogPlayerMenuHorizontalBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // Any break skips the return and falls through to the error path, so reaching the return means
    // every lookup succeeded.
    missingId: {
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

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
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

      // Taken directly rather than looked up, because findChildViewById searches only below the
      // root; a root that is not a RelativeLayout fails here with a ClassCastException.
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

      // Each argument except the root has passed a null check above.
      return new DeviceDialogPlayerMenuHorizontalBinding((RelativeLayout) rootView, consultIcon,
          consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon, ivSharingStatus,
          layoutInstanceBar, llNavigation, menuLayout, menuList, reboot, rlDialogContainer, rlInsIcon,
          rvListDefinition, signalImg, signalText, toggleModel, tvInstanceName, upload);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
