/*
 * Builds a typed holder for the pay-method dialog's views, either by inflating its layout or by
 * binding an existing tree. bind checks eight descendants in field-name order, treats
 * payMethodLayout as the root, and passes them all to the private constructor. As a result, a
 * returned instance has every view field non-null. The first absent child ends construction with a
 * NullPointerException naming its resource.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

public final class TransactionDialogRetainPayMethodBinding implements ViewBinding {
  /**
   * Same object as payMethodLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final HorizontalRecyclerView dialogRvPayMode;

  @NonNull
  public final RelativeLayout payMethodLayout;

  @NonNull
  public final AppCompatTextView payMethodTag;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Declared as TextView, so bind accepts any TextView subclass under tv_pay, unlike the fields
   * typed AppCompatTextView.
   */
  @NonNull
  public final TextView tvPay;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnit;

  /**
   * Private; only bind calls it, once every argument is known non-null.
   */
  private TransactionDialogRetainPayMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView close, @NonNull HorizontalRecyclerView dialogRvPayMode,
      @NonNull RelativeLayout payMethodLayout, @NonNull AppCompatTextView payMethodTag,
      @NonNull LinearLayout priceLayout, @NonNull TextView tvPay, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnit) {
    this.rootView = rootView;
    this.close = close;
    this.dialogRvPayMode = dialogRvPayMode;
    this.payMethodLayout = payMethodLayout;
    this.payMethodTag = payMethodTag;
    this.priceLayout = priceLayout;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDialogRetainPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root comes back unattached with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDialogRetainPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind always gets the layout root here, because attaching, when asked, is done by the addView
    // below.
    View root = inflater.inflate(R.layout.transaction_dialog_retain_pay_method, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDialogRetainPayMethodBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. Lookups follow
    // field-name order: with close and tv_unit both absent, close is reported.
    missingId: {
      id = R.id.close;
      // A root that is not a ViewGroup makes this first lookup return null, so it is reported as
      // missing close.
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_rv_pay_mode;
      HorizontalRecyclerView dialogRvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (dialogRvPayMode == null) {
        break missingId;
      }

      // The root is the payMethodLayout field. It is never searched for, since findChildViewById
      // looks only below the root, and a ViewGroup root of another type fails this cast with
      // ClassCastException.
      RelativeLayout payMethodLayout = (RelativeLayout) rootView;

      id = R.id.pay_method_tag;
      AppCompatTextView payMethodTag = ViewBindings.findChildViewById(rootView, id);
      if (payMethodTag == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new TransactionDialogRetainPayMethodBinding((RelativeLayout) rootView, close,
          dialogRvPayMode, payMethodLayout, payMethodTag, priceLayout, tvPay, tvPrice, tvTitle,
          tvUnit);
    }
    // The message carries the package:type/entry name, for example ending in id/tv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
