/*
 * Gives typed access to the nine views of the goods list item layout, resolved once and kept in
 * final fields. Both inflate overloads hand the new root to bind, which looks up each required id
 * in a fixed order and constructs the binding only after all nine are found. The first missing id
 * aborts the lookup and is named in a NullPointerException. The RelativeLayout cast of the root
 * comes last, just before construction.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class TransactionItemGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  /**
   * A Fresco SimpleDraweeView, not an AppCompat view; its typed lookup fails with
   * ClassCastException if the layout declares another class under this id.
   */
  @NonNull
  public final SimpleDraweeView ivRecommendTag;

  @NonNull
  public final RelativeLayout rlGoodsItem;

  @NonNull
  public final RelativeLayout rlPriceSelling;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvPriceOriginal;

  @NonNull
  public final AppCompatTextView tvPriceSelling;

  /**
   * Called only from bind, after each argument has been found; it stores them as given.
   */
  private TransactionItemGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull SimpleDraweeView ivRecommendTag,
      @NonNull RelativeLayout rlGoodsItem, @NonNull RelativeLayout rlPriceSelling,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvPriceOriginal,
      @NonNull AppCompatTextView tvPriceSelling) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivRecommendTag = ivRecommendTag;
    this.rlGoodsItem = rlGoodsItem;
    this.rlPriceSelling = rlPriceSelling;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvGoodsName = tvGoodsName;
    this.tvIntroduction = tvIntroduction;
    this.tvPriceOriginal = tvPriceOriginal;
    this.tvPriceSelling = tvPriceSelling;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so layout_ attributes on the root are dropped; rows placed in a container should
   * pass it to the other overload.
   */
  @NonNull
  public static TransactionItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout params while still returning this row's root
    // for bind; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.transaction_item_goods, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: a missing id throws NullPointerException and a wrong view class throws
   * ClassCastException. No partial binding is returned.
   */
  @NonNull
  public static TransactionItemGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      id = R.id.iv_recommend_tag;
      SimpleDraweeView ivRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendTag == null) {
        break missingId;
      }

      id = R.id.rl_goods_item;
      RelativeLayout rlGoodsItem = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsItem == null) {
        break missingId;
      }

      // If rl_price_selling and tv_coin_symbol are both absent, only rl_price_selling is reported,
      // since the walk stops at the first miss.
      id = R.id.rl_price_selling;
      RelativeLayout rlPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (rlPriceSelling == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      AppCompatTextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      AppCompatTextView tvPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      id = R.id.tv_price_selling;
      AppCompatTextView tvPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSelling == null) {
        break missingId;
      }

      // Only reached with every lookup non-null; the root cast here throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new TransactionItemGoodsBinding((RelativeLayout) rootView, ivItemBackground,
          ivRecommendTag, rlGoodsItem, rlPriceSelling, tvCoinSymbol, tvGoodsName, tvIntroduction,
          tvPriceOriginal, tvPriceSelling);
    }
    // id is the value set before the failed lookup; getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
