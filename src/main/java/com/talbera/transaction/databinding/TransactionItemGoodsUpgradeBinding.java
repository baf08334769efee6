/*
 * Gives typed access to the nine views of the upgrade goods item layout. It mirrors the plain
 * goods binding in the same package, except that it requires tv_time_expend where that one
 * requires tv_price_original. A layout lacking tv_time_expend therefore fails this bind even if it
 * would satisfy the other. Inflating always goes through bind, which checks ids in a fixed order
 * and throws a NullPointerException naming the first missing one. It casts the root to
 * RelativeLayout only once all are found.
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

public final class TransactionItemGoodsUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  /**
   * Fresco SimpleDraweeView; the layout must declare that class under iv_recommend_tag or the
   * lookup's cast fails.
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
  public final AppCompatTextView tvPriceSelling;

  /**
   * The only field not in the plain goods binding; it is looked up last, so it is reported missing
   * only when every other view exists.
   */
  @NonNull
  public final AppCompatTextView tvTimeExpend;

  /**
   * Only bind calls this, after all nine lookups succeed.
   */
  private TransactionItemGoodsUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull SimpleDraweeView ivRecommendTag,
      @NonNull RelativeLayout rlGoodsItem, @NonNull RelativeLayout rlPriceSelling,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvPriceSelling,
      @NonNull AppCompatTextView tvTimeExpend) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivRecommendTag = ivRecommendTag;
    this.rlGoodsItem = rlGoodsItem;
    this.rlPriceSelling = rlPriceSelling;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvGoodsName = tvGoodsName;
    this.tvIntroduction = tvIntroduction;
    this.tvPriceSelling = tvPriceSelling;
    this.tvTimeExpend = tvTimeExpend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout params; prefer the three-argument form for rows in
   * a container.
   */
  @NonNull
  public static TransactionItemGoodsUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemGoodsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind gets this item's root rather than the parent; attaching is
    // done below if asked.
    View root = inflater.inflate(R.layout.transaction_item_goods_upgrade, parent, false);
    // With a null parent, true leads to NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. It fails with NullPointerException on a missing id or
   * ClassCastException on a view of another class, and never returns a partial binding.
   */
  @NonNull
  public static TransactionItemGoodsUpgradeBinding bind(@NonNull View rootView) {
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

      // Each miss breaks out at once: with tv_introduction and tv_price_selling both missing, only
      // tv_introduction is named.
      id = R.id.tv_introduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_price_selling;
      AppCompatTextView tvPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSelling == null) {
        break missingId;
      }

      id = R.id.tv_time_expend;
      AppCompatTextView tvTimeExpend = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExpend == null) {
        break missingId;
      }

      // The root cast happens here, after all lookups, so a wrong root type surfaces only once
      // every child id exists.
      return new TransactionItemGoodsUpgradeBinding((RelativeLayout) rootView, ivItemBackground,
          ivRecommendTag, rlGoodsItem, rlPriceSelling, tvCoinSymbol, tvGoodsName, tvIntroduction,
          tvPriceSelling, tvTimeExpend);
    }
    // getResourceName turns the last assigned id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
