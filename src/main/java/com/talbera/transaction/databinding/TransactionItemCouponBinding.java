/*
 * Gives typed access to the views of the coupon list item layout, each found once and kept in a
 * final field. Both inflate overloads end in bind, which walks the required ids in a fixed order
 * and builds the binding only when every lookup succeeds. The first missing id stops the walk and
 * is named in a NullPointerException. The root must be a RelativeLayout, and rlCouponBar is that
 * same root rather than a child, so it and getRoot() return one object.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.transaction.R;

public final class TransactionItemCouponBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(), which narrows the ViewBinding return type from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  /**
   * Not a child lookup: bind stores the root view itself here, so changing its padding, background
   * or visibility changes the whole item.
   */
  @NonNull
  public final RelativeLayout rlCouponBar;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final TextView tvActuatingRange;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvIndate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvToUse;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vUseLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument; nothing
   * is validated here.
   */
  private TransactionItemCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbSelect, @NonNull RelativeLayout rlCouponBar,
      @NonNull RelativeLayout rlDiscount, @NonNull TextView tvActuatingRange,
      @NonNull TextView tvCouponName, @NonNull TextView tvDiscount, @NonNull TextView tvIndate,
      @NonNull TextView tvStatus, @NonNull TextView tvToUse, @NonNull AppCompatTextView tvType,
      @NonNull TextView tvUnit, @NonNull View vLine, @NonNull View vUseLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.rlCouponBar = rlCouponBar;
    this.rlDiscount = rlDiscount;
    this.tvActuatingRange = tvActuatingRange;
    this.tvCouponName = tvCouponName;
    this.tvDiscount = tvDiscount;
    this.tvIndate = tvIndate;
    this.tvStatus = tvStatus;
    this.tvToUse = tvToUse;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
    this.vLine = vLine;
    this.vUseLine = vUseLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params; list items
   * should use the three-argument form with their container.
   */
  @NonNull
  public static TransactionItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params and the returned view is
    // this item's root, which bind needs; attaching during inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.transaction_item_coupon, parent, false);
    // True with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. A view of the wrong class fails with
   * ClassCastException at its typed assignment, since the generic lookup casts to the local's
   * type.
   */
  @NonNull
  public static TransactionItemCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // Cast, not looked up; it runs after cb_select is found, so a non-RelativeLayout root fails
      // here with ClassCastException before the other ids are checked.
      RelativeLayout rlCouponBar = (RelativeLayout) rootView;

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.tv_actuating_range;
      TextView tvActuatingRange = ViewBindings.findChildViewById(rootView, id);
      if (tvActuatingRange == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      // Order decides the message: if tv_discount and tv_status are both missing, the walk stops
      // here and only tv_discount is named.
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_indate;
      TextView tvIndate = ViewBindings.findChildViewById(rootView, id);
      if (tvIndate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_use;
      TextView tvToUse = ViewBindings.findChildViewById(rootView, id);
      if (tvToUse == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_use_line;
      View vUseLine = ViewBindings.findChildViewById(rootView, id);
      if (vUseLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new TransactionItemCouponBinding((RelativeLayout) rootView, cbSelect, rlCouponBar,
          rlDiscount, tvActuatingRange, tvCouponName, tvDiscount, tvIndate, tvStatus, tvToUse,
          tvType, tvUnit, vLine, vUseLine);
    }
    // getResourceName turns the id of the failed lookup into its package:type/entry name, so the
    // message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
