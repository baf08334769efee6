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

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

import com.talbera.device.R;

/**
 * Holds the views of device_activity_instance_sharing_info: the shared phone, the sharing's details and its cancel bar.
 */
public final class DeviceActivityInstanceSharingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final RelativeLayout rlFromAccount;

  @NonNull
  public final RelativeLayout rlInstanceLeftTime;

  @NonNull
  public final RelativeLayout rlSharingCancelBar;

  @NonNull
  public final RelativeLayout rlSharingCode;

  @NonNull
  public final RelativeLayout rlSharingCreateTime;

  @NonNull
  public final RelativeLayout rlSharingMode;

  @NonNull
  public final RelativeLayout rlSharingStartTime;

  @NonNull
  public final RelativeLayout rlSharingTime;

  @NonNull
  public final RelativeLayout rlToAccount;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvFromAccount;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvSharingCode;

  @NonNull
  public final AppCompatTextView tvSharingCreateTime;

  @NonNull
  public final AppCompatTextView tvSharingEndTime;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  @NonNull
  public final AppCompatTextView tvSharingMode;

  @NonNull
  public final AppCompatTextView tvSharingStartTime;

  @NonNull
  public final AppCompatTextView tvToAccount;

  private DeviceActivityInstanceSharingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull RelativeLayout rlFromAccount,
      @NonNull RelativeLayout rlInstanceLeftTime,
      @NonNull RelativeLayout rlSharingCancelBar,
      @NonNull RelativeLayout rlSharingCode,
      @NonNull RelativeLayout rlSharingCreateTime,
      @NonNull RelativeLayout rlSharingMode,
      @NonNull RelativeLayout rlSharingStartTime,
      @NonNull RelativeLayout rlSharingTime,
      @NonNull RelativeLayout rlToAccount,
      @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvFromAccount,
      @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvInstanceLeftTime,
      @NonNull AppCompatTextView tvInstanceName,
      @NonNull AppCompatTextView tvSharingCode,
      @NonNull AppCompatTextView tvSharingCreateTime,
      @NonNull AppCompatTextView tvSharingEndTime,
      @NonNull AppCompatTextView tvSharingLeftTime,
      @NonNull AppCompatTextView tvSharingMode,
      @NonNull AppCompatTextView tvSharingStartTime,
      @NonNull AppCompatTextView tvToAccount) {
    this.rootView = rootView;
    this.ivInstanceIcon = ivInstanceIcon;
    this.rlFromAccount = rlFromAccount;
    this.rlInstanceLeftTime = rlInstanceLeftTime;
    this.rlSharingCancelBar = rlSharingCancelBar;
    this.rlSharingCode = rlSharingCode;
    this.rlSharingCreateTime = rlSharingCreateTime;
    this.rlSharingMode = rlSharingMode;
    this.rlSharingStartTime = rlSharingStartTime;
    this.rlSharingTime = rlSharingTime;
    this.rlToAccount = rlToAccount;
    this.tvCancel = tvCancel;
    this.tvFromAccount = tvFromAccount;
    this.tvInstanceCode = tvInstanceCode;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvSharingCode = tvSharingCode;
    this.tvSharingCreateTime = tvSharingCreateTime;
    this.tvSharingEndTime = tvSharingEndTime;
    this.tvSharingLeftTime = tvSharingLeftTime;
    this.tvSharingMode = tvSharingMode;
    this.tvSharingStartTime = tvSharingStartTime;
    this.tvToAccount = tvToAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityInstanceSharingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityInstanceSharingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_instance_sharing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityInstanceSharingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.rl_from_account;
      RelativeLayout rlFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFromAccount == null) {
        break missingId;
      }

      id = R.id.rl_instance_left_time;
      RelativeLayout rlInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_cancel_bar;
      RelativeLayout rlSharingCancelBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCancelBar == null) {
        break missingId;
      }

      id = R.id.rl_sharing_code;
      RelativeLayout rlSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCode == null) {
        break missingId;
      }

      id = R.id.rl_sharing_create_time;
      RelativeLayout rlSharingCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCreateTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_mode;
      RelativeLayout rlSharingMode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingMode == null) {
        break missingId;
      }

      id = R.id.rl_sharing_start_time;
      RelativeLayout rlSharingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingStartTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_time;
      RelativeLayout rlSharingTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingTime == null) {
        break missingId;
      }

      id = R.id.rl_to_account;
      RelativeLayout rlToAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlToAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_from_account;
      AppCompatTextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_sharing_code;
      AppCompatTextView tvSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCode == null) {
        break missingId;
      }

      id = R.id.tv_sharing_create_time;
      AppCompatTextView tvSharingCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_end_time;
      AppCompatTextView tvSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingEndTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_mode;
      AppCompatTextView tvSharingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingMode == null) {
        break missingId;
      }

      id = R.id.tv_sharing_start_time;
      AppCompatTextView tvSharingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingStartTime == null) {
        break missingId;
      }

      id = R.id.tv_to_account;
      AppCompatTextView tvToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvToAccount == null) {
        break missingId;
      }

      return new DeviceActivityInstanceSharingInfoBinding((LinearLayout) rootView, ivInstanceIcon, rlFromAccount, rlInstanceLeftTime, rlSharingCancelBar, rlSharingCode, rlSharingCreateTime, rlSharingMode, rlSharingStartTime, rlSharingTime, rlToAccount, tvCancel, tvFromAccount, tvInstanceCode, tvInstanceLeftTime, tvInstanceName, tvSharingCode, tvSharingCreateTime, tvSharingEndTime, tvSharingLeftTime, tvSharingMode, tvSharingStartTime, tvToAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
