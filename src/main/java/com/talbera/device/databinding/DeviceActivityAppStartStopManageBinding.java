package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

import com.talbera.device.R;

/**
 * Holds the views of device_activity_app_start_stop_manage: the picked phones, their apps and the start/stop choice.
 */
public final class DeviceActivityAppStartStopManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView confirmed;

  @NonNull
  public final AppCompatImageView ivDataStatus;

  @NonNull
  public final AppCompatImageView ivUnfold1;

  @NonNull
  public final AppCompatImageView ivUnfold2;

  @NonNull
  public final LinearLayout llSelectApp;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rlAppList;

  @NonNull
  public final RelativeLayout rlErrorData;

  @NonNull
  public final RelativeLayout rlInstanceList;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final TextView tvDataHint;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final AppCompatImageView vLineAppList;

  @NonNull
  public final AppCompatImageView vLineInstanceList;

  private DeviceActivityAppStartStopManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView confirmed,
      @NonNull AppCompatImageView ivDataStatus,
      @NonNull AppCompatImageView ivUnfold1,
      @NonNull AppCompatImageView ivUnfold2,
      @NonNull LinearLayout llSelectApp,
      @NonNull LinearLayout llSelectInstance,
      @NonNull RadioGroup radioGroup,
      @NonNull RelativeLayout rlAppList,
      @NonNull RelativeLayout rlErrorData,
      @NonNull RelativeLayout rlInstanceList,
      @NonNull RecyclerView rvAppList,
      @NonNull RecyclerView rvInstanceList,
      @NonNull TextView tvDataHint,
      @NonNull TextView tvReload,
      @NonNull TextView tvSelectedCount,
      @NonNull AppCompatImageView vLineAppList,
      @NonNull AppCompatImageView vLineInstanceList) {
    this.rootView = rootView;
    this.confirmed = confirmed;
    this.ivDataStatus = ivDataStatus;
    this.ivUnfold1 = ivUnfold1;
    this.ivUnfold2 = ivUnfold2;
    this.llSelectApp = llSelectApp;
    this.llSelectInstance = llSelectInstance;
    this.radioGroup = radioGroup;
    this.rlAppList = rlAppList;
    this.rlErrorData = rlErrorData;
    this.rlInstanceList = rlInstanceList;
    this.rvAppList = rvAppList;
    this.rvInstanceList = rvInstanceList;
    this.tvDataHint = tvDataHint;
    this.tvReload = tvReload;
    this.tvSelectedCount = tvSelectedCount;
    this.vLineAppList = vLineAppList;
    this.vLineInstanceList = vLineInstanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAppStartStopManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAppStartStopManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_app_start_stop_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAppStartStopManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmed;
      AppCompatTextView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      id = R.id.iv_data_status;
      AppCompatImageView ivDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDataStatus == null) {
        break missingId;
      }

      id = R.id.iv_unfold1;
      AppCompatImageView ivUnfold1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold1 == null) {
        break missingId;
      }

      id = R.id.iv_unfold2;
      AppCompatImageView ivUnfold2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold2 == null) {
        break missingId;
      }

      id = R.id.ll_select_app;
      LinearLayout llSelectApp = ViewBindings.findChildViewById(rootView, id);
      if (llSelectApp == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.radio_Group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rl_app_list;
      RelativeLayout rlAppList = ViewBindings.findChildViewById(rootView, id);
      if (rlAppList == null) {
        break missingId;
      }

      id = R.id.rl_error_data;
      RelativeLayout rlErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlErrorData == null) {
        break missingId;
      }

      id = R.id.rl_instance_list;
      RelativeLayout rlInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceList == null) {
        break missingId;
      }

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.tv_data_hint;
      TextView tvDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDataHint == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.v_line_app_list;
      AppCompatImageView vLineAppList = ViewBindings.findChildViewById(rootView, id);
      if (vLineAppList == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      AppCompatImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      return new DeviceActivityAppStartStopManageBinding((LinearLayout) rootView, confirmed, ivDataStatus, ivUnfold1, ivUnfold2, llSelectApp, llSelectInstance, radioGroup, rlAppList, rlErrorData, rlInstanceList, rvAppList, rvInstanceList, tvDataHint, tvReload, tvSelectedCount, vLineAppList, vLineInstanceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
