/*
 * Binds the customized-item layout to typed fields: a ConstraintLayout root, a product icon and a
 * name text. inflate builds the layout from its resource and hands it to bind. bind also accepts a
 * view inflated elsewhere. bind checks the two children in a fixed order, and the first one not
 * found stops it with a NullPointerException that names its resource ID, so a returned binding
 * always has every field set.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talbera.transaction.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class TransactionItemCustomizedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clCustomized;

  @NonNull
  public final ShapeableImageView ivProductIcon;

  @NonNull
  public final AppCompatTextView tvCustomizedName;

  private TransactionItemCustomizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCustomized, @NonNull ShapeableImageView ivProductIcon,
      @NonNull AppCompatTextView tvCustomizedName) {
    this.rootView = rootView;
    this.clCustomized = clCustomized;
    this.ivProductIcon = ivProductIcon;
    this.tvCustomizedName = tvCustomizedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemCustomizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // root is added to parent only when attachToParent is true, and the inflated view, not the
    // parent, is what gets bound.
    View root = inflater.inflate(R.layout.transaction_item_customized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemCustomizedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clCustomized = (ConstraintLayout) rootView;

      // Each lookup overwrites id before searching, so a later failure reports the view that was
      // actually missing. For example, a found icon but no name text reports the name's ID.
      id = R.id.iv_product_icon;
      ShapeableImageView ivProductIcon = rootView.findViewById(id);
      if (ivProductIcon == null) {
        break missingId;
      }

      id = R.id.tv_customized_name;
      AppCompatTextView tvCustomizedName = rootView.findViewById(id);
      if (tvCustomizedName == null) {
        break missingId;
      }

      return new TransactionItemCustomizedBinding((ConstraintLayout) rootView, clCustomized,
          ivProductIcon, tvCustomizedName);
    }
    // The name is resolved only on failure, from the id left by the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
