/*
 * Wraps the product-page layout in an object that holds typed references to its views, so callers
 * reach each widget through a field instead of repeated id lookups. Both inflate overloads end in
 * bind. bind looks up every required id under the root, wraps three included sub-layouts in their
 * own binding types and hands all results to the private constructor. bind fails with a
 * NullPointerException naming the first id it cannot find, so an instance exists only when every
 * lookup succeeded. After construction the fields never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

/**
 * Instances only hold references: every field is final and set once by the private constructor.
 * Only bind calls that constructor, so the only way to get an instance is bind or an inflate
 * overload that ends in it.
 */
public final class TransactionFragmentProductBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it receives, so
   * the layout's top element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final AppCompatEditText etGoodsCount;

  /**
   * Not a view but the binding of an included sub-layout. bind found the include's root by id and
   * passed it to that type's own bind, so the inner views are reached through this object's
   * fields.
   */
  @NonNull
  public final TransactionLayoutSystemVersionBinding iOsVersion;

  /**
   * The same kind of nested binding as iOsVersion, for the include with id i_product_select.
   */
  @NonNull
  public final TransactionLayoutProductSelectBinding iProductSelect;

  @NonNull
  public final AppCompatImageView ivDetailArrow;

  @NonNull
  public final AppCompatImageView ivDetailClose;

  @NonNull
  public final AppCompatImageView ivGoodsAdd;

  @NonNull
  public final AppCompatImageView ivGoodsSubtract;

  @NonNull
  public final AppCompatImageView ivMask;

  /**
   * Also a nested binding, but its type is imported from a different package than the other
   * binding classes used here.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  /**
   * Declared as RelativeLayout, unlike the two LinearLayout fields that follow. bind assigns the
   * looked-up view to this type, so the layout element must be a RelativeLayout or that assignment
   * throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPayInfo;

  @NonNull
  public final LinearLayout llPaymentDetail;

  @NonNull
  public final LinearLayout llProductDetails;

  @NonNull
  public final NestedScrollView nsvProductContent;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlGoodsCount;

  @NonNull
  public final RelativeLayout rlInstanceCount;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final RelativeLayout rlPayMode;

  /**
   * bind only locates this list and the two below it. Adapters and anything else they need are
   * left for the caller to set.
   */
  @NonNull
  public final HorizontalRecyclerView rvGoodsRecommend;

  @NonNull
  public final HorizontalRecyclerView rvPayMode;

  @NonNull
  public final HorizontalRecyclerView rvProductAttribute;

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
  public final AppCompatTextView tvGoodsTitle;

  @NonNull
  public final AppCompatTextView tvInstanceCount;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPayInfoDetail;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPriceCalculated;

  @NonNull
  public final AppCompatTextView tvRulesTip;

  @NonNull
  public final AppCompatTextView tvSkuIntroduction;

  @NonNull
  public final AppCompatTextView tvTitleCount;

  @NonNull
  public final AppCompatTextView tvTitleInstanceCount;

  /**
   * Only stores references and does no checks. It relies on bind having already turned every null
   * lookup into an exception, which is why it is private.
   */
  private TransactionFragmentProductBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAgreement, @NonNull AppCompatEditText etGoodsCount,
      @NonNull TransactionLayoutSystemVersionBinding iOsVersion,
      @NonNull TransactionLayoutProductSelectBinding iProductSelect,
      @NonNull AppCompatImageView ivDetailArrow, @NonNull AppCompatImageView ivDetailClose,
      @NonNull AppCompatImageView ivGoodsAdd, @NonNull AppCompatImageView ivGoodsSubtract,
      @NonNull AppCompatImageView ivMask, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull RelativeLayout llPayInfo, @NonNull LinearLayout llPaymentDetail,
      @NonNull LinearLayout llProductDetails, @NonNull NestedScrollView nsvProductContent,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlGoodsCount,
      @NonNull RelativeLayout rlInstanceCount, @NonNull RelativeLayout rlPay,
      @NonNull RelativeLayout rlPayMode, @NonNull HorizontalRecyclerView rvGoodsRecommend,
      @NonNull HorizontalRecyclerView rvPayMode,
      @NonNull HorizontalRecyclerView rvProductAttribute, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvDetailGoodsCount,
      @NonNull AppCompatTextView tvDetailGoodsName, @NonNull AppCompatTextView tvDetailPriceTotal,
      @NonNull AppCompatTextView tvDetailPriceUnit, @NonNull AppCompatTextView tvGoodsTitle,
      @NonNull AppCompatTextView tvInstanceCount, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvPayInfoDetail, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPriceCalculated, @NonNull AppCompatTextView tvRulesTip,
      @NonNull AppCompatTextView tvSkuIntroduction, @NonNull AppCompatTextView tvTitleCount,
      @NonNull AppCompatTextView tvTitleInstanceCount) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etGoodsCount = etGoodsCount;
    this.iOsVersion = iOsVersion;
    this.iProductSelect = iProductSelect;
    this.ivDetailArrow = ivDetailArrow;
    this.ivDetailClose = ivDetailClose;
    this.ivGoodsAdd = ivGoodsAdd;
    this.ivGoodsSubtract = ivGoodsSubtract;
    this.ivMask = ivMask;
    this.layoutStatus = layoutStatus;
    this.llPayInfo = llPayInfo;
    this.llPaymentDetail = llPaymentDetail;
    this.llProductDetails = llProductDetails;
    this.nsvProductContent = nsvProductContent;
    this.rlAgreement = rlAgreement;
    this.rlGoodsCount = rlGoodsCount;
    this.rlInstanceCount = rlInstanceCount;
    this.rlPay = rlPay;
    this.rlPayMode = rlPayMode;
    this.rvGoodsRecommend = rvGoodsRecommend;
    this.rvPayMode = rvPayMode;
    this.rvProductAttribute = rvProductAttribute;
    this.tvAgreement = tvAgreement;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvDetailGoodsCount = tvDetailGoodsCount;
    this.tvDetailGoodsName = tvDetailGoodsName;
    this.tvDetailPriceTotal = tvDetailPriceTotal;
    this.tvDetailPriceUnit = tvDetailPriceUnit;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvInstanceCount = tvInstanceCount;
    this.tvPay = tvPay;
    this.tvPayInfoDetail = tvPayInfoDetail;
    this.tvPayMode = tvPayMode;
    this.tvPriceCalculated = tvPriceCalculated;
    this.tvRulesTip = tvRulesTip;
    this.tvSkuIntroduction = tvSkuIntroduction;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleInstanceCount = tvTitleInstanceCount;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and its layout parameters from the
    // XML are not applied. The caller must add it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, when given, only supplies layout
    // parameters, and inflate returns the new root itself rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.transaction_fragment_product, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate, provided it is a RelativeLayout
   * that contains every required id.
   */
  @NonNull
  public static TransactionFragmentProductBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, and the first null ends the search. For
      // example, if both cb_agreement and tv_pay are absent, the error names cb_agreement.
      id = R.id.cb_agreement;
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_goods_count;
      AppCompatEditText etGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (etGoodsCount == null) {
        break missingId;
      }

      id = R.id.i_os_version;
      // Fetched as a plain View because it is wrapped by its own binding type below rather than
      // stored directly.
      View iOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (iOsVersion == null) {
        break missingId;
      }
      // This nested bind runs before the remaining ids are checked, so anything it raises
      // propagates out of this method ahead of later lookups.
      TransactionLayoutSystemVersionBinding binding_iOsVersion = TransactionLayoutSystemVersionBinding.bind(iOsVersion);

      id = R.id.i_product_select;
      View iProductSelect = ViewBindings.findChildViewById(rootView, id);
      if (iProductSelect == null) {
        break missingId;
      }
      TransactionLayoutProductSelectBinding binding_iProductSelect = TransactionLayoutProductSelectBinding.bind(iProductSelect);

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

      id = R.id.iv_goods_add;
      AppCompatImageView ivGoodsAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsAdd == null) {
        break missingId;
      }

      id = R.id.iv_goods_subtract;
      AppCompatImageView ivGoodsSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsSubtract == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Wrapped at once, like the two includes above, before the lookups that follow.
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

      id = R.id.ll_product_details;
      LinearLayout llProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (llProductDetails == null) {
        break missingId;
      }

      id = R.id.nsv_product_content;
      NestedScrollView nsvProductContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvProductContent == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_goods_count;
      RelativeLayout rlGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsCount == null) {
        break missingId;
      }

      id = R.id.rl_instance_count;
      RelativeLayout rlInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceCount == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rl_pay_mode;
      RelativeLayout rlPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPayMode == null) {
        break missingId;
      }

      id = R.id.rv_goods_recommend;
      HorizontalRecyclerView rvGoodsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsRecommend == null) {
        break missingId;
      }

      id = R.id.rv_pay_mode;
      HorizontalRecyclerView rvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rvPayMode == null) {
        break missingId;
      }

      id = R.id.rv_product_attribute;
      HorizontalRecyclerView rvProductAttribute = ViewBindings.findChildViewById(rootView, id);
      if (rvProductAttribute == null) {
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

      id = R.id.tv_goods_title;
      AppCompatTextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_instance_count;
      AppCompatTextView tvInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCount == null) {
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

      id = R.id.tv_rules_tip;
      AppCompatTextView tvRulesTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesTip == null) {
        break missingId;
      }

      id = R.id.tv_sku_introduction;
      AppCompatTextView tvSkuIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      AppCompatTextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = R.id.tv_title_instance_count;
      AppCompatTextView tvTitleInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstanceCount == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView throws a
      // ClassCastException if the root is not a RelativeLayout, and the labeled block does not
      // turn that into the missing-view error.
      return new TransactionFragmentProductBinding((RelativeLayout) rootView, cbAgreement,
          etGoodsCount, binding_iOsVersion, binding_iProductSelect, ivDetailArrow, ivDetailClose,
          ivGoodsAdd, ivGoodsSubtract, ivMask, binding_layoutStatus, llPayInfo, llPaymentDetail,
          llProductDetails, nsvProductContent, rlAgreement, rlGoodsCount, rlInstanceCount, rlPay,
          rlPayMode, rvGoodsRecommend, rvPayMode, rvProductAttribute, tvAgreement, tvCoinSymbol,
          tvDetailGoodsCount, tvDetailGoodsName, tvDetailPriceTotal, tvDetailPriceUnit,
          tvGoodsTitle, tvInstanceCount, tvPay, tvPayInfoDetail, tvPayMode, tvPriceCalculated,
          tvRulesTip, tvSkuIntroduction, tvTitleCount, tvTitleInstanceCount);
    }
    // Runs only after a break, because the block otherwise returns. getResourceName turns the
    // numeric id into a readable name of the form package:type/entry, for example one ending in
    // id/tv_pay when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException rather than a resource error, so callers that catch the
    // failure must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
