/*
 * Wraps the views of the device_fragment_device_layout layout. Inflating or binding gives one
 * object whose public final fields hold thirty child views, found by ID under a ConstraintLayout
 * root. Both inflate overloads end in bind, which is also the entry point for a view tree created
 * elsewhere. bind looks up the IDs in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names it. Because of that check, every field of a returned instance
 * refers to a real view. The object holds references only and keeps no other state.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceFragmentDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, like line and toolbar. Binding therefore accepts whatever view class
   * the layout uses for these IDs, and callers get only the View API unless they cast.
   */
  @NonNull
  public final View bottomView;

  /**
   * A ConstraintLayout nested inside the tree. It is separate from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clDeviceCommon;

  @NonNull
  public final AppCompatEditText etSearchText;

  @NonNull
  public final AppCompatImageView exitSearch;

  @NonNull
  public final FrameLayout flPadList;

  /**
   * Each field matches one layout ID with the snake_case ID turned into camel case, such as
   * iv_filtrate_tip to ivFiltrateTip. fragmentContainer is the exception: its ID is already camel
   * case and keeps that spelling.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivDisplayMode;

  @NonNull
  public final AppCompatImageView ivFiltrateTip;

  @NonNull
  public final AppCompatImageView ivPurchase;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final AppCompatImageView ivStatusIcon;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout rlDisplayMode;

  @NonNull
  public final RelativeLayout rlFilterLayout;

  @NonNull
  public final RelativeLayout rlSortLayout;

  @NonNull
  public final AppCompatImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final AppCompatImageView searchSwitch;

  @NonNull
  public final View toolbar;

  @NonNull
  public final AppCompatTextView tvBatchOperation;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvDisplayMode;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvStatusTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the root, then all thirty views in the same order that bind looks them up. Private, so
   * only bind, after its null checks, can create an instance. Adding a view to the layout means
   * adding a field, a parameter here and a lookup step in bind, kept in the same order.
   */
  private DeviceFragmentDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ConstraintLayout clDeviceCommon,
      @NonNull AppCompatEditText etSearchText, @NonNull AppCompatImageView exitSearch,
      @NonNull FrameLayout flPadList, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView ivDisplayMode, @NonNull AppCompatImageView ivFiltrateTip,
      @NonNull AppCompatImageView ivPurchase, @NonNull AppCompatImageView ivRefresh,
      @NonNull AppCompatImageView ivSort, @NonNull AppCompatImageView ivStatusIcon,
      @NonNull View line, @NonNull LinearLayout llDeviceStatus, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout rlDisplayMode,
      @NonNull RelativeLayout rlFilterLayout, @NonNull RelativeLayout rlSortLayout,
      @NonNull AppCompatImageView searchBtn, @NonNull RelativeLayout searchLayout,
      @NonNull AppCompatImageView searchSwitch, @NonNull View toolbar,
      @NonNull AppCompatTextView tvBatchOperation, @NonNull AppCompatTextView tvClear,
      @NonNull AppCompatTextView tvDisplayMode, @NonNull AppCompatTextView tvFilter,
      @NonNull AppCompatTextView tvSort, @NonNull AppCompatTextView tvStatusTips,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clDeviceCommon = clDeviceCommon;
    this.etSearchText = etSearchText;
    this.exitSearch = exitSearch;
    this.flPadList = flPadList;
    this.fragmentContainer = fragmentContainer;
    this.ivDisplayMode = ivDisplayMode;
    this.ivFiltrateTip = ivFiltrateTip;
    this.ivPurchase = ivPurchase;
    this.ivRefresh = ivRefresh;
    this.ivSort = ivSort;
    this.ivStatusIcon = ivStatusIcon;
    this.line = line;
    this.llDeviceStatus = llDeviceStatus;
    this.llFunction = llFunction;
    this.rightLayout = rightLayout;
    this.rlDisplayMode = rlDisplayMode;
    this.rlFilterLayout = rlFilterLayout;
    this.rlSortLayout = rlSortLayout;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.searchSwitch = searchSwitch;
    this.toolbar = toolbar;
    this.tvBatchOperation = tvBatchOperation;
    this.tvClear = tvClear;
    this.tvDisplayMode = tvDisplayMode;
    this.tvFilter = tvFilter;
    this.tvSort = tvSort;
    this.tvStatusTips = tvStatusTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout that bind was given, not any of the nested containers such as
   * clDeviceCommon.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tree whose root has no layout parameters from a container. The caller must
    // add it somewhere, for example by returning it from a fragment's view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root's layout attributes
    // become parameters suited to that container. Attaching is then done by the check below. A
    // null parent is acceptable only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.device_fragment_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned object's root is the view added to parent, so callers can work through the
    // binding without looking the view up again.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, provided it contains every ID below and its top view
   * is a ConstraintLayout. A different top view gets through all the lookups and then fails at the
   * cast in the return statement.
   */
  @NonNull
  public static DeviceFragmentDeviceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception.
    // Because id is overwritten just before each lookup, it always holds the ID whose search
    // returned null.
    missingId: {
      // Lookups run in the order the fields are declared, starting here. If, for example,
      // bottom_view through exit_search exist but fl_pad_list is missing, id ends as
      // R.id.fl_pad_list, and fragmentContainer and everything after it are never searched.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cl_device_common;
      ConstraintLayout clDeviceCommon = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceCommon == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      AppCompatEditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.exit_search;
      AppCompatImageView exitSearch = ViewBindings.findChildViewById(rootView, id);
      if (exitSearch == null) {
        break missingId;
      }

      id = R.id.fl_pad_list;
      FrameLayout flPadList = ViewBindings.findChildViewById(rootView, id);
      if (flPadList == null) {
        break missingId;
      }

      // The one ID written in camel case rather than snake_case. Renaming it in the layout
      // requires the same rename in this line.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_display_mode;
      AppCompatImageView ivDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayMode == null) {
        break missingId;
      }

      id = R.id.iv_filtrate_tip;
      AppCompatImageView ivFiltrateTip = ViewBindings.findChildViewById(rootView, id);
      if (ivFiltrateTip == null) {
        break missingId;
      }

      id = R.id.iv_purchase;
      AppCompatImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      AppCompatImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      // No type is checked here: any view carrying this ID satisfies the lookup, which is why the
      // field is a plain View.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_device_status;
      LinearLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rl_display_mode;
      RelativeLayout rlDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplayMode == null) {
        break missingId;
      }

      id = R.id.rl_filter_layout;
      RelativeLayout rlFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterLayout == null) {
        break missingId;
      }

      id = R.id.rl_sort_layout;
      RelativeLayout rlSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSortLayout == null) {
        break missingId;
      }

      id = R.id.search_btn;
      AppCompatImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_switch;
      AppCompatImageView searchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitch == null) {
        break missingId;
      }

      // Like bottom_view and line, it is stored as View. A view of any class with this ID passes,
      // and only a missing ID stops the binding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_batch_operation;
      AppCompatTextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchOperation == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_display_mode;
      AppCompatTextView tvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayMode == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      AppCompatTextView tvStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirty lookups return non-null. The cast assumes the bound tree's
      // top view is a ConstraintLayout and throws ClassCastException otherwise.
      return new DeviceFragmentDeviceLayoutBinding((ConstraintLayout) rootView, bottomView,
          clDeviceCommon, etSearchText, exitSearch, flPadList, fragmentContainer, ivDisplayMode,
          ivFiltrateTip, ivPurchase, ivRefresh, ivSort, ivStatusIcon, line, llDeviceStatus,
          llFunction, rightLayout, rlDisplayMode, rlFilterLayout, rlSortLayout, searchBtn,
          searchLayout, searchSwitch, toolbar, tvBatchOperation, tvClear, tvDisplayMode, tvFilter,
          tvSort, tvStatusTips, tvTitle);
    }
    // Turns the numeric ID left in id into its package-qualified resource name, so the exception
    // message says which layout entry is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
