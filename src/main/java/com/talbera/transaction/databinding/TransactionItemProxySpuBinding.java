/*
 * Wraps a single-name proxy row: the root RelativeLayout, also exposed as rlName, and one name
 * text view. inflate builds the row from its layout and hands it to bind, which casts the root and
 * looks up the text view by id before constructing the binding.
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

public final class TransactionItemProxySpuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind assigns it from the root itself, so it and getRoot refer to the same
   * view.
   */
  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final AppCompatTextView tvName;

  private TransactionItemProxySpuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlName, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.rlName = rlName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemProxySpuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemProxySpuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_item_proxy_spu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemProxySpuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. That is allowed because the only break below
      // follows the assignment of id, and a wrong root type throws ClassCastException instead of
      // the missing-view error.
      RelativeLayout rlName = (RelativeLayout) rootView;

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TransactionItemProxySpuBinding((RelativeLayout) rootView, rlName, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
