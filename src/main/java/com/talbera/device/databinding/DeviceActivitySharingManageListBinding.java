/*
 * Binds the device_activity_sharing_manage_list layout: a SmartRefreshLayout around a RecyclerView
 * list, an included status layout, and operation and selection bars with manage, cancel, confirm
 * and count text views. inflate creates the tree and calls bind. bind checks nine IDs in a fixed
 * order, wraps the included status layout in its own BaseLayoutStatusBinding, and only then
 * constructs this binding. A missing ID ends bind with a NullPointerException that names it.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.device.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DeviceActivitySharingManageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the included layout's root and children are
   * reached through that binding and not through fields here.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llOperationBar;

  @NonNull
  public final LinearLayout llSelectBar;

  /**
   * Found by the camel-case ID refreshLayout, unlike the snake-case IDs of the other views, so the
   * layout must keep that exact spelling.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvManage;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  private DeviceActivitySharingManageListBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull LinearLayout llOperationBar,
      @NonNull LinearLayout llSelectBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvManage,
      @NonNull AppCompatTextView tvSelectCount) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.llOperationBar = llOperationBar;
    this.llSelectBar = llSelectBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvManage = tvManage;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySharingManageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the caller must
    // attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySharingManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // while still returning this layout's root for bind.
    View root = inflater.inflate(R.layout.device_activity_sharing_manage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySharingManageListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_status;
      // Looked up as a plain View and handed to BaseLayoutStatusBinding.bind, which builds the
      // nested binding from it.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // This nested bind runs before ll_operation_bar and the later IDs are checked, so anything
      // it throws surfaces first.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_operation_bar;
      LinearLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

      id = R.id.ll_select_bar;
      LinearLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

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

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      AppCompatTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // All nine lookups have succeeded by here, but the root still has to be a LinearLayout for
      // the cast to pass.
      return new DeviceActivitySharingManageListBinding((LinearLayout) rootView,
          binding_layoutStatus, llOperationBar, llSelectBar, refreshLayout, rvList, tvCancel,
          tvConfirm, tvManage, tvSelectCount);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null. For example, a
    // missing tv_cancel is reported with a name ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
