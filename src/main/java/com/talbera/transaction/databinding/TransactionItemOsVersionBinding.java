/*
 * Gives typed access to an OS-version list row: a background image, a name text view and the root
 * ConstraintLayout, which is exposed both through getRoot and as rlItem. inflate inflates the row
 * layout and forwards to bind. bind resolves the two children by id, reuses the root itself for
 * rlItem and passes all of them to the private constructor. Missing children raise a
 * NullPointerException naming the first absent id in lookup order.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemOsVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  /**
   * Same object as rootView, because bind sets it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final AppCompatTextView tvOsVersionName;

  private TransactionItemOsVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull ConstraintLayout rlItem,
      @NonNull AppCompatTextView tvOsVersionName) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.rlItem = rlItem;
    this.tvOsVersionName = tvOsVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemOsVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemOsVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_item_os_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemOsVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id pointing
    // at the view that was missing. For example, if the background exists but the name text does
    // not, id equals R.id.tv_os_version_name when the block exits.
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.tv_os_version_name;
      AppCompatTextView tvOsVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersionName == null) {
        break missingId;
      }

      return new TransactionItemOsVersionBinding((ConstraintLayout) rootView, ivItemBackground,
          rlItem, tvOsVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
