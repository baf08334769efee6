/*
 * Binds a product-selection row, giving typed access to its background image, product icon, name
 * text and the root RelativeLayout. Callers get an instance through either inflate overload, both
 * of which end in bind, or through bind on an existing view. bind resolves the children by id,
 * reuses the root as rlProductSelect and builds the binding, so every returned binding has all
 * fields non-null. A missing child ends in a NullPointerException naming its id.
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

public final class TransactionItemProductSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  @NonNull
  public final AppCompatImageView ivProductIcon;

  /**
   * Same view that getRoot returns, set from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout rlProductSelect;

  @NonNull
  public final AppCompatTextView tvProductName;

  private TransactionItemProductSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull AppCompatImageView ivProductIcon,
      @NonNull RelativeLayout rlProductSelect, @NonNull AppCompatTextView tvProductName) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivProductIcon = ivProductIcon;
    this.rlProductSelect = rlProductSelect;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row layout params suited to parent;
    // the manual addView below handles attachment.
    View root = inflater.inflate(R.layout.transaction_item_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemProductSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      // Worked case: if iv_item_background is found but iv_product_icon is not, the break fires
      // here with id still holding R.id.iv_product_icon, and tv_product_name is never looked up.
      id = R.id.iv_product_icon;
      AppCompatImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      RelativeLayout rlProductSelect = (RelativeLayout) rootView;

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      return new TransactionItemProductSelectBinding((RelativeLayout) rootView, ivItemBackground,
          ivProductIcon, rlProductSelect, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
