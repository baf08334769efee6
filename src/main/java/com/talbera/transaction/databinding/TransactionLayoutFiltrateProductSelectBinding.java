/*
 * Binds a layout whose LinearLayout root holds a product indicator, a horizontal recycler list and
 * a title text, and exposes each as a typed field. Both inflate overloads create the root and hand
 * it to bind, and a caller that already has the view can call bind directly. bind looks up the
 * three children by ID in a fixed order and builds the binding only when every one is found.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.widget.ProductListIndicatorView;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

/**
 * A view binding class for the layout transaction_layout_filtrate_product_select.xml.
 */
public final class TransactionLayoutFiltrateProductSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductListIndicatorView indicatorProductList;

  /**
   * Not a child lookup: bind fills this with the root itself cast to LinearLayout, so this field
   * and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout llProductSelect;

  @NonNull
  public final HorizontalRecyclerView rvProductList;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  private TransactionLayoutFiltrateProductSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ProductListIndicatorView indicatorProductList,
      @NonNull LinearLayout llProductSelect, @NonNull HorizontalRecyclerView rvProductList,
      @NonNull AppCompatTextView tvProductTitle) {
    this.rootView = rootView;
    this.indicatorProductList = indicatorProductList;
    this.llProductSelect = llProductSelect;
    this.rvProductList = rvProductList;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutFiltrateProductSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutFiltrateProductSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_layout_filtrate_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutFiltrateProductSelectBinding bind(@NonNull View rootView) {
    // Holds the ID looked up most recently, so a break out of the labeled block reports exactly
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.indicator_product_list;
      ProductListIndicatorView indicatorProductList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProductList == null) {
        break missingId;
      }

      LinearLayout llProductSelect = (LinearLayout) rootView;

      // Reached only when the indicator was found. For example, if rv_product_list is absent, id
      // still equals R.id.rv_product_list at the break, the title is never searched, and the
      // exception names that ID.
      id = R.id.rv_product_list;
      HorizontalRecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      return new TransactionLayoutFiltrateProductSelectBinding((LinearLayout) rootView,
          indicatorProductList, llProductSelect, rvProductList, tvProductTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
