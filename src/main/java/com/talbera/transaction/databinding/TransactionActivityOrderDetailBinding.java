/*
 * Holds typed references to the views of the transaction_activity_order_detail layout, whose root
 * is a RelativeLayout. The two inflate overloads create the view tree and hand its root to bind,
 * which looks up twenty-seven required children by id in a fixed order. The first lookup that
 * returns null aborts the whole bind, and an exception names that id. When every lookup succeeds,
 * the private constructor stores each view in a final public field, so a binding never holds a
 * partial set of views. Unlike the filtrate binding, no child here is wrapped in a nested binding;
 * every field is a plain view.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from inflate or bind, because the constructor is private; getRoot returns
 * the RelativeLayout root to meet the ViewBinding contract.
 */
public final class TransactionActivityOrderDetailBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; its RelativeLayout type matches the cast in bind, so a
   * layout whose root is another class cannot be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llInstanceCheck;

  @NonNull
  public final LinearLayout llOrderCopy;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final LinearLayout llProxyCheck;

  @NonNull
  public final LinearLayout llTitlePrice;

  /**
   * Looked up by the camel-case id refreshLayout, the same id name the filtrate binding uses. Each
   * binding resolves it only within its own root, so the two do not clash.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDealType;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvGoodsType;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvOrderCode;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @NonNull
  public final AppCompatTextView tvOsVersion;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProxyName;

  @NonNull
  public final AppCompatTextView tvProxyQuality;

  @NonNull
  public final AppCompatTextView tvProxyType;

  @NonNull
  public final AppCompatTextView tvTipStatus;

  /**
   * The tvTitle fields are distinct required views from the value views such as tvInstanceCode and
   * tvOsVersion; bind fails if any single one is absent.
   */
  @NonNull
  public final AppCompatTextView tvTitleInstance;

  @NonNull
  public final AppCompatTextView tvTitleOsVersion;

  @NonNull
  public final AppCompatTextView tvTitlePrice;

  @NonNull
  public final AppCompatTextView tvTitleProxyAddress;

  @NonNull
  public final AppCompatTextView tvTitleProxyQuality;

  @NonNull
  public final AppCompatTextView tvTitleProxyType;

  /**
   * Only assigns; bind, the sole caller, passes each argument only after its null check, so no
   * field can be null.
   */
  private TransactionActivityOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llInstanceCheck, @NonNull LinearLayout llOrderCopy,
      @NonNull LinearLayout llOrderInfo, @NonNull LinearLayout llProxyCheck,
      @NonNull LinearLayout llTitlePrice, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvDealType, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvGoodsType, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvOrderCode, @NonNull AppCompatTextView tvOrderTime,
      @NonNull AppCompatTextView tvOsVersion, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvProxyName,
      @NonNull AppCompatTextView tvProxyQuality, @NonNull AppCompatTextView tvProxyType,
      @NonNull AppCompatTextView tvTipStatus, @NonNull AppCompatTextView tvTitleInstance,
      @NonNull AppCompatTextView tvTitleOsVersion, @NonNull AppCompatTextView tvTitlePrice,
      @NonNull AppCompatTextView tvTitleProxyAddress,
      @NonNull AppCompatTextView tvTitleProxyQuality,
      @NonNull AppCompatTextView tvTitleProxyType) {
    this.rootView = rootView;
    this.llInstanceCheck = llInstanceCheck;
    this.llOrderCopy = llOrderCopy;
    this.llOrderInfo = llOrderInfo;
    this.llProxyCheck = llProxyCheck;
    this.llTitlePrice = llTitlePrice;
    this.refreshLayout = refreshLayout;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvCount = tvCount;
    this.tvDealType = tvDealType;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsType = tvGoodsType;
    this.tvInstanceCode = tvInstanceCode;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderTime = tvOrderTime;
    this.tvOsVersion = tvOsVersion;
    this.tvPayMode = tvPayMode;
    this.tvPrice = tvPrice;
    this.tvProxyName = tvProxyName;
    this.tvProxyQuality = tvProxyQuality;
    this.tvProxyType = tvProxyType;
    this.tvTipStatus = tvTipStatus;
    this.tvTitleInstance = tvTitleInstance;
    this.tvTitleOsVersion = tvTitleOsVersion;
    this.tvTitlePrice = tvTitlePrice;
    this.tvTitleProxyAddress = tvTitleProxyAddress;
    this.tvTitleProxyQuality = tvTitleProxyQuality;
    this.tvTitleProxyType = tvTitleProxyType;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind; the binding never replaces it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no container layout params
   * until the caller places it.
   */
  @NonNull
  public static TransactionActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. The optional
    // parent only supplies layout params, and attachment happens below through addView.
    View root = inflater.inflate(R.layout.transaction_activity_order_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains every required id under rootView. The view need not come
   * from inflate, but its root must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static TransactionActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break jumps past the return to the code after this block, with id left at the id of the
    // failed lookup. For example, if the five ll lookups and refreshLayout succeed but
    // tv_coin_symbol is missing, id equals R.id.tv_coin_symbol, and that is the name reported.
    missingId: {
      id = R.id.ll_instance_check;
      LinearLayout llInstanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (llInstanceCheck == null) {
        break missingId;
      }

      id = R.id.ll_order_copy;
      LinearLayout llOrderCopy = ViewBindings.findChildViewById(rootView, id);
      if (llOrderCopy == null) {
        break missingId;
      }

      id = R.id.ll_order_info;
      LinearLayout llOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll_proxy_check;
      LinearLayout llProxyCheck = ViewBindings.findChildViewById(rootView, id);
      if (llProxyCheck == null) {
        break missingId;
      }

      id = R.id.ll_title_price;
      LinearLayout llTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (llTitlePrice == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several views are missing, because only
      // the first failure is reached.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      id = R.id.tv_goods_type;
      AppCompatTextView tvGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsType == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_order_code;
      AppCompatTextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      AppCompatTextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_os_version;
      AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersion == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      AppCompatTextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_proxy_name;
      AppCompatTextView tvProxyName = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyName == null) {
        break missingId;
      }

      id = R.id.tv_proxy_quality;
      AppCompatTextView tvProxyQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyQuality == null) {
        break missingId;
      }

      id = R.id.tv_proxy_type;
      AppCompatTextView tvProxyType = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyType == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      AppCompatTextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_instance;
      AppCompatTextView tvTitleInstance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstance == null) {
        break missingId;
      }

      id = R.id.tv_title_os_version;
      AppCompatTextView tvTitleOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOsVersion == null) {
        break missingId;
      }

      id = R.id.tv_title_price;
      AppCompatTextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice == null) {
        break missingId;
      }

      id = R.id.tv_title_proxy_address;
      AppCompatTextView tvTitleProxyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_proxy_quality;
      AppCompatTextView tvTitleProxyQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyQuality == null) {
        break missingId;
      }

      // Last of the twenty-seven checks; passing it is the only way to reach the constructor.
      id = R.id.tv_title_proxy_type;
      AppCompatTextView tvTitleProxyType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyType == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, and the cast assumes the root type
      // described for bind.
      return new TransactionActivityOrderDetailBinding((RelativeLayout) rootView, llInstanceCheck,
          llOrderCopy, llOrderInfo, llProxyCheck, llTitlePrice, refreshLayout, tvCoinSymbol,
          tvCount, tvDealType, tvGoodsName, tvGoodsType, tvInstanceCode, tvOrderCode, tvOrderTime,
          tvOsVersion, tvPayMode, tvPrice, tvProxyName, tvProxyQuality, tvProxyType, tvTipStatus,
          tvTitleInstance, tvTitleOsVersion, tvTitlePrice, tvTitleProxyAddress, tvTitleProxyQuality,
          tvTitleProxyType);
    }
    // Converts the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that names the missing view, so a layout that lacks a
    // required id fails at bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
