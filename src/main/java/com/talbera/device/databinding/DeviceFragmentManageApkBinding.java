/*
 * Binds the views of the device_fragment_manage_apk layout: a NestedScrollView root with matching
 * installed and uninstalled sections, each with icons, a count, a hint, an error area, a list
 * container and a RecyclerView. inflate builds the layout and hands its root to bind. bind looks
 * up every required child by ID and throws a NullPointerException at the first one it cannot find.
 * Once an instance exists, every public field is non-null and final, so callers read views
 * directly without further lookups.
 */
package com.talbera.device.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceFragmentManageApkBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view given to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below holds one child that bind resolves. Adding a view to the layout means
   * adding a field, a constructor parameter and a lookup in bind together.
   */
  @NonNull
  public final AppCompatImageView ivInstalledDataStatus;

  @NonNull
  public final AppCompatImageView ivUnfoldInstalled;

  @NonNull
  public final AppCompatImageView ivUnfoldUninstalled;

  @NonNull
  public final AppCompatImageView ivUninstalledDataStatus;

  @NonNull
  public final LinearLayout llInstalled;

  @NonNull
  public final LinearLayout llUninstalled;

  @NonNull
  public final RelativeLayout rlInstalledErrorData;

  @NonNull
  public final RelativeLayout rlInstalledList;

  @NonNull
  public final RelativeLayout rlUninstalledErrorData;

  @NonNull
  public final RelativeLayout rlUninstalledList;

  /**
   * This class only finds the two RecyclerViews; it sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvInstalledList;

  @NonNull
  public final RecyclerView rvUninstalledList;

  @NonNull
  public final AppCompatTextView tvCountInstalled;

  @NonNull
  public final AppCompatTextView tvCountUninstalled;

  @NonNull
  public final TextView tvInstalledDataHint;

  @NonNull
  public final TextView tvUninstalledDataHint;

  @NonNull
  public final AppCompatImageView vLineInstalledList;

  @NonNull
  public final AppCompatImageView vLineUninstalledList;

  /**
   * Private, so instances come only from bind, which rejects nulls before this runs; the
   * constructor itself only stores the views.
   */
  private DeviceFragmentManageApkBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivInstalledDataStatus,
      @NonNull AppCompatImageView ivUnfoldInstalled,
      @NonNull AppCompatImageView ivUnfoldUninstalled,
      @NonNull AppCompatImageView ivUninstalledDataStatus, @NonNull LinearLayout llInstalled,
      @NonNull LinearLayout llUninstalled, @NonNull RelativeLayout rlInstalledErrorData,
      @NonNull RelativeLayout rlInstalledList, @NonNull RelativeLayout rlUninstalledErrorData,
      @NonNull RelativeLayout rlUninstalledList, @NonNull RecyclerView rvInstalledList,
      @NonNull RecyclerView rvUninstalledList, @NonNull AppCompatTextView tvCountInstalled,
      @NonNull AppCompatTextView tvCountUninstalled, @NonNull TextView tvInstalledDataHint,
      @NonNull TextView tvUninstalledDataHint, @NonNull AppCompatImageView vLineInstalledList,
      @NonNull AppCompatImageView vLineUninstalledList) {
    this.rootView = rootView;
    this.ivInstalledDataStatus = ivInstalledDataStatus;
    this.ivUnfoldInstalled = ivUnfoldInstalled;
    this.ivUnfoldUninstalled = ivUnfoldUninstalled;
    this.ivUninstalledDataStatus = ivUninstalledDataStatus;
    this.llInstalled = llInstalled;
    this.llUninstalled = llUninstalled;
    this.rlInstalledErrorData = rlInstalledErrorData;
    this.rlInstalledList = rlInstalledList;
    this.rlUninstalledErrorData = rlUninstalledErrorData;
    this.rlUninstalledList = rlUninstalledList;
    this.rvInstalledList = rvInstalledList;
    this.rvUninstalledList = rvUninstalledList;
    this.tvCountInstalled = tvCountInstalled;
    this.tvCountUninstalled = tvCountUninstalled;
    this.tvInstalledDataHint = tvInstalledDataHint;
    this.tvUninstalledDataHint = tvUninstalledDataHint;
    this.vLineInstalledList = vLineInstalledList;
    this.vLineUninstalledList = vLineUninstalledList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against a
   * container, and the caller must attach the view itself.
   */
  @NonNull
  public static DeviceFragmentManageApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentManageApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout params. attachToRoot stays
    // false because, with true, LayoutInflater returns the parent instead of the new root, and
    // bind needs the root itself.
    View root = inflater.inflate(R.layout.device_fragment_manage_apk, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eighteen children in a fixed order inside the labeled block missingId. The first
   * null result breaks out, and the code after the block turns it into an exception, so reaching
   * the return means every lookup succeeded.
   */
  @NonNull
  public static DeviceFragmentManageApkBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path after it can still read which ID was being
    // looked up.
    int id;
    missingId: {
      // Each step assigns id before it searches, so a failed search leaves id naming the missing
      // view. For example, if ll_uninstalled is absent, the five earlier lookups pass and the
      // message names ll_uninstalled.
      id = R.id.iv_installed_data_status;
      // The result is assigned to the declared type without an instanceof check, so a view of
      // another class under this ID fails with ClassCastException, not the missing-ID error.
      AppCompatImageView ivInstalledDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInstalledDataStatus == null) {
        break missingId;
      }

      id = R.id.iv_unfold_installed;
      AppCompatImageView ivUnfoldInstalled = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfoldInstalled == null) {
        break missingId;
      }

      id = R.id.iv_unfold_uninstalled;
      AppCompatImageView ivUnfoldUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfoldUninstalled == null) {
        break missingId;
      }

      id = R.id.iv_uninstalled_data_status;
      AppCompatImageView ivUninstalledDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUninstalledDataStatus == null) {
        break missingId;
      }

      id = R.id.ll_installed;
      LinearLayout llInstalled = ViewBindings.findChildViewById(rootView, id);
      if (llInstalled == null) {
        break missingId;
      }

      id = R.id.ll_uninstalled;
      LinearLayout llUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (llUninstalled == null) {
        break missingId;
      }

      id = R.id.rl_installed_error_data;
      RelativeLayout rlInstalledErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlInstalledErrorData == null) {
        break missingId;
      }

      id = R.id.rl_installed_list;
      RelativeLayout rlInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rlInstalledList == null) {
        break missingId;
      }

      id = R.id.rl_uninstalled_error_data;
      RelativeLayout rlUninstalledErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlUninstalledErrorData == null) {
        break missingId;
      }

      id = R.id.rl_uninstalled_list;
      RelativeLayout rlUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rlUninstalledList == null) {
        break missingId;
      }

      id = R.id.rv_installed_list;
      RecyclerView rvInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstalledList == null) {
        break missingId;
      }

      id = R.id.rv_uninstalled_list;
      RecyclerView rvUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rvUninstalledList == null) {
        break missingId;
      }

      id = R.id.tv_count_installed;
      AppCompatTextView tvCountInstalled = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInstalled == null) {
        break missingId;
      }

      id = R.id.tv_count_uninstalled;
      AppCompatTextView tvCountUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUninstalled == null) {
        break missingId;
      }

      id = R.id.tv_installed_data_hint;
      TextView tvInstalledDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalledDataHint == null) {
        break missingId;
      }

      id = R.id.tv_uninstalled_data_hint;
      TextView tvUninstalledDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstalledDataHint == null) {
        break missingId;
      }

      id = R.id.v_line_installed_list;
      AppCompatImageView vLineInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstalledList == null) {
        break missingId;
      }

      id = R.id.v_line_uninstalled_list;
      AppCompatImageView vLineUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (vLineUninstalledList == null) {
        break missingId;
      }

      // The root must be a NestedScrollView. If it is not, this cast throws ClassCastException
      // after all child lookups have passed.
      return new DeviceFragmentManageApkBinding((NestedScrollView) rootView, ivInstalledDataStatus,
          ivUnfoldInstalled, ivUnfoldUninstalled, ivUninstalledDataStatus, llInstalled,
          llUninstalled, rlInstalledErrorData, rlInstalledList, rlUninstalledErrorData,
          rlUninstalledList, rvInstalledList, rvUninstalledList, tvCountInstalled,
          tvCountUninstalled, tvInstalledDataHint, tvUninstalledDataHint, vLineInstalledList,
          vLineUninstalledList);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
