/*
 * Holds typed references to the views of the device_dialog_filtrate_proxy layout: a root
 * ConstraintLayout, two GridLayouts, a height-limited recycler, a button row, and AppCompat text
 * and image views. Callers obtain it from an inflate overload or by handing an existing root to
 * bind, and every path ends in bind. bind reuses the root as clDialog and resolves the remaining
 * fifteen views by id among its children. It throws if one is missing, so a constructed instance
 * never carries a null field.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.MaxHeightLimitRecyclerView;
import com.talbera.device.R;

public final class DeviceDialogFiltrateProxyBinding implements ViewBinding {
  /**
   * Identical to clDialog, since bind casts the same root view into both fields; getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself rather than to a child, so no lookup can fail for it; only a root
   * that is not a ConstraintLayout would break it.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * glSource and glTime are looked up separately under gl_source and gl_time; both must be present
   * for bind to succeed.
   */
  @NonNull
  public final GridLayout glSource;

  @NonNull
  public final GridLayout glTime;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * bind assigns the view found under rv_region to this type, so a different widget under that id
   * ends in ClassCastException, not the missing-view message.
   */
  @NonNull
  public final MaxHeightLimitRecyclerView rvRegion;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvOneDay;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvSevenDay;

  @NonNull
  public final AppCompatTextView tvSubscription;

  @NonNull
  public final AppCompatTextView tvThreeDay;

  @NonNull
  public final AppCompatTextView tvTitleRegion;

  @NonNull
  public final AppCompatTextView tvTitleSource;

  @NonNull
  public final AppCompatTextView tvTitleTime;

  /**
   * Private so that instances come only from bind, after all required views have been checked.
   */
  private DeviceDialogFiltrateProxyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull GridLayout glSource, @NonNull GridLayout glTime,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llButtons,
      @NonNull MaxHeightLimitRecyclerView rvRegion, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvMine, @NonNull AppCompatTextView tvOneDay,
      @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvSevenDay,
      @NonNull AppCompatTextView tvSubscription, @NonNull AppCompatTextView tvThreeDay,
      @NonNull AppCompatTextView tvTitleRegion, @NonNull AppCompatTextView tvTitleSource,
      @NonNull AppCompatTextView tvTitleTime) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.glSource = glSource;
    this.glTime = glTime;
    this.ivClose = ivClose;
    this.llButtons = llButtons;
    this.rvRegion = rvRegion;
    this.tvConfirm = tvConfirm;
    this.tvMine = tvMine;
    this.tvOneDay = tvOneDay;
    this.tvReset = tvReset;
    this.tvSevenDay = tvSevenDay;
    this.tvSubscription = tvSubscription;
    this.tvThreeDay = tvThreeDay;
    this.tvTitleRegion = tvTitleRegion;
    this.tvTitleSource = tvTitleSource;
    this.tvTitleTime = tvTitleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attach forced off, the inflater derives layout params from parent yet
    // returns the layout root, which bind requires. addView then attaches it on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.device_dialog_filtrate_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogFiltrateProxyBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives a break and can name the
    // missing view below.
    int id;
    missingId: {
      // findChildViewById looks only at descendants of rootView, so the root cannot be found by id
      // and is cast instead. A root of another type throws ClassCastException here, before any
      // lookup.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.gl_source;
      GridLayout glSource = ViewBindings.findChildViewById(rootView, id);
      if (glSource == null) {
        break missingId;
      }

      id = R.id.gl_time;
      GridLayout glTime = ViewBindings.findChildViewById(rootView, id);
      if (glTime == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.rv_region;
      MaxHeightLimitRecyclerView rvRegion = ViewBindings.findChildViewById(rootView, id);
      if (rvRegion == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      AppCompatTextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_one_day;
      AppCompatTextView tvOneDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDay == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_seven_day;
      AppCompatTextView tvSevenDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDay == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      AppCompatTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_three_day;
      AppCompatTextView tvThreeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeDay == null) {
        break missingId;
      }

      id = R.id.tv_title_region;
      AppCompatTextView tvTitleRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRegion == null) {
        break missingId;
      }

      id = R.id.tv_title_source;
      AppCompatTextView tvTitleSource = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSource == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      AppCompatTextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups returned non-null. The same root reference is passed
      // for rootView and clDialog.
      return new DeviceDialogFiltrateProxyBinding((ConstraintLayout) rootView, clDialog, glSource,
          glTime, ivClose, llButtons, rvRegion, tvConfirm, tvMine, tvOneDay, tvReset, tvSevenDay,
          tvSubscription, tvThreeDay, tvTitleRegion, tvTitleSource, tvTitleTime);
    }
    // Suppose gl_time is absent: gl_source passes, id is then set to R.id.gl_time, the lookup
    // returns null, and the break leads here. getResourceName turns that id into its full name for
    // the message, and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
