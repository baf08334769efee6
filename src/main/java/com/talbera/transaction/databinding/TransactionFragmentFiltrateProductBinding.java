/*
 * Holds the views of the product-filter fragment layout, whose root is a LinearLayout, and exposes
 * eight plain views and two included layouts as final fields. The included ones, i_product_select
 * and layout_status, are wrapped in their own bindings. Either inflate overload builds the view
 * tree and passes its root to bind, which can also be called on an existing root. bind resolves
 * each id in a fixed order and binds the included layouts as it meets them. It then either
 * constructs the instance or throws with the first missing id's name.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.transaction.R;

public final class TransactionFragmentFiltrateProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final ConstraintLayout clFunctionBar;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final FrameLayout flSearchContent;

  /**
   * Binding for the included product-select layout, built by its own bind from the view found at
   * i_product_select.
   */
  @NonNull
  public final TransactionLayoutFiltrateProductSelectBinding iProductSelect;

  /**
   * Binding for the included status layout, built by BaseLayoutStatusBinding.bind from the view
   * found at layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final AppCompatTextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  private TransactionFragmentFiltrateProductBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAllSelect, @NonNull ConstraintLayout clFunctionBar,
      @NonNull ExpandableListView elvListView, @NonNull FrameLayout flSearchContent,
      @NonNull TransactionLayoutFiltrateProductSelectBinding iProductSelect,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RelativeLayout rlSelectAll,
      @NonNull AppCompatTextView tvAllSelect, @NonNull AppCompatTextView tvSelectCount,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clFunctionBar = clFunctionBar;
    this.elvListView = elvListView;
    this.flSearchContent = flSearchContent;
    this.iProductSelect = iProductSelect;
    this.layoutStatus = layoutStatus;
    this.rlSelectAll = rlSelectAll;
    this.tvAllSelect = tvAllSelect;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFragmentFiltrateProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, so the layout is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFragmentFiltrateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the view is added afterwards, so the
    // value handed to bind is the layout root and not the parent. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.transaction_fragment_filtrate_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFragmentFiltrateProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.fl_search_content;
      FrameLayout flSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.i_product_select;
      // Fetched as a plain View because only its own binding is kept, not the view itself.
      View iProductSelect = ViewBindings.findChildViewById(rootView, id);
      if (iProductSelect == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate straight out of this method, so the later ids,
      // from layout_status to tv_submit, are not checked.
      TransactionLayoutFiltrateProductSelectBinding binding_iProductSelect = TransactionLayoutFiltrateProductSelectBinding.bind(iProductSelect);

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      AppCompatTextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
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

      // The cast requires the root passed in to be a LinearLayout.
      return new TransactionFragmentFiltrateProductBinding((LinearLayout) rootView, cbAllSelect,
          clFunctionBar, elvListView, flSearchContent, binding_iProductSelect, binding_layoutStatus,
          rlSelectAll, tvAllSelect, tvSelectCount, tvSubmit);
    }
    // Reports only the first missing view. If both fl_search_content and tv_submit are absent, the
    // block exits at fl_search_content, and the message names that id in the form
    // package:id/fl_search_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
