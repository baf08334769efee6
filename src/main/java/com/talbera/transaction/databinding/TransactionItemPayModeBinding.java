/*
 * Binds a pay-mode list row, exposing its selection checkbox, icon, name text and the root
 * RelativeLayout as typed fields. inflate inflates the row layout and passes it to bind. bind
 * looks up the children by id in a fixed order, reuses the root for rlPayItem, and only then
 * constructs the binding. Construction is private, so every instance comes from bind with all four
 * fields non-null.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemPayModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbPaySelect;

  @NonNull
  public final AppCompatImageView ivPayIcon;

  /**
   * Refers to the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlPayItem;

  @NonNull
  public final AppCompatTextView tvPayName;

  private TransactionItemPayModeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbPaySelect, @NonNull AppCompatImageView ivPayIcon,
      @NonNull RelativeLayout rlPayItem, @NonNull AppCompatTextView tvPayName) {
    this.rootView = rootView;
    this.cbPaySelect = cbPaySelect;
    this.ivPayIcon = ivPayIcon;
    this.rlPayItem = rlPayItem;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and is added to parent afterwards only when attachToParent is
    // true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.transaction_item_pay_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemPayModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_pay_select;
      AppCompatCheckBox cbPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (cbPaySelect == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      AppCompatImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, so it never triggers the missing-id path; a root of another
      // type throws ClassCastException here.
      RelativeLayout rlPayItem = (RelativeLayout) rootView;

      id = R.id.tv_pay_name;
      AppCompatTextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      return new TransactionItemPayModeBinding((RelativeLayout) rootView, cbPaySelect, ivPayIcon,
          rlPayItem, tvPayName);
    }
    // Reached only via break, with id set to the failing lookup; getResourceName turns the number
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
