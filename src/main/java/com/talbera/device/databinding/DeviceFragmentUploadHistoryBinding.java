/*
 * Holds typed references to the views of the upload history fragment layout: a clear-all text, an
 * embedded empty-state layout, the refresh container, the swipe-menu history list and a closable
 * tip bar. inflate creates the tree from R.layout.device_fragment_upload_history and always
 * finishes in bind. bind looks up every child in a fixed order and throws on the first one
 * missing. The empty-state part is wrapped in its own BasicLayoutEmptyBinding, so callers reach
 * its views one level deeper through layoutEmpty.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.databinding.BasicLayoutEmptyBinding;
import com.talbera.basic.view.SwipeMenuRecyclerView;
import com.talbera.device.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DeviceFragmentUploadHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView clearAll;

  /**
   * A nested binding rather than a raw view, built in bind from the view found under
   * R.id.layout_empty.
   */
  @NonNull
  public final BasicLayoutEmptyBinding layoutEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeMenuRecyclerView rvHistory;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final RelativeLayout tipLayout;

  private DeviceFragmentUploadHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView clearAll, @NonNull BasicLayoutEmptyBinding layoutEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeMenuRecyclerView rvHistory,
      @NonNull ImageView tipClose, @NonNull RelativeLayout tipLayout) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root. Attaching is then done
    // explicitly, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_fragment_upload_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentUploadHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // and the code after the block turns that id into the error message.
    missingId: {
      id = R.id.clear_all;
      AppCompatTextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // Looked up as a plain View first, so the null check runs before the nested binding is
      // built.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Only reached once the included root exists; its own child lookups are left to
      // BasicLayoutEmptyBinding.bind.
      BasicLayoutEmptyBinding binding_layoutEmpty = BasicLayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      SwipeMenuRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type ends in
      // ClassCastException.
      return new DeviceFragmentUploadHistoryBinding((RelativeLayout) rootView, clearAll,
          binding_layoutEmpty, refreshLayout, rvHistory, tipClose, tipLayout);
    }
    // For example, a missing tip_close leaves id at R.id.tip_close, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
