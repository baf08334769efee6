/*
 * Wraps one inflated list-item layout whose root is a RelativeLayout holding a text view, and
 * gives typed references to both. A caller either uses one of the inflate overloads, which end in
 * bind, or passes an already inflated root straight to bind. bind looks up the child by ID, and
 * the binding then only hands out the views it was built with.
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

/**
 * A view binding class for the layout transaction_item_redeem_fial_type.xml.
 */
public final class TransactionItemRedeemFialTypeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind sets it to the same object as
   * rlFailTypeItem.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlFailTypeItem;

  @NonNull
  public final AppCompatTextView tvFailType;

  private TransactionItemRedeemFialTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlFailTypeItem, @NonNull AppCompatTextView tvFailType) {
    this.rootView = rootView;
    this.rlFailTypeItem = rlFailTypeItem;
    this.tvFailType = tvFailType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemRedeemFialTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemRedeemFialTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Adding the root is
    // left to the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_item_redeem_fial_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemRedeemFialTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout rlFailTypeItem = (RelativeLayout) rootView;

      id = R.id.tv_fail_type;
      AppCompatTextView tvFailType = ViewBindings.findChildViewById(rootView, id);
      if (tvFailType == null) {
        break missingId;
      }

      return new TransactionItemRedeemFialTypeBinding((RelativeLayout) rootView, rlFailTypeItem,
          tvFailType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
