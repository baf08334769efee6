/*
 * Binds the redeem-code menu layout to typed fields: two RelativeLayout entries for adding and for
 * renewing, and a title text for each. inflate builds the tree from the layout resource and hands
 * its root to bind. bind checks the four children in order and returns a binding only when all are
 * present, and otherwise throws with the first missing id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlExchangeAdd;

  @NonNull
  public final RelativeLayout rlExchangeRenewal;

  @NonNull
  public final TextView tvTitlePurchase;

  @NonNull
  public final TextView tvTitleRenew;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private TransactionActivityRedeemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlExchangeAdd, @NonNull RelativeLayout rlExchangeRenewal,
      @NonNull TextView tvTitlePurchase, @NonNull TextView tvTitleRenew) {
    this.rootView = rootView;
    this.rlExchangeAdd = rlExchangeAdd;
    this.rlExchangeRenewal = rlExchangeRenewal;
    this.tvTitlePurchase = tvTitlePurchase;
    this.tvTitleRenew = tvTitleRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the value passed to bind is the layout root and not the parent.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_activity_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityRedeemCodeBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // A failed lookup breaks straight to the throw, so a tree lacking tv_title_purchase is
    // reported by that name even if tv_title_renew is also absent.
    missingId: {
      id = R.id.rl_exchange_add;
      RelativeLayout rlExchangeAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeAdd == null) {
        break missingId;
      }

      id = R.id.rl_exchange_renewal;
      RelativeLayout rlExchangeRenewal = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeRenewal == null) {
        break missingId;
      }

      id = R.id.tv_title_purchase;
      TextView tvTitlePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePurchase == null) {
        break missingId;
      }

      id = R.id.tv_title_renew;
      TextView tvTitleRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRenew == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown after
      // all checks pass.
      return new TransactionActivityRedeemCodeBinding((LinearLayout) rootView, rlExchangeAdd,
          rlExchangeRenewal, tvTitlePurchase, tvTitleRenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
