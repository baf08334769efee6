/*
 * Holds typed references to the views of the device_activity_proxy_manage layout, whose root is a
 * LinearLayout holding a checkbox, several text views, a refresh layout and a RecyclerView. Both
 * inflate methods end in bind, and bind can also be called directly on an already inflated tree.
 * bind resolves each required id in a fixed order and only then calls the private constructor, so
 * every field of a returned instance is non-null. The binding sets no listeners, adapters or text;
 * callers do all of that through the public fields.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.device.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DeviceActivityProxyManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAllCheck;

  /**
   * A nested binding, not a view; its own children are reached through its fields.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llAllCheck;

  @NonNull
  public final LinearLayout llDetect;

  /**
   * Both bars are typed RelativeLayout despite their ll prefix.
   */
  @NonNull
  public final RelativeLayout llFunctionBar;

  @NonNull
  public final RelativeLayout llOperationBar;

  /**
   * A third-party SmartRefreshLayout; unlike the other ids, its id is camel case,
   * R.id.refreshLayout, and the lookup in bind uses exactly that name.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * bind assigns no adapter or layout manager; callers must set both before the list shows items.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvBind;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvFiltrate;

  @NonNull
  public final AppCompatTextView tvIpAdd;

  @NonNull
  public final AppCompatTextView tvIpRenew;

  @NonNull
  public final AppCompatTextView tvIpSubscription;

  @NonNull
  public final AppCompatTextView tvManage;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvUnbind;

  /**
   * Private so every instance passes through the null checks in bind.
   */
  private DeviceActivityProxyManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAllCheck, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull LinearLayout llAllCheck, @NonNull LinearLayout llDetect,
      @NonNull RelativeLayout llFunctionBar, @NonNull RelativeLayout llOperationBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvBind, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvFiltrate, @NonNull AppCompatTextView tvIpAdd,
      @NonNull AppCompatTextView tvIpRenew, @NonNull AppCompatTextView tvIpSubscription,
      @NonNull AppCompatTextView tvManage, @NonNull AppCompatTextView tvSelectedCount,
      @NonNull AppCompatTextView tvUnbind) {
    this.rootView = rootView;
    this.cbAllCheck = cbAllCheck;
    this.layoutStatus = layoutStatus;
    this.llAllCheck = llAllCheck;
    this.llDetect = llDetect;
    this.llFunctionBar = llFunctionBar;
    this.llOperationBar = llOperationBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvBind = tvBind;
    this.tvDelete = tvDelete;
    this.tvFiltrate = tvFiltrate;
    this.tvIpAdd = tvIpAdd;
    this.tvIpRenew = tvIpRenew;
    this.tvIpSubscription = tvIpSubscription;
    this.tvManage = tvManage;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static DeviceActivityProxyManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityProxyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params; false keeps the
    // returned view as the layout root, which bind then searches.
    View root = inflater.inflate(R.layout.device_activity_proxy_manage, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation, so the same root is both added to parent and handed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all seventeen required views are present; otherwise it throws naming the
   * first absent id in check order.
   */
  @NonNull
  public static DeviceActivityProxyManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // On any failed lookup the break skips the constructor call and reaches the throw below with
    // id still set.
    missingId: {
      id = R.id.cb_all_check;
      // A view of another class under this id gives ClassCastException at this assignment, not the
      // missing-id error.
      AppCompatCheckBox cbAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbAllCheck == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind never gets null.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_all_check;
      LinearLayout llAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAllCheck == null) {
        break missingId;
      }

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }

      id = R.id.ll_function_bar;
      RelativeLayout llFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionBar == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar;
      RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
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

      id = R.id.tv_bind;
      AppCompatTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_filtrate;
      AppCompatTextView tvFiltrate = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltrate == null) {
        break missingId;
      }

      id = R.id.tv_ip_add;
      AppCompatTextView tvIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAdd == null) {
        break missingId;
      }

      id = R.id.tv_ip_renew;
      AppCompatTextView tvIpRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvIpRenew == null) {
        break missingId;
      }

      id = R.id.tv_ip_subscription;
      AppCompatTextView tvIpSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvIpSubscription == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      AppCompatTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      AppCompatTextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; a different root type
      // fails here even when every child was found.
      return new DeviceActivityProxyManageBinding((LinearLayout) rootView, cbAllCheck,
          binding_layoutStatus, llAllCheck, llDetect, llFunctionBar, llOperationBar, refreshLayout,
          rvList, tvBind, tvDelete, tvFiltrate, tvIpAdd, tvIpRenew, tvIpSubscription, tvManage,
          tvSelectedCount, tvUnbind);
    }
    // For example, if rv_list is missing, id still holds R.id.rv_list, and the message names it in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind and both inflate methods true to their @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
