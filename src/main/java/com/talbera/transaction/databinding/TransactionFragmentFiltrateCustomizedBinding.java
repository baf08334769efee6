/*
 * Holds the views of the customized-filter fragment layout, whose root is a LinearLayout, and
 * exposes eleven of its descendants as final fields, among them an app bar, a select-all row, a
 * RecyclerView, a ViewPager2 and several text views. Either inflate overload produces the layout
 * and passes it to bind, which can also take an existing root. bind searches for each id in turn
 * and constructs the binding only when all eleven are found. Otherwise it throws with the name of
 * the first missing id, so fields are never null on a built instance.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.transaction.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TransactionFragmentFiltrateCustomizedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final LinearLayout llFunctionBar;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RecyclerView rvProductCustomized;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvTitleCustomized;

  @NonNull
  public final AppCompatTextView tvTitleInstance;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Only bind calls this, after confirming that every view argument is non-null; the root is kept
   * private and reached through getRoot.
   */
  private TransactionFragmentFiltrateCustomizedBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CheckBoxX cbAllSelect,
      @NonNull LinearLayout llFunctionBar, @NonNull RelativeLayout rlSelectAll,
      @NonNull RecyclerView rvProductCustomized, @NonNull TextView tvAllSelect,
      @NonNull TextView tvSelectCount, @NonNull TextView tvSubmit,
      @NonNull AppCompatTextView tvTitleCustomized, @NonNull AppCompatTextView tvTitleInstance,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cbAllSelect = cbAllSelect;
    this.llFunctionBar = llFunctionBar;
    this.rlSelectAll = rlSelectAll;
    this.rvProductCustomized = rvProductCustomized;
    this.tvAllSelect = tvAllSelect;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
    this.tvTitleCustomized = tvTitleCustomized;
    this.tvTitleInstance = tvTitleInstance;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFragmentFiltrateCustomizedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the layout is not attached, and its root layout
    // params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFragmentFiltrateCustomizedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching afterwards with addView keeps the return value
    // as the inflated layout, since LayoutInflater.inflate returns the parent when it attaches.
    // Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_fragment_filtrate_customized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFragmentFiltrateCustomizedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, and the first failure ends the search. If both cb_all_select and
    // vp_content are absent, id still holds cb_all_select when the block exits, so only that name
    // is reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below the root, so these views need not be its direct children.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cb_all_select;
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.ll_function_bar;
      LinearLayout llFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionBar == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_product_customized;
      RecyclerView rvProductCustomized = ViewBindings.findChildViewById(rootView, id);
      if (rvProductCustomized == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title_customized;
      AppCompatTextView tvTitleCustomized = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCustomized == null) {
        break missingId;
      }

      id = R.id.tv_title_instance;
      AppCompatTextView tvTitleInstance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstance == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast even after all eleven
      // children were found.
      return new TransactionFragmentFiltrateCustomizedBinding((LinearLayout) rootView, appBarLayout,
          cbAllSelect, llFunctionBar, rlSelectAll, rvProductCustomized, tvAllSelect,
          tvSelectCount, tvSubmit, tvTitleCustomized, tvTitleInstance, vpContent);
    }
    // getResourceName gives a name such as package:id/vp_content, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
