/*
 * Gives typed access to the views of the user_fragment_me layout, whose root is a
 * ConstraintLayout. It holds thirty-four child views: nested layouts, image views, text views, a
 * SimpleDraweeView and several plain Views. Each inflate overload inflates the layout and passes
 * the root to bind. bind resolves every child by id in the same order as the fields and
 * constructor parameters. It returns an instance only when all children exist; otherwise it throws
 * naming the first missing id. Each public field is final, so an instance is meant to be built
 * once per inflated view tree and reused.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class UserFragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final AppCompatImageView ivAbout;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivCustomerService;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivPurchaseTips;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivSharingCode;

  @NonNull
  public final AppCompatImageView ivSharingManage;

  @NonNull
  public final LinearLayout llItemProxyIp;

  @NonNull
  public final LinearLayout llItemRedeem;

  @NonNull
  public final RelativeLayout rlItemAbout;

  @NonNull
  public final RelativeLayout rlItemHelp;

  @NonNull
  public final RelativeLayout rlItemSetting;

  @NonNull
  public final RelativeLayout rlItemSharingCode;

  @NonNull
  public final RelativeLayout rlItemSharingManage;

  @NonNull
  public final RelativeLayout rlNew;

  @NonNull
  public final RelativeLayout rlOrder;

  @NonNull
  public final RelativeLayout rlRenew;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final RelativeLayout rlUserIcon;

  @NonNull
  public final SimpleDraweeView sdvUserIcon;

  @NonNull
  public final View toolbar;

  @NonNull
  public final AppCompatTextView tvNew;

  @NonNull
  public final AppCompatTextView tvOrder;

  @NonNull
  public final AppCompatTextView tvRenew;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vLineHelp;

  @NonNull
  public final View vLineSharingCode;

  @NonNull
  public final View vLineSharingManage;

  /**
   * Parameters arrive in exactly the order bind passes them, and each is assigned to the field of
   * the same name. Since many parameters share a type, reordering either list compiles but swaps
   * views silently.
   */
  private UserFragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPay, @NonNull ConstraintLayout clUserInfo,
      @NonNull AppCompatImageView ivAbout, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivCustomerService, @NonNull AppCompatImageView ivHelp,
      @NonNull AppCompatImageView ivPurchaseTips, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivSharingCode, @NonNull AppCompatImageView ivSharingManage,
      @NonNull LinearLayout llItemProxyIp, @NonNull LinearLayout llItemRedeem,
      @NonNull RelativeLayout rlItemAbout, @NonNull RelativeLayout rlItemHelp,
      @NonNull RelativeLayout rlItemSetting, @NonNull RelativeLayout rlItemSharingCode,
      @NonNull RelativeLayout rlItemSharingManage, @NonNull RelativeLayout rlNew,
      @NonNull RelativeLayout rlOrder, @NonNull RelativeLayout rlRenew,
      @NonNull RelativeLayout rlUpgrade, @NonNull RelativeLayout rlUserIcon,
      @NonNull SimpleDraweeView sdvUserIcon, @NonNull View toolbar, @NonNull AppCompatTextView tvNew,
      @NonNull AppCompatTextView tvOrder, @NonNull AppCompatTextView tvRenew,
      @NonNull AppCompatTextView tvUpgrade, @NonNull AppCompatTextView tvUserId,
      @NonNull AppCompatTextView tvUsername, @NonNull View vBackground, @NonNull View vLineHelp,
      @NonNull View vLineSharingCode, @NonNull View vLineSharingManage) {
    this.rootView = rootView;
    this.clPay = clPay;
    this.clUserInfo = clUserInfo;
    this.ivAbout = ivAbout;
    this.ivArrow = ivArrow;
    this.ivCustomerService = ivCustomerService;
    this.ivHelp = ivHelp;
    this.ivPurchaseTips = ivPurchaseTips;
    this.ivSetting = ivSetting;
    this.ivSharingCode = ivSharingCode;
    this.ivSharingManage = ivSharingManage;
    this.llItemProxyIp = llItemProxyIp;
    this.llItemRedeem = llItemRedeem;
    this.rlItemAbout = rlItemAbout;
    this.rlItemHelp = rlItemHelp;
    this.rlItemSetting = rlItemSetting;
    this.rlItemSharingCode = rlItemSharingCode;
    this.rlItemSharingManage = rlItemSharingManage;
    this.rlNew = rlNew;
    this.rlOrder = rlOrder;
    this.rlRenew = rlRenew;
    this.rlUpgrade = rlUpgrade;
    this.rlUserIcon = rlUserIcon;
    this.sdvUserIcon = sdvUserIcon;
    this.toolbar = toolbar;
    this.tvNew = tvNew;
    this.tvOrder = tvOrder;
    this.tvRenew = tvRenew;
    this.tvUpgrade = tvUpgrade;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.vBackground = vBackground;
    this.vLineHelp = vLineHelp;
    this.vLineSharingCode = vLineSharingCode;
    this.vLineSharingManage = vLineSharingManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; a fragment would normally call the three-argument form with its
    // container and false instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always forced to false here. With true, the inflater returns the parent,
    // and bind would then cast the parent to ConstraintLayout and search from the wrong node.
    // parent is still passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.user_fragment_me, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it has been attached, so bind sees the same tree whether or not a
    // parent was given.
    return bind(root);
  }

  @NonNull
  public static UserFragmentMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each of the thirty-four lookups walks the views below rootView, so binding costs a tree
    // search per field. An id used in this layout must also stay unique within it, or findViewById
    // returns whichever match it reaches first.
    missingId: {
      id = R.id.cl_pay;
      // The search starts from rootView's children and never matches rootView itself.
      ConstraintLayout clPay = ViewBindings.findChildViewById(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_about;
      AppCompatImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_customer_service;
      AppCompatImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_purchase_tips;
      AppCompatImageView ivPurchaseTips = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseTips == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_sharing_code;
      AppCompatImageView ivSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingCode == null) {
        break missingId;
      }

      id = R.id.iv_sharing_manage;
      AppCompatImageView ivSharingManage = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingManage == null) {
        break missingId;
      }

      id = R.id.ll_item_proxy_ip;
      LinearLayout llItemProxyIp = ViewBindings.findChildViewById(rootView, id);
      if (llItemProxyIp == null) {
        break missingId;
      }

      id = R.id.ll_item_redeem;
      LinearLayout llItemRedeem = ViewBindings.findChildViewById(rootView, id);
      if (llItemRedeem == null) {
        break missingId;
      }

      id = R.id.rl_item_about;
      RelativeLayout rlItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlItemAbout == null) {
        break missingId;
      }

      id = R.id.rl_item_help;
      RelativeLayout rlItemHelp = ViewBindings.findChildViewById(rootView, id);
      if (rlItemHelp == null) {
        break missingId;
      }

      id = R.id.rl_item_setting;
      RelativeLayout rlItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSetting == null) {
        break missingId;
      }

      id = R.id.rl_item_sharing_code;
      RelativeLayout rlItemSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSharingCode == null) {
        break missingId;
      }

      id = R.id.rl_item_sharing_manage;
      RelativeLayout rlItemSharingManage = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSharingManage == null) {
        break missingId;
      }

      id = R.id.rl_new;
      RelativeLayout rlNew = ViewBindings.findChildViewById(rootView, id);
      if (rlNew == null) {
        break missingId;
      }

      id = R.id.rl_order;
      RelativeLayout rlOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlOrder == null) {
        break missingId;
      }

      id = R.id.rl_renew;
      RelativeLayout rlRenew = ViewBindings.findChildViewById(rootView, id);
      if (rlRenew == null) {
        break missingId;
      }

      id = R.id.rl_upgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_user_icon;
      RelativeLayout rlUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlUserIcon == null) {
        break missingId;
      }

      id = R.id.sdv_user_icon;
      // A view with this id but of another class makes the assignment throw ClassCastException
      // rather than breaking to missingId.
      SimpleDraweeView sdvUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvUserIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Any view type satisfies this lookup, since the field is a plain View.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_new;
      AppCompatTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_order;
      AppCompatTextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      AppCompatTextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_line_help;
      View vLineHelp = ViewBindings.findChildViewById(rootView, id);
      if (vLineHelp == null) {
        break missingId;
      }

      id = R.id.v_line_sharing_code;
      View vLineSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (vLineSharingCode == null) {
        break missingId;
      }

      id = R.id.v_line_sharing_manage;
      // The last lookup. Reaching the return below means none of the thirty-four views was null.
      View vLineSharingManage = ViewBindings.findChildViewById(rootView, id);
      if (vLineSharingManage == null) {
        break missingId;
      }

      // The argument list mirrors the constructor's parameter order one for one; keep the two in
      // step when adding or removing a view.
      return new UserFragmentMeBinding((ConstraintLayout) rootView, clPay, clUserInfo, ivAbout,
          ivArrow, ivCustomerService, ivHelp, ivPurchaseTips, ivSetting, ivSharingCode,
          ivSharingManage, llItemProxyIp, llItemRedeem, rlItemAbout, rlItemHelp, rlItemSetting,
          rlItemSharingCode, rlItemSharingManage, rlNew, rlOrder, rlRenew, rlUpgrade, rlUserIcon,
          sdvUserIcon, toolbar, tvNew, tvOrder, tvRenew, tvUpgrade, tvUserId, tvUsername,
          vBackground, vLineHelp, vLineSharingCode, vLineSharingManage);
    }
    // id is written before every lookup and read only after a break, so it always names the
    // failing view. For example, if tv_new and v_background are both gone, the message names
    // tv_new, because it is checked earlier. getResourceName throws its own exception if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
