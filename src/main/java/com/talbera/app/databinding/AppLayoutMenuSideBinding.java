/*
 * Holds typed references to the views of the app_layout_menu_side layout: a user header with icon,
 * id, level and name, a set of menu rows each made of a RelativeLayout container and an icon, and
 * a few containers and a toolbar view. inflate builds the layout and hands its top view to bind,
 * which can also be called on a view already inflated from that layout. bind resolves every id in
 * a fixed order, takes the root itself as rlMenuSide, and constructs the binding only after all
 * lookups succeed, so no public field is ever null. The first id that is not found stops bind with
 * an exception naming it.
 */
package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class AppLayoutMenuSideBinding implements ViewBinding {
  /**
   * The same object as rlMenuSide, since bind passes the root view for both; getRoot and
   * rlMenuSide refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clFunction;

  @NonNull
  public final AppCompatImageView ivAppManage;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivFactoryReset;

  @NonNull
  public final AppCompatImageView ivGroupManage;

  @NonNull
  public final AppCompatImageView ivItemSidePay;

  @NonNull
  public final AppCompatImageView ivNewInfo;

  @NonNull
  public final AppCompatImageView ivRenameMode;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final AppCompatImageView ivRestart;

  @NonNull
  public final AppCompatImageView ivSharing;

  @NonNull
  public final AppCompatImageView ivUpload;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final RelativeLayout rlItemSideAppManage;

  @NonNull
  public final RelativeLayout rlItemSideClear;

  @NonNull
  public final RelativeLayout rlItemSideFactoryReset;

  @NonNull
  public final RelativeLayout rlItemSideGroupManage;

  @NonNull
  public final RelativeLayout rlItemSideNewInfo;

  @NonNull
  public final RelativeLayout rlItemSideRenameMode;

  @NonNull
  public final RelativeLayout rlItemSideRenew;

  @NonNull
  public final RelativeLayout rlItemSideRestart;

  @NonNull
  public final RelativeLayout rlItemSideSharing;

  @NonNull
  public final RelativeLayout rlItemSideUpload;

  /**
   * Set from the root view by a cast in bind, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout rlMenuSide;

  @NonNull
  public final RelativeLayout rlUserIcon;

  /**
   * A Fresco image view. The layout must declare this class at sdv_user_icon, because the typed
   * assignment in bind casts the found view.
   */
  @NonNull
  public final SimpleDraweeView sdvUserIcon;

  @NonNull
  public final AppCompatTextView tvTitleRenew;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as plain View, so any view class at view_tool_bar satisfies the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View viewToolBar;

  /**
   * Many parameters share a type, such as the RelativeLayout rows and the AppCompatImageView
   * icons. An argument swapped between two of them still compiles but wires a view to the wrong
   * field, so the call in bind must keep this order.
   */
  private AppLayoutMenuSideBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clFunction, @NonNull AppCompatImageView ivAppManage,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivFactoryReset,
      @NonNull AppCompatImageView ivGroupManage, @NonNull AppCompatImageView ivItemSidePay,
      @NonNull AppCompatImageView ivNewInfo, @NonNull AppCompatImageView ivRenameMode,
      @NonNull AppCompatImageView ivRenew, @NonNull AppCompatImageView ivRestart,
      @NonNull AppCompatImageView ivSharing, @NonNull AppCompatImageView ivUpload,
      @NonNull LinearLayout llFunction, @NonNull RelativeLayout rlItemSideAppManage,
      @NonNull RelativeLayout rlItemSideClear, @NonNull RelativeLayout rlItemSideFactoryReset,
      @NonNull RelativeLayout rlItemSideGroupManage, @NonNull RelativeLayout rlItemSideNewInfo,
      @NonNull RelativeLayout rlItemSideRenameMode, @NonNull RelativeLayout rlItemSideRenew,
      @NonNull RelativeLayout rlItemSideRestart, @NonNull RelativeLayout rlItemSideSharing,
      @NonNull RelativeLayout rlItemSideUpload, @NonNull RelativeLayout rlMenuSide,
      @NonNull RelativeLayout rlUserIcon, @NonNull SimpleDraweeView sdvUserIcon,
      @NonNull AppCompatTextView tvTitleRenew, @NonNull TextView tvUserId,
      @NonNull TextView tvUserLevel, @NonNull TextView tvUsername, @NonNull View viewToolBar) {
    this.rootView = rootView;
    this.clFunction = clFunction;
    this.ivAppManage = ivAppManage;
    this.ivClear = ivClear;
    this.ivFactoryReset = ivFactoryReset;
    this.ivGroupManage = ivGroupManage;
    this.ivItemSidePay = ivItemSidePay;
    this.ivNewInfo = ivNewInfo;
    this.ivRenameMode = ivRenameMode;
    this.ivRenew = ivRenew;
    this.ivRestart = ivRestart;
    this.ivSharing = ivSharing;
    this.ivUpload = ivUpload;
    this.llFunction = llFunction;
    this.rlItemSideAppManage = rlItemSideAppManage;
    this.rlItemSideClear = rlItemSideClear;
    this.rlItemSideFactoryReset = rlItemSideFactoryReset;
    this.rlItemSideGroupManage = rlItemSideGroupManage;
    this.rlItemSideNewInfo = rlItemSideNewInfo;
    this.rlItemSideRenameMode = rlItemSideRenameMode;
    this.rlItemSideRenew = rlItemSideRenew;
    this.rlItemSideRestart = rlItemSideRestart;
    this.rlItemSideSharing = rlItemSideSharing;
    this.rlItemSideUpload = rlItemSideUpload;
    this.rlMenuSide = rlMenuSide;
    this.rlUserIcon = rlUserIcon;
    this.sdvUserIcon = sdvUserIcon;
    this.tvTitleRenew = tvTitleRenew;
    this.tvUserId = tvUserId;
    this.tvUserLevel = tvUserLevel;
    this.tvUsername = tvUsername;
    this.viewToolBar = viewToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutMenuSideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutMenuSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if given, only supplies layout params. addView
    // below runs only for attachToParent, which then needs a non-null parent or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_layout_menu_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutMenuSideBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Lookups run in this fixed order and the first null jumps out of the block, so only one
    // missing id is reported per call even when several are absent.
    missingId: {
      id = R.id.cl_function;
      ConstraintLayout clFunction = ViewBindings.findChildViewById(rootView, id);
      if (clFunction == null) {
        break missingId;
      }

      id = R.id.iv_app_manage;
      AppCompatImageView ivAppManage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppManage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_factory_reset;
      AppCompatImageView ivFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (ivFactoryReset == null) {
        break missingId;
      }

      id = R.id.iv_group_manage;
      AppCompatImageView ivGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupManage == null) {
        break missingId;
      }

      id = R.id.iv_item_side_pay;
      AppCompatImageView ivItemSidePay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSidePay == null) {
        break missingId;
      }

      id = R.id.iv_new_info;
      AppCompatImageView ivNewInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewInfo == null) {
        break missingId;
      }

      id = R.id.iv_rename_mode;
      AppCompatImageView ivRenameMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRenameMode == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.iv_restart;
      AppCompatImageView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.iv_sharing;
      AppCompatImageView ivSharing = ViewBindings.findChildViewById(rootView, id);
      if (ivSharing == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      AppCompatImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      // The row containers are checked only after every icon. If a row and its icon were both
      // removed, say rl_item_side_clear and iv_clear, the exception names iv_clear because it is
      // checked first.
      id = R.id.rl_item_side_app_manage;
      RelativeLayout rlItemSideAppManage = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideAppManage == null) {
        break missingId;
      }

      id = R.id.rl_item_side_clear;
      RelativeLayout rlItemSideClear = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideClear == null) {
        break missingId;
      }

      id = R.id.rl_item_side_factory_reset;
      RelativeLayout rlItemSideFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideFactoryReset == null) {
        break missingId;
      }

      id = R.id.rl_item_side_group_manage;
      RelativeLayout rlItemSideGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideGroupManage == null) {
        break missingId;
      }

      id = R.id.rl_item_side_new_info;
      RelativeLayout rlItemSideNewInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideNewInfo == null) {
        break missingId;
      }

      id = R.id.rl_item_side_rename_mode;
      RelativeLayout rlItemSideRenameMode = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRenameMode == null) {
        break missingId;
      }

      id = R.id.rl_item_side_renew;
      RelativeLayout rlItemSideRenew = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRenew == null) {
        break missingId;
      }

      id = R.id.rl_item_side_restart;
      RelativeLayout rlItemSideRestart = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRestart == null) {
        break missingId;
      }

      id = R.id.rl_item_side_sharing;
      RelativeLayout rlItemSideSharing = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideSharing == null) {
        break missingId;
      }

      id = R.id.rl_item_side_upload;
      RelativeLayout rlItemSideUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideUpload == null) {
        break missingId;
      }

      // The root is taken as rlMenuSide directly, since the lookups go through the root's
      // children. This cast comes before the remaining lookups, so a top view that is not a
      // RelativeLayout throws ClassCastException here, before rl_user_icon and later ids are
      // checked.
      RelativeLayout rlMenuSide = (RelativeLayout) rootView;

      id = R.id.rl_user_icon;
      RelativeLayout rlUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlUserIcon == null) {
        break missingId;
      }

      id = R.id.sdv_user_icon;
      SimpleDraweeView sdvUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_renew;
      AppCompatTextView tvTitleRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRenew == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The last check; passing it means every id above was found and the constructor call below
      // is reached.
      id = R.id.view_tool_bar;
      View viewToolBar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolBar == null) {
        break missingId;
      }

      // rootView is cast again for the root field and rlMenuSide is passed alongside it, so both
      // fields hold the same view; the argument order must match the constructor's parameter list.
      return new AppLayoutMenuSideBinding((RelativeLayout) rootView, clFunction, ivAppManage,
          ivClear, ivFactoryReset, ivGroupManage, ivItemSidePay, ivNewInfo, ivRenameMode, ivRenew,
          ivRestart, ivSharing, ivUpload, llFunction, rlItemSideAppManage, rlItemSideClear,
          rlItemSideFactoryReset, rlItemSideGroupManage, rlItemSideNewInfo, rlItemSideRenameMode,
          rlItemSideRenew, rlItemSideRestart, rlItemSideSharing, rlItemSideUpload, rlMenuSide,
          rlUserIcon, sdvUserIcon, tvTitleRenew, tvUserId, tvUserLevel, tvUsername, viewToolBar);
    }
    // Only a break leads here, with id set to the first id whose lookup returned null; its
    // resource name is built into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
