/*
 * Holds typed references to the views of the transaction_activity_filtrate_proxy layout, so
 * callers reach them without repeating id lookups. The inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds each required child by id, wraps the
 * layout_status child in its own BaseLayoutStatusBinding, and calls the private constructor only
 * when every lookup succeeds. All fields are final and set once, so a binding reflects the views
 * present when bind ran, and a missing child makes bind throw rather than return a partial
 * binding.
 */
package com.talbera.transaction.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.transaction.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from the static factories, because the constructor is private; getRoot meets
 * the ViewBinding contract by returning the LinearLayout root.
 */
public final class TransactionActivityFiltrateProxyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final ConstraintLayout clFunctionBar;

  @NonNull
  public final AppCompatImageView ivQuality;

  @NonNull
  public final AppCompatImageView ivRegion;

  @NonNull
  public final AppCompatImageView ivType;

  /**
   * Stores the nested binding built from the layout_status child rather than the raw View, so
   * callers reach that layout's views through this object.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llFunction;

  /**
   * Found by the id refreshLayout, the only id in this lookup list written in camel case; renaming
   * it in the layout means changing the R.id reference in bind too.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlQualityLayout;

  @NonNull
  public final RelativeLayout rlRegionLayout;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RelativeLayout rlTypeLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Only assigns fields; its single caller, bind, has already checked every argument for null.
   */
  private TransactionActivityFiltrateProxyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAllSelect, @NonNull ConstraintLayout clFunctionBar,
      @NonNull AppCompatImageView ivQuality, @NonNull AppCompatImageView ivRegion,
      @NonNull AppCompatImageView ivType, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull LinearLayout llFunction, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlQualityLayout, @NonNull RelativeLayout rlRegionLayout,
      @NonNull RelativeLayout rlSelectAll, @NonNull RelativeLayout rlTypeLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvAllSelect,
      @NonNull AppCompatTextView tvQuality, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvSelectCount, @NonNull AppCompatTextView tvSubmit,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clFunctionBar = clFunctionBar;
    this.ivQuality = ivQuality;
    this.ivRegion = ivRegion;
    this.ivType = ivType;
    this.layoutStatus = layoutStatus;
    this.llFunction = llFunction;
    this.refreshLayout = refreshLayout;
    this.rlQualityLayout = rlQualityLayout;
    this.rlRegionLayout = rlRegionLayout;
    this.rlSelectAll = rlSelectAll;
    this.rlTypeLayout = rlTypeLayout;
    this.rvList = rvList;
    this.tvAllSelect = tvAllSelect;
    this.tvQuality = tvQuality;
    this.tvRegion = tvRegion;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static TransactionActivityFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while leaving attachment to the explicit addView below, so the returned root,
    // not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.transaction_activity_filtrate_proxy, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root; the cast in the final return throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static TransactionActivityFiltrateProxyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves this labeled block and skips the return, so id still holds the id of the
    // failed lookup. For example, if cb_all_select is found but cl_function_bar is not, id equals
    // R.id.cl_function_bar and the message names that resource.
    missingId: {
      id = R.id.cb_all_select;
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cl_function_bar;
      ConstraintLayout clFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (clFunctionBar == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      AppCompatImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.iv_region;
      AppCompatImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always receives an existing view.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_quality_layout;
      RelativeLayout rlQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlQualityLayout == null) {
        break missingId;
      }

      id = R.id.rl_region_layout;
      RelativeLayout rlRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRegionLayout == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rl_type_layout;
      RelativeLayout rlTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTypeLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      AppCompatTextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      AppCompatTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view, so every value passed to the
      // constructor is non-null.
      return new TransactionActivityFiltrateProxyBinding((LinearLayout) rootView, cbAllSelect,
          clFunctionBar, ivQuality, ivRegion, ivType, binding_layoutStatus, llFunction,
          refreshLayout, rlQualityLayout, rlRegionLayout, rlSelectAll, rlTypeLayout, rvList,
          tvAllSelect, tvQuality, tvRegion, tvSelectCount, tvSubmit, tvType);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here as a NullPointerException naming the missing view, rather than
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
