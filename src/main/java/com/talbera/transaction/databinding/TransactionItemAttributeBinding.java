/*
 * Holds typed references to an item layout's two views, an image and a text. Either inflate
 * overload ends in bind, which checks both ids in turn and throws a NullPointerException naming
 * the first missing one before building the instance.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemAttributeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAttributeIcon;

  /**
   * Typed as a plain TextView, not an AppCompat class like the icon, so any TextView element
   * satisfies the lookup.
   */
  @NonNull
  public final TextView tvAttributeName;

  private TransactionItemAttributeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAttributeIcon, @NonNull TextView tvAttributeName) {
    this.rootView = rootView;
    this.ivAttributeIcon = ivAttributeIcon;
    this.tvAttributeName = tvAttributeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item's own root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_item_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemAttributeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_attribute_icon;
      AppCompatImageView ivAttributeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeIcon == null) {
        break missingId;
      }

      id = R.id.tv_attribute_name;
      TextView tvAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeName == null) {
        break missingId;
      }

      // The root cast requires the item layout's top element to be a RelativeLayout. If
      // ivAttributeIcon is absent, the error names iv_attribute_icon even when tv_attribute_name
      // is also missing.
      return new TransactionItemAttributeBinding((RelativeLayout) rootView, ivAttributeIcon,
          tvAttributeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
