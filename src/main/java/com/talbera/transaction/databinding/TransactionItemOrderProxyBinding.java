/*
 * Wraps an inflated proxy-order list row so callers reach its three text views through typed
 * fields instead of repeated lookups. Callers either call inflate, which inflates the row layout
 * and hands the result to bind, or call bind directly on a view they already have. bind resolves
 * each child by id and builds the immutable binding through the private constructor. A row lacking
 * any of the three views fails fast with a NullPointerException naming the first missing id, and a
 * root that is not a RelativeLayout fails on the cast.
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

public final class TransactionItemOrderProxyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvProxyAddress;

  @NonNull
  public final AppCompatTextView tvProxyCountry;

  @NonNull
  public final AppCompatTextView tvProxyPort;

  private TransactionItemOrderProxyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvProxyAddress, @NonNull AppCompatTextView tvProxyCountry,
      @NonNull AppCompatTextView tvProxyPort) {
    this.rootView = rootView;
    this.tvProxyAddress = tvProxyAddress;
    this.tvProxyCountry = tvProxyCountry;
    this.tvProxyPort = tvProxyPort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemOrderProxyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemOrderProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching. Attaching is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.transaction_item_order_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemOrderProxyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_proxy_address;
      AppCompatTextView tvProxyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyAddress == null) {
        break missingId;
      }

      id = R.id.tv_proxy_country;
      AppCompatTextView tvProxyCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyCountry == null) {
        break missingId;
      }

      id = R.id.tv_proxy_port;
      AppCompatTextView tvProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyPort == null) {
        break missingId;
      }

      return new TransactionItemOrderProxyBinding((RelativeLayout) rootView, tvProxyAddress,
          tvProxyCountry, tvProxyPort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
