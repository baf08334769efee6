/*
 * Gives typed references to the children of the device_activity_proxy_bind layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, which resolves each child by
 * ID, wraps the included status layout in its own binding object, and hands everything to the
 * private constructor. A missing child or a root of another type makes bind throw instead of
 * returning.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.device.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DeviceActivityProxyBindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding object for the included status layout, built by BaseLayoutStatusBinding.bind on the
     * found view, not the raw view itself.
     */
    @NonNull
    public final BaseLayoutStatusBinding layoutStatus;

    @NonNull
    public final LinearLayout llDetect;

    @NonNull
    public final RelativeLayout llOperationBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final AppCompatTextView tvBind;

    /**
     * Private, so instances come only from bind after each child has been found.
     */
    private DeviceActivityProxyBindBinding(@NonNull LinearLayout rootView,
            @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull LinearLayout llDetect,
            @NonNull RelativeLayout llOperationBar, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvBind) {
        this.rootView = rootView;
        this.layoutStatus = layoutStatus;
        this.llDetect = llDetect;
        this.llOperationBar = llOperationBar;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.tvBind = tvBind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceActivityProxyBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityProxyBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root itself is returned; attaching is done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.device_activity_proxy_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityProxyBindBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first one missing is reported by its resource name.
        int id;
        // layout_status is checked first, so a root missing every child is reported as missing
        // layout_status; id always holds the last ID tried when a break reaches the error.
        missingId: {
            id = R.id.layout_status;
            View layoutStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatus == null) {
                break missingId;
            }
            // The included layout's children are resolved relative to the found view; its binding
            // replaces the raw view in this object.
            BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

            id = R.id.ll_detect;
            LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
            if (llDetect == null) {
                break missingId;
            }

            id = R.id.ll_operation_bar;
            RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
            if (llOperationBar == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // The lookup result is assigned to SmartRefreshLayout, so a view with this ID of
            // another type fails with ClassCastException instead of null.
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

            // The cast requires the root to be a LinearLayout, matching getRoot's return type; any
            // other root fails here.
            return new DeviceActivityProxyBindBinding((LinearLayout) rootView,
                    binding_layoutStatus, llDetect, llOperationBar, refreshLayout, rvList, tvBind);
        }
        // The message carries the full resource name, such as one ending in id/rv_list when the
        // list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
