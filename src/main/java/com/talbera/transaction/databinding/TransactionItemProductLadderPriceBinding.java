/*
 * Holds typed references for a ladder-price row: advert text, quantity-range text, price text and
 * the root RelativeLayout. inflate produces the row from its layout and delegates to bind. bind
 * checks the three text views in order and then wraps the root, which it exposes both via getRoot
 * and as rlItemPrice. Any absent text view ends the call with a NullPointerException naming that
 * view's id.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemProductLadderPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView goodsAdvertWords;

  @NonNull
  public final AppCompatTextView goodsNumRange;

  @NonNull
  public final AppCompatTextView goodsPrice;

  @NonNull
  public final RelativeLayout rlItemPrice;

  private TransactionItemProductLadderPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView goodsAdvertWords, @NonNull AppCompatTextView goodsNumRange,
      @NonNull AppCompatTextView goodsPrice, @NonNull RelativeLayout rlItemPrice) {
    this.rootView = rootView;
    this.goodsAdvertWords = goodsAdvertWords;
    this.goodsNumRange = goodsNumRange;
    this.goodsPrice = goodsPrice;
    this.rlItemPrice = rlItemPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemProductLadderPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row comes back detached and without parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemProductLadderPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_item_product_ladder_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemProductLadderPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declared order and stop at the first null, so each call reports only one
      // missing id even if several views are absent.
      id = R.id.goods_advert_words;
      AppCompatTextView goodsAdvertWords = ViewBindings.findChildViewById(rootView, id);
      if (goodsAdvertWords == null) {
        break missingId;
      }

      id = R.id.goods_num_range;
      AppCompatTextView goodsNumRange = ViewBindings.findChildViewById(rootView, id);
      if (goodsNumRange == null) {
        break missingId;
      }

      id = R.id.goods_price;
      AppCompatTextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      // Unlike the text views, this field is the root itself, so it is cast rather than searched
      // for.
      RelativeLayout rlItemPrice = (RelativeLayout) rootView;

      return new TransactionItemProductLadderPriceBinding((RelativeLayout) rootView,
          goodsAdvertWords, goodsNumRange, goodsPrice, rlItemPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example ending in
    // id/goods_price when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
