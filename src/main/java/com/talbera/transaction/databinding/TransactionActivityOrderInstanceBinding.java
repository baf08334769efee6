/*
 * Binds the order instance layout to typed fields, giving callers direct references to its header
 * texts, list, assignment count, copy text and bottom bar. inflate builds the view tree from the
 * layout resource and passes its root to bind; bind can also be called on a tree that already
 * exists. bind looks up each required child in a fixed order, then either returns a binding that
 * holds all of them or throws an error naming the first id it could not find. Every field is final
 * and set once, so a binding always refers to a single tree.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionActivityOrderInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAssignmentCount;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final AppCompatTextView tvHeaderPrimary;

  @NonNull
  public final AppCompatTextView tvHeaderSecondary;

  /**
   * Private, so instances come only from bind, which has already checked that every required view
   * is present.
   */
  private TransactionActivityOrderInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView rvList, @NonNull TextView tvAssignmentCount,
      @NonNull TextView tvCopy, @NonNull AppCompatTextView tvHeaderPrimary,
      @NonNull AppCompatTextView tvHeaderSecondary) {
    this.rootView = rootView;
    this.llBottomBar = llBottomBar;
    this.llHeader = llHeader;
    this.rvList = rvList;
    this.tvAssignmentCount = tvAssignmentCount;
    this.tvCopy = tvCopy;
    this.tvHeaderPrimary = tvHeaderPrimary;
    this.tvHeaderSecondary = tvHeaderSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, so callers attach this view rather than one
    // of its children.
    return rootView;
  }

  @NonNull
  public static TransactionActivityOrderInstanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityOrderInstanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because inflating with attach set to true returns the parent
    // instead of the new root. Passing the parent still gives the root layout params that match
    // it. When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.transaction_activity_order_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityOrderInstanceBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Lookups run in declaration order, and each failure breaks out before the return, so only the
    // first absent view is reported. For example, if ll_bottom_bar is found but ll_header is not,
    // id still equals R.id.ll_header and the message carries that resource's full name.
    missingId: {
      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_assignment_count;
      TextView tvAssignmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentCount == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_header_primary;
      AppCompatTextView tvHeaderPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPrimary == null) {
        break missingId;
      }

      id = R.id.tv_header_secondary;
      AppCompatTextView tvHeaderSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSecondary == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, even when every child was found.
      return new TransactionActivityOrderInstanceBinding((LinearLayout) rootView, llBottomBar,
          llHeader, rvList, tvAssignmentCount, tvCopy, tvHeaderPrimary, tvHeaderSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
