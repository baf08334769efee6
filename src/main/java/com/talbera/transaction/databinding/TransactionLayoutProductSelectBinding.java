/*
 * Binds a product-selection layout with a LinearLayout root, an indicator, a pager host and a
 * title text, and keeps a typed, final reference to each. The inflate overloads inflate the layout
 * and pass the root to bind. bind checks the children in the order indicator, pager, title. It
 * either returns a binding with all four views or throws, naming the first ID it could not find.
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
import com.talbera.transaction.R;
import com.talbera.transaction.widget.ProductSelectPagerHost;

/**
 * A view binding class for the layout transaction_layout_product_select.xml.
 */
public final class TransactionLayoutProductSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductListIndicatorView indicatorProductList;

  @NonNull
  public final LinearLayout llProductSelect;

  @NonNull
  public final ProductSelectPagerHost productSelectPager;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  private TransactionLayoutProductSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ProductListIndicatorView indicatorProductList,
      @NonNull LinearLayout llProductSelect,
      @NonNull ProductSelectPagerHost productSelectPager,
      @NonNull AppCompatTextView tvProductTitle) {
    this.rootView = rootView;
    this.indicatorProductList = indicatorProductList;
    this.llProductSelect = llProductSelect;
    this.productSelectPager = productSelectPager;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is not added twice. The parent, when given,
    // only supplies layout params, and the optional add below needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_layout_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutProductSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_product_list;
      ProductListIndicatorView indicatorProductList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProductList == null) {
        break missingId;
      }

      // A cast rather than a lookup: the root itself serves as llProductSelect, so a root that is
      // not a LinearLayout fails here with ClassCastException before the pager is searched.
      LinearLayout llProductSelect = (LinearLayout) rootView;

      id = R.id.product_select_pager;
      ProductSelectPagerHost productSelectPager = ViewBindings.findChildViewById(rootView, id);
      if (productSelectPager == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      return new TransactionLayoutProductSelectBinding((LinearLayout) rootView,
          indicatorProductList, llProductSelect, productSelectPager, tvProductTitle);
    }
    // The resource name gives a readable ID in the message, instead of the raw integer held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
