/*
 * Gives typed access to the eight views of the order list item layout, whose root is a
 * FrameLayout. Both inflate overloads pass the new root to bind, which resolves ids in a fixed
 * order. It builds the binding only when every one is found; otherwise a NullPointerException
 * names the first id that is missing.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemOrderBinding implements ViewBinding {
  /**
   * Exposed through getRoot(), typed as FrameLayout; llItemBar is a separate LinearLayout found
   * inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final LinearLayout llItemBar;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvDealType;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Only bind calls this, with every view already found.
   */
  private TransactionItemOrderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull LinearLayout llItemBar,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvDealType,
      @NonNull AppCompatTextView tvGoodsName, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llItemBar = llItemBar;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvDealType = tvDealType;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are not applied; use the other overload for
   * rows in a container.
   */
  @NonNull
  public static TransactionItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this item's FrameLayout root, which bind
    // and the cast in it need.
    View root = inflater.inflate(R.layout.transaction_item_order, parent, false);
    // A null parent with true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout; a wrong view class at an id fails with
   * ClassCastException at its typed assignment.
   */
  @NonNull
  public static TransactionItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_item_bar;
      LinearLayout llItemBar = ViewBindings.findChildViewById(rootView, id);
      if (llItemBar == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_deal_type;
      AppCompatTextView tvDealType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealType == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      AppCompatTextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // Lookup order decides the report: if tv_price and tv_time are both missing, only tv_price
      // is named.
      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new TransactionItemOrderBinding((FrameLayout) rootView, ivArrow, llItemBar,
          tvCoinSymbol, tvDealType, tvGoodsName, tvPrice, tvStatus, tvTime);
    }
    // getResourceName converts the id of the failed lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
