/*
 * Binds the redeem-code record layout to typed fields: a refresh container, the list, a clear
 * text, a count text, and main, which is the root itself. inflate builds the tree from the layout
 * resource and passes its root to bind. bind casts the root first, then checks four children in
 * order, and throws with the first missing id's name if any is absent. All fields are final and
 * set once in the private constructor.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TransactionActivityRedeemCodeRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * Private, so instances come only from bind, after all four looked-up views are confirmed
   * present.
   */
  private TransactionActivityRedeemCodeRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout main, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull TextView tvClear, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.main = main;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached because bind needs the layout's own root, not the parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_activity_redeem_code_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityRedeemCodeRecordBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      // main is the root view itself and needs no lookup, so it cannot trigger the missing-id
      // path. The cast runs before any id is assigned, so a root that is not a RelativeLayout
      // fails here with ClassCastException before any child is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // main and the first constructor argument are the same object, so getRoot and main return
      // the same view.
      return new TransactionActivityRedeemCodeRecordBinding((RelativeLayout) rootView, main,
          refreshLayout, rvList, tvClear, tvCount);
    }
    // Converts the id of the first missing view, such as R.id.tv_clear if refreshLayout and
    // rv_list were found, into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
