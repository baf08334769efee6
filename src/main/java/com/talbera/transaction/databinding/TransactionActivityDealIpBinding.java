/*
 * Binds the transaction_activity_deal_ip layout to a holder with 34 public fields under a
 * RelativeLayout root: plain views of several widget types, four HorizontalRecyclerView lists, and
 * one included status layout wrapped in its own BaseLayoutStatusBinding. Callers either inflate,
 * which always routes through bind, or call bind on a view they already hold. bind looks up every
 * required child in a fixed order and constructs the instance only when all are present, so
 * callers need no null checks on the fields. The first missing ID aborts with a
 * NullPointerException.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

public final class TransactionActivityDealIpBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it with that narrower type,
   * so callers need no cast to reach RelativeLayout members.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final AppCompatEditText etSubscribeCount;

  @NonNull
  public final AppCompatImageView ivDetailArrow;

  @NonNull
  public final AppCompatImageView ivDetailClose;

  @NonNull
  public final AppCompatImageView ivIpAdd;

  @NonNull
  public final AppCompatImageView ivIpSubtract;

  @NonNull
  public final AppCompatImageView ivMask;

  /**
   * Unlike the other fields this holds a binding object, not a View: bind finds the included
   * layout under layout_status and wraps it, so its inner views are reached through this field's
   * own members.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RelativeLayout llPayInfo;

  @NonNull
  public final LinearLayout llPaymentDetail;

  @NonNull
  public final LinearLayout llRegionSelector;

  @NonNull
  public final LinearLayout llSubscriptionOptions;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlPayBottomBar;

  @NonNull
  public final RelativeLayout rlPayMode;

  @NonNull
  public final RelativeLayout rlRenewCount;

  @NonNull
  public final RelativeLayout rlSubscribeCount;

  @NonNull
  public final HorizontalRecyclerView rvIpGoods;

  @NonNull
  public final HorizontalRecyclerView rvIpQuality;

  @NonNull
  public final HorizontalRecyclerView rvIpType;

  @NonNull
  public final HorizontalRecyclerView rvPayMode;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvDetailGoodsCount;

  @NonNull
  public final AppCompatTextView tvDetailGoodsName;

  @NonNull
  public final AppCompatTextView tvDetailPriceTotal;

  @NonNull
  public final AppCompatTextView tvDetailPriceUnit;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPayInfoDetail;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPriceCalculated;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvRenewCount;

  @NonNull
  public final AppCompatTextView tvSkuIntroduction;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the parameter order must match the call in bind exactly, since many neighbours share a type
   * and a swapped pair would still compile.
   */
  private TransactionActivityDealIpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAgreement, @NonNull AppCompatEditText etSubscribeCount,
      @NonNull AppCompatImageView ivDetailArrow, @NonNull AppCompatImageView ivDetailClose,
      @NonNull AppCompatImageView ivIpAdd, @NonNull AppCompatImageView ivIpSubtract,
      @NonNull AppCompatImageView ivMask, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull RelativeLayout llPayInfo, @NonNull LinearLayout llPaymentDetail,
      @NonNull LinearLayout llRegionSelector, @NonNull LinearLayout llSubscriptionOptions,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlPayBottomBar,
      @NonNull RelativeLayout rlPayMode, @NonNull RelativeLayout rlRenewCount,
      @NonNull RelativeLayout rlSubscribeCount, @NonNull HorizontalRecyclerView rvIpGoods,
      @NonNull HorizontalRecyclerView rvIpQuality, @NonNull HorizontalRecyclerView rvIpType,
      @NonNull HorizontalRecyclerView rvPayMode, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvDetailGoodsCount,
      @NonNull AppCompatTextView tvDetailGoodsName, @NonNull AppCompatTextView tvDetailPriceTotal,
      @NonNull AppCompatTextView tvDetailPriceUnit, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvPayInfoDetail, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPriceCalculated, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvRenewCount, @NonNull AppCompatTextView tvSkuIntroduction) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etSubscribeCount = etSubscribeCount;
    this.ivDetailArrow = ivDetailArrow;
    this.ivDetailClose = ivDetailClose;
    this.ivIpAdd = ivIpAdd;
    this.ivIpSubtract = ivIpSubtract;
    this.ivMask = ivMask;
    this.layoutStatus = layoutStatus;
    this.llPayInfo = llPayInfo;
    this.llPaymentDetail = llPaymentDetail;
    this.llRegionSelector = llRegionSelector;
    this.llSubscriptionOptions = llSubscriptionOptions;
    this.rlAgreement = rlAgreement;
    this.rlPayBottomBar = rlPayBottomBar;
    this.rlPayMode = rlPayMode;
    this.rlRenewCount = rlRenewCount;
    this.rlSubscribeCount = rlSubscribeCount;
    this.rvIpGoods = rvIpGoods;
    this.rvIpQuality = rvIpQuality;
    this.rvIpType = rvIpType;
    this.rvPayMode = rvPayMode;
    this.tvAgreement = tvAgreement;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvDetailGoodsCount = tvDetailGoodsCount;
    this.tvDetailGoodsName = tvDetailGoodsName;
    this.tvDetailPriceTotal = tvDetailPriceTotal;
    this.tvDetailPriceUnit = tvDetailPriceUnit;
    this.tvPay = tvPay;
    this.tvPayInfoDetail = tvPayInfoDetail;
    this.tvPayMode = tvPayMode;
    this.tvPriceCalculated = tvPriceCalculated;
    this.tvRegion = tvRegion;
    this.tvRenewCount = tvRenewCount;
    this.tvSkuIntroduction = tvSkuIntroduction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityDealIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityDealIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent is used only to build layout
    // parameters, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.transaction_activity_deal_ip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the view is added before bind
      // runs, so if a child is missing the call throws while the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityDealIpBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID being looked up survives the break and can be
    // turned into the error message afterwards.
    int id;
    // Every lookup either succeeds and falls through to the next one or breaks out here, so the
    // return at the end of the block is reached only when all required children exist.
    missingId: {
      id = R.id.cb_agreement;
      // A view found under this ID but of another class fails at this assignment with a
      // ClassCastException, not with the missing-view message at the end.
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_subscribe_count;
      AppCompatEditText etSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (etSubscribeCount == null) {
        break missingId;
      }

      id = R.id.iv_detail_arrow;
      AppCompatImageView ivDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailArrow == null) {
        break missingId;
      }

      id = R.id.iv_detail_close;
      AppCompatImageView ivDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailClose == null) {
        break missingId;
      }

      id = R.id.iv_ip_add;
      AppCompatImageView ivIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivIpAdd == null) {
        break missingId;
      }

      id = R.id.iv_ip_subtract;
      AppCompatImageView ivIpSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivIpSubtract == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Looked up as a plain View and handed to BaseLayoutStatusBinding.bind on the next step, so
      // this block only checks that the included layout is present.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later child
      // turns out to be missing and the whole call then throws.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_pay_info;
      RelativeLayout llPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPayInfo == null) {
        break missingId;
      }

      id = R.id.ll_payment_detail;
      LinearLayout llPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDetail == null) {
        break missingId;
      }

      id = R.id.ll_region_selector;
      LinearLayout llRegionSelector = ViewBindings.findChildViewById(rootView, id);
      if (llRegionSelector == null) {
        break missingId;
      }

      id = R.id.ll_subscription_options;
      LinearLayout llSubscriptionOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionOptions == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_pay_bottom_bar;
      RelativeLayout rlPayBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPayBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_pay_mode;
      RelativeLayout rlPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPayMode == null) {
        break missingId;
      }

      id = R.id.rl_renew_count;
      RelativeLayout rlRenewCount = ViewBindings.findChildViewById(rootView, id);
      if (rlRenewCount == null) {
        break missingId;
      }

      id = R.id.rl_subscribe_count;
      RelativeLayout rlSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscribeCount == null) {
        break missingId;
      }

      // The four HorizontalRecyclerView lookups follow the same pattern; only the references are
      // captured here, and adapters or data are not touched.
      id = R.id.rv_ip_goods;
      HorizontalRecyclerView rvIpGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvIpGoods == null) {
        break missingId;
      }

      id = R.id.rv_ip_quality;
      HorizontalRecyclerView rvIpQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvIpQuality == null) {
        break missingId;
      }

      id = R.id.rv_ip_type;
      HorizontalRecyclerView rvIpType = ViewBindings.findChildViewById(rootView, id);
      if (rvIpType == null) {
        break missingId;
      }

      id = R.id.rv_pay_mode;
      HorizontalRecyclerView rvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_count;
      AppCompatTextView tvDetailGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_name;
      AppCompatTextView tvDetailGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_total;
      AppCompatTextView tvDetailPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_unit;
      AppCompatTextView tvDetailPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_info_detail;
      AppCompatTextView tvPayInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfoDetail == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      AppCompatTextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_price_calculated;
      AppCompatTextView tvPriceCalculated = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCalculated == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_renew_count;
      AppCompatTextView tvRenewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewCount == null) {
        break missingId;
      }

      // Last lookup in the chain; if tv_sku_introduction is the only absent view, every earlier
      // check passes and the error names this ID.
      id = R.id.tv_sku_introduction;
      AppCompatTextView tvSkuIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuIntroduction == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view message.
      return new TransactionActivityDealIpBinding((RelativeLayout) rootView, cbAgreement,
          etSubscribeCount, ivDetailArrow, ivDetailClose, ivIpAdd, ivIpSubtract, ivMask,
          binding_layoutStatus, llPayInfo, llPaymentDetail, llRegionSelector, llSubscriptionOptions,
          rlAgreement, rlPayBottomBar, rlPayMode, rlRenewCount, rlSubscribeCount, rvIpGoods,
          rvIpQuality, rvIpType, rvPayMode, tvAgreement, tvCoinSymbol, tvDetailGoodsCount,
          tvDetailGoodsName, tvDetailPriceTotal, tvDetailPriceUnit, tvPay, tvPayInfoDetail,
          tvPayMode, tvPriceCalculated, tvRegion, tvRenewCount, tvSkuIntroduction);
    }
    // Converts the numeric ID left in id into its resource name in package:type/entry form, so a
    // missing rv_pay_mode yields a message ending in its full resource name rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
