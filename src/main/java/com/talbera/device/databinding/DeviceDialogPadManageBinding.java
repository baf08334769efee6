/*
 * Gives typed access to the views of the pad management dialog layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, which looks up twelve child views by ID in a
 * fixed order. It builds the object only after all twelve are found, and otherwise throws with the
 * name of the first missing ID. Unlike a layout that exposes its root as a field, here the root is
 * reachable only through getRoot.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.libutil.uiutil.widget.InnerRecyclerView;

/**
 * Created only through bind, since the constructor is private; every public field is non-null from
 * then on.
 */
public final class DeviceDialogPadManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final InnerRecyclerView irvFunctionMenu;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivInsIcon;

    @NonNull
    public final AppCompatImageView ivProxy;

    @NonNull
    public final AppCompatImageView ivSharingStatus;

    @NonNull
    public final LinearLayout llCopyInstanceCode;

    @NonNull
    public final LinearLayout llNameBar;

    @NonNull
    public final LinearLayout llSharingInfoBar;

    @NonNull
    public final AppCompatTextView tvInsName;

    @NonNull
    public final AppCompatTextView tvInstanceCode;

    @NonNull
    public final AppCompatTextView tvLeftTime;

    @NonNull
    public final AppCompatTextView tvSharingLeftTime;

    /**
     * Stores the references without checking them; bind has already rejected any null before
     * reaching this point.
     */
    private DeviceDialogPadManageBinding(@NonNull LinearLayout rootView,
            @NonNull InnerRecyclerView irvFunctionMenu, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivInsIcon, @NonNull AppCompatImageView ivProxy,
            @NonNull AppCompatImageView ivSharingStatus,
            @NonNull LinearLayout llCopyInstanceCode, @NonNull LinearLayout llNameBar,
            @NonNull LinearLayout llSharingInfoBar, @NonNull AppCompatTextView tvInsName,
            @NonNull AppCompatTextView tvInstanceCode, @NonNull AppCompatTextView tvLeftTime,
            @NonNull AppCompatTextView tvSharingLeftTime) {
        this.rootView = rootView;
        this.irvFunctionMenu = irvFunctionMenu;
        this.ivClose = ivClose;
        this.ivInsIcon = ivInsIcon;
        this.ivProxy = ivProxy;
        this.ivSharingStatus = ivSharingStatus;
        this.llCopyInstanceCode = llCopyInstanceCode;
        this.llNameBar = llNameBar;
        this.llSharingInfoBar = llSharingInfoBar;
        this.tvInsName = tvInsName;
        this.tvInstanceCode = tvInstanceCode;
        this.tvLeftTime = tvLeftTime;
        this.tvSharingLeftTime = tvSharingLeftTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceDialogPadManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, so the caller must place getRoot() itself and
        // the root gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDialogPadManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, so the returned View is the layout root; a non-null
        // parent only shapes its layout parameters. The manual addView needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.device_dialog_pad_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceDialogPadManageBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // id is reassigned before each lookup, so after a break it holds the ID that was not
        // found. For example, if iv_proxy is absent, the first three lookups succeed and the
        // message names iv_proxy; the remaining eight are never tried.
        missingId: {
            id = R.id.irv_function_menu;
            InnerRecyclerView irvFunctionMenu = ViewBindings.findChildViewById(rootView, id);
            if (irvFunctionMenu == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_ins_icon;
            AppCompatImageView ivInsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInsIcon == null) {
                break missingId;
            }

            id = R.id.iv_proxy;
            AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
            if (ivProxy == null) {
                break missingId;
            }

            id = R.id.iv_sharing_status;
            AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSharingStatus == null) {
                break missingId;
            }

            id = R.id.ll_copy_instance_code;
            LinearLayout llCopyInstanceCode = ViewBindings.findChildViewById(rootView, id);
            if (llCopyInstanceCode == null) {
                break missingId;
            }

            id = R.id.ll_name_bar;
            LinearLayout llNameBar = ViewBindings.findChildViewById(rootView, id);
            if (llNameBar == null) {
                break missingId;
            }

            id = R.id.ll_sharing_info_bar;
            LinearLayout llSharingInfoBar = ViewBindings.findChildViewById(rootView, id);
            if (llSharingInfoBar == null) {
                break missingId;
            }

            id = R.id.tv_ins_name;
            AppCompatTextView tvInsName = ViewBindings.findChildViewById(rootView, id);
            if (tvInsName == null) {
                break missingId;
            }

            id = R.id.tv_instance_code;
            AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceCode == null) {
                break missingId;
            }

            id = R.id.tv_left_time;
            AppCompatTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime == null) {
                break missingId;
            }

            id = R.id.tv_sharing_left_time;
            AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSharingLeftTime == null) {
                break missingId;
            }

            // The root is cast only at this point, after all the lookups. A root that is not a
            // LinearLayout therefore throws a ClassCastException here, after the child views were
            // all found.
            return new DeviceDialogPadManageBinding((LinearLayout) rootView, irvFunctionMenu,
                    ivClose, ivInsIcon, ivProxy, ivSharingStatus, llCopyInstanceCode, llNameBar,
                    llSharingInfoBar, tvInsName, tvInstanceCode, tvLeftTime, tvSharingLeftTime);
        }
        // The numeric ID is turned into its resource name so the error message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
