/*
 * Holds typed references to the 22 required views of the device_activity_app_manage layout, whose
 * root must be a LinearLayout. inflate builds the view tree, optionally adds it to a parent, and
 * passes it to bind. bind looks up each id under the root in a fixed order. If every lookup
 * succeeds, the private constructor stores the root and views in final fields; the first missing
 * id aborts with a NullPointerException naming that resource. Callers use getRoot for the content
 * view and the public fields for the children.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceActivityAppManageBinding implements ViewBinding {
    /**
     * Exposed only through getRoot and typed as LinearLayout because bind casts the inflated root
     * to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once from bind, so it stays non-null and tied to this
     * root for the life of the binding; a new view tree needs a new instance.
     */
    @NonNull
    public final AppCompatTextView confirmed;

    @NonNull
    public final AppCompatImageView ivDataStatus;

    @NonNull
    public final AppCompatImageView ivUnfold;

    @NonNull
    public final LinearLayout llSelectApp;

    @NonNull
    public final LinearLayout llSelectInstance;

    @NonNull
    public final RelativeLayout optLayout;

    @NonNull
    public final AppCompatTextView optTitle;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbStart;

    @NonNull
    public final RadioButton rbStop;

    @NonNull
    public final RadioButton rbUninstall;

    @NonNull
    public final RelativeLayout rlAppList;

    @NonNull
    public final RelativeLayout rlErrorData;

    @NonNull
    public final RecyclerView rvAppList;

    @NonNull
    public final RecyclerView rvInstanceList;

    @NonNull
    public final NestedScrollView svContent;

    @NonNull
    public final TextView tvDataHint;

    @NonNull
    public final TextView tvReload;

    @NonNull
    public final TextView tvSelectedCount;

    @NonNull
    public final TextView tvSelectedCount2;

    @NonNull
    public final AppCompatImageView vLineAppList;

    @NonNull
    public final AppCompatImageView vLineInstanceList;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DeviceActivityAppManageBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView confirmed,
            @NonNull AppCompatImageView ivDataStatus,
            @NonNull AppCompatImageView ivUnfold,
            @NonNull LinearLayout llSelectApp,
            @NonNull LinearLayout llSelectInstance,
            @NonNull RelativeLayout optLayout,
            @NonNull AppCompatTextView optTitle,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioButton rbStart,
            @NonNull RadioButton rbStop,
            @NonNull RadioButton rbUninstall,
            @NonNull RelativeLayout rlAppList,
            @NonNull RelativeLayout rlErrorData,
            @NonNull RecyclerView rvAppList,
            @NonNull RecyclerView rvInstanceList,
            @NonNull NestedScrollView svContent,
            @NonNull TextView tvDataHint,
            @NonNull TextView tvReload,
            @NonNull TextView tvSelectedCount,
            @NonNull TextView tvSelectedCount2,
            @NonNull AppCompatImageView vLineAppList,
            @NonNull AppCompatImageView vLineInstanceList) {
        this.rootView = rootView;
        this.confirmed = confirmed;
        this.ivDataStatus = ivDataStatus;
        this.ivUnfold = ivUnfold;
        this.llSelectApp = llSelectApp;
        this.llSelectInstance = llSelectInstance;
        this.optLayout = optLayout;
        this.optTitle = optTitle;
        this.radioGroup = radioGroup;
        this.rbStart = rbStart;
        this.rbStop = rbStop;
        this.rbUninstall = rbUninstall;
        this.rlAppList = rlAppList;
        this.rlErrorData = rlErrorData;
        this.rvAppList = rvAppList;
        this.rvInstanceList = rvInstanceList;
        this.svContent = svContent;
        this.tvDataHint = tvDataHint;
        this.tvReload = tvReload;
        this.tvSelectedCount = tvSelectedCount;
        this.tvSelectedCount2 = tvSelectedCount2;
        this.vLineAppList = vLineAppList;
        this.vLineInstanceList = vLineInstanceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent leaves the root's layout_* attributes without LayoutParams, so
     * whoever attaches the root later supplies them.
     */
    @NonNull
    public static DeviceActivityAppManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityAppManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent; the
        // parent only provides LayoutParams, and addView below does the attaching. With
        // attachToParent true, parent must be non-null or addView throws.
        final View root = inflater.inflate(R.layout.device_activity_app_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityAppManageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the id that
            // failed and the error path can name it.
            id = R.id.confirmed;
            // findChildViewById is generic and its result goes into a typed local, so a view with
            // this id but another class throws ClassCastException here instead of being skipped.
            AppCompatTextView confirmed = ViewBindings.findChildViewById(rootView, id);
            if (confirmed == null) {
                break missingId;
            }

            id = R.id.iv_data_status;
            AppCompatImageView ivDataStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivDataStatus == null) {
                break missingId;
            }

            id = R.id.iv_unfold;
            AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
            if (ivUnfold == null) {
                break missingId;
            }

            id = R.id.ll_select_app;
            LinearLayout llSelectApp = ViewBindings.findChildViewById(rootView, id);
            if (llSelectApp == null) {
                break missingId;
            }

            id = R.id.ll_select_instance;
            LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
            if (llSelectInstance == null) {
                break missingId;
            }

            id = R.id.opt_layout;
            RelativeLayout optLayout = ViewBindings.findChildViewById(rootView, id);
            if (optLayout == null) {
                break missingId;
            }

            id = R.id.opt_title;
            AppCompatTextView optTitle = ViewBindings.findChildViewById(rootView, id);
            if (optTitle == null) {
                break missingId;
            }

            // Lookups run in this order and stop at the first null, so a layout lacking both
            // radio_Group and rb_stop reports only radio_Group.
            id = R.id.radio_Group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rb_start;
            RadioButton rbStart = ViewBindings.findChildViewById(rootView, id);
            if (rbStart == null) {
                break missingId;
            }

            id = R.id.rb_stop;
            RadioButton rbStop = ViewBindings.findChildViewById(rootView, id);
            if (rbStop == null) {
                break missingId;
            }

            id = R.id.rb_uninstall;
            RadioButton rbUninstall = ViewBindings.findChildViewById(rootView, id);
            if (rbUninstall == null) {
                break missingId;
            }

            id = R.id.rl_app_list;
            RelativeLayout rlAppList = ViewBindings.findChildViewById(rootView, id);
            if (rlAppList == null) {
                break missingId;
            }

            id = R.id.rl_error_data;
            RelativeLayout rlErrorData = ViewBindings.findChildViewById(rootView, id);
            if (rlErrorData == null) {
                break missingId;
            }

            id = R.id.rv_app_list;
            RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
            if (rvAppList == null) {
                break missingId;
            }

            id = R.id.rv_instance_list;
            RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
            if (rvInstanceList == null) {
                break missingId;
            }

            id = R.id.sv_content;
            NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tv_data_hint;
            TextView tvDataHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDataHint == null) {
                break missingId;
            }

            id = R.id.tv_reload;
            TextView tvReload = ViewBindings.findChildViewById(rootView, id);
            if (tvReload == null) {
                break missingId;
            }

            id = R.id.tv_selected_count;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.tv_selected_count2;
            TextView tvSelectedCount2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount2 == null) {
                break missingId;
            }

            id = R.id.v_line_app_list;
            AppCompatImageView vLineAppList = ViewBindings.findChildViewById(rootView, id);
            if (vLineAppList == null) {
                break missingId;
            }

            // Last required lookup; getting past it means all 22 views were found.
            id = R.id.v_line_instance_list;
            AppCompatImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
            if (vLineInstanceList == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; a different root class
            // fails here with ClassCastException even when every child was found.
            return new DeviceActivityAppManageBinding((LinearLayout) rootView, confirmed,
                    ivDataStatus, ivUnfold, llSelectApp, llSelectInstance, optLayout, optTitle,
                    radioGroup, rbStart, rbStop, rbUninstall, rlAppList, rlErrorData, rvAppList,
                    rvInstanceList, svContent, tvDataHint, tvReload, tvSelectedCount,
                    tvSelectedCount2, vLineAppList, vLineInstanceList);
        }
        // Reached only through a break. getResourceName returns the package:type/entry form, so a
        // missing tv_reload produces a message ending in "id/tv_reload".
        String missingId = rootView.getResources().getResourceName(id);
        // Absent views surface as NullPointerException rather than a resource error, so code
        // handling a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
