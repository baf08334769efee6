/*
 * Holds the views of the instance-search fragment layout: a LinearLayout root with a RecyclerView
 * and an included status layout, which is exposed as its own BaseLayoutStatusBinding. Both inflate
 * overloads end in bind. bind finds each child by id and throws naming the first missing one, so a
 * built instance has no null field.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.transaction.R;

public final class TransactionFragmentFiltrateInstanceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RecyclerView rvList;

  private TransactionFragmentFiltrateInstanceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFragmentFiltrateInstanceSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionFragmentFiltrateInstanceSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView afterwards, so the returned view is this layout's
    // root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.transaction_fragment_filtrate_instance_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFragmentFiltrateInstanceSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The included view is wrapped by BaseLayoutStatusBinding.bind; any exception from that call
      // leaves this method before rv_list is looked up.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new TransactionFragmentFiltrateInstanceSearchBinding((LinearLayout) rootView,
          binding_layoutStatus, rvList);
    }
    // id still holds the id of the lookup that failed, either layout_status or rv_list, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
