/*
 * Holds typed references to the views of the device_dialog_filtrate_ins layout, including a close
 * icon, a status grid, a height-limited recycler and a button row. Callers get an instance from
 * either inflate overload, which delegate to bind, or by calling bind on a root they already have.
 * bind takes the root itself as clDialog and finds the other thirteen views among its children. It
 * throws before construction if any of them is missing, so every public field of a built instance
 * is non-null.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.MaxHeightLimitRecyclerView;
import com.talbera.device.R;

public final class DeviceDialogFiltrateInsBinding implements ViewBinding {
  /**
   * Holds the same object as clDialog, because bind casts the one root view into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: this is the root view, so it is valid as long as the layout root is a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final GridLayout glStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * bind assigns whatever view carries rv_group to this type, so a different widget under that id
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaxHeightLimitRecyclerView rvGroup;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvMaintenance;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitleGroup;

  @NonNull
  public final TextView tvTitleStatus;

  private DeviceDialogFiltrateInsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull GridLayout glStatus, @NonNull ImageView ivClose,
      @NonNull LinearLayout llButtons, @NonNull MaxHeightLimitRecyclerView rvGroup,
      @NonNull TextView tvConfirm, @NonNull TextView tvDisable, @NonNull TextView tvExpire,
      @NonNull TextView tvMaintenance, @NonNull TextView tvOffline, @NonNull TextView tvOnline,
      @NonNull TextView tvReset, @NonNull TextView tvTitleGroup, @NonNull TextView tvTitleStatus) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.glStatus = glStatus;
    this.ivClose = ivClose;
    this.llButtons = llButtons;
    this.rvGroup = rvGroup;
    this.tvConfirm = tvConfirm;
    this.tvDisable = tvDisable;
    this.tvExpire = tvExpire;
    this.tvMaintenance = tvMaintenance;
    this.tvOffline = tvOffline;
    this.tvOnline = tvOnline;
    this.tvReset = tvReset;
    this.tvTitleGroup = tvTitleGroup;
    this.tvTitleStatus = tvTitleStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogFiltrateInsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogFiltrateInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with attach forced to false yields layout params sized for parent while
    // the returned view is still the layout root. That root is what bind needs. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_dialog_filtrate_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogFiltrateInsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so when a check breaks out of this block, id
    // holds the first missing view in the order listed.
    missingId: {
      // The root is used directly because findChildViewById searches only beneath the given view,
      // never the view itself. A root of another type throws ClassCastException here, before any
      // lookup.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.gl_status;
      GridLayout glStatus = ViewBindings.findChildViewById(rootView, id);
      if (glStatus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rv_group;
      MaxHeightLimitRecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_disable;
      TextView tvDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvDisable == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_maintenance;
      TextView tvMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title_group;
      TextView tvTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGroup == null) {
        break missingId;
      }

      id = R.id.tv_title_status;
      TextView tvTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStatus == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. rootView and clDialog are passed as the
      // same reference.
      return new DeviceDialogFiltrateInsBinding((ConstraintLayout) rootView, clDialog, glStatus,
          ivClose, llButtons, rvGroup, tvConfirm, tvDisable, tvExpire, tvMaintenance, tvOffline,
          tvOnline, tvReset, tvTitleGroup, tvTitleStatus);
    }
    // For example, if tv_reset is absent, the earlier lookups pass, id is left at R.id.tv_reset,
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
