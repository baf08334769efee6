/*
 * Builds a typed holder for the order-filter dialog layout's views, either by inflating the layout
 * or by binding an existing tree. inflate feeds the root to bind. bind casts the root to
 * ConstraintLayout, then looks up twelve children in field-name order and passes them to the
 * private constructor, with the root in both the rootView and clDialog slots. An absent child
 * stops the lookup and raises NullPointerException with its resource name. Otherwise every field
 * is set once and is never null.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionDialogFiltrateOrderBinding implements ViewBinding {
  /**
   * Same object as clDialog, and it is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final GridLayout glGoodsType;

  @NonNull
  public final GridLayout glOrderType;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvInstance;

  @NonNull
  public final AppCompatTextView tvIp;

  @NonNull
  public final AppCompatTextView tvRenew;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvSubscription;

  @NonNull
  public final AppCompatTextView tvTitleGoodsType;

  @NonNull
  public final AppCompatTextView tvTitleOrderType;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private TransactionDialogFiltrateOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull GridLayout glGoodsType,
      @NonNull GridLayout glOrderType, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llButtons, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvInstance, @NonNull AppCompatTextView tvIp,
      @NonNull AppCompatTextView tvRenew, @NonNull AppCompatTextView tvReset,
      @NonNull AppCompatTextView tvSubscription, @NonNull AppCompatTextView tvTitleGoodsType,
      @NonNull AppCompatTextView tvTitleOrderType) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.glGoodsType = glGoodsType;
    this.glOrderType = glOrderType;
    this.ivClose = ivClose;
    this.llButtons = llButtons;
    this.tvConfirm = tvConfirm;
    this.tvInstance = tvInstance;
    this.tvIp = tvIp;
    this.tvRenew = tvRenew;
    this.tvReset = tvReset;
    this.tvSubscription = tvSubscription;
    this.tvTitleGoodsType = tvTitleGoodsType;
    this.tvTitleOrderType = tvTitleOrderType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDialogFiltrateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDialogFiltrateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from returning the parent instead of the layout root.
    // The optional addView below gives the same attachment while bind still gets the layout root.
    View root = inflater.inflate(R.layout.transaction_dialog_filtrate_order, parent, false);
    // parent is nullable in the signature but must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDialogFiltrateOrderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so leaving the block by break carries the failing ID
    // to the message below. The first absent view in this order wins: with both tv_ip and tv_reset
    // missing, tv_ip is reported.
    missingId: {
      // This cast comes before any lookup, so a root of another class fails with
      // ClassCastException even if every child is present. clDialog is taken to be the root rather
      // than searched for, since findChildViewById looks only below the root.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.gl_goods_type;
      // A view with this ID that is not an androidx GridLayout throws ClassCastException on
      // assignment instead of being treated as missing.
      GridLayout glGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (glGoodsType == null) {
        break missingId;
      }

      id = R.id.gl_order_type;
      GridLayout glOrderType = ViewBindings.findChildViewById(rootView, id);
      if (glOrderType == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_instance;
      AppCompatTextView tvInstance = ViewBindings.findChildViewById(rootView, id);
      if (tvInstance == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      AppCompatTextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      AppCompatTextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      AppCompatTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_title_goods_type;
      AppCompatTextView tvTitleGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoodsType == null) {
        break missingId;
      }

      id = R.id.tv_title_order_type;
      AppCompatTextView tvTitleOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOrderType == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as clDialog.
      return new TransactionDialogFiltrateOrderBinding((ConstraintLayout) rootView, clDialog,
          glGoodsType, glOrderType, ivClose, llButtons, tvConfirm, tvInstance, tvIp, tvRenew,
          tvReset, tvSubscription, tvTitleGoodsType, tvTitleOrderType);
    }
    // The resource name has package:type/entry form, so the message ends in, for example,
    // id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
