/*
 * Binds the seven required views of device_activity_file_manage, including a CheckBoxX widget,
 * under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind resolves each
 * id in order and either builds the binding or throws a NullPointerException naming the first
 * absent id.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceActivityFileManageBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the inflated root; a layout with another root
     * class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBoxX cbAutoInstall;

    @NonNull
    public final LinearLayout llAutoInstall;

    @NonNull
    public final RelativeLayout rlBottomBar;

    @NonNull
    public final RelativeLayout rlRecyclerView;

    @NonNull
    public final RecyclerView rvFileManageList;

    @NonNull
    public final TextView tvUpFileSize;

    @NonNull
    public final TextView tvUpload;

    private DeviceActivityFileManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBoxX cbAutoInstall,
            @NonNull LinearLayout llAutoInstall,
            @NonNull RelativeLayout rlBottomBar,
            @NonNull RelativeLayout rlRecyclerView,
            @NonNull RecyclerView rvFileManageList,
            @NonNull TextView tvUpFileSize,
            @NonNull TextView tvUpload) {
        this.rootView = rootView;
        this.cbAutoInstall = cbAutoInstall;
        this.llAutoInstall = llAutoInstall;
        this.rlBottomBar = rlBottomBar;
        this.rlRecyclerView = rlRecyclerView;
        this.rvFileManageList = rvFileManageList;
        this.tvUpFileSize = tvUpFileSize;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root's layout_* attributes produce no LayoutParams, so callers
     * attaching it later supply their own.
     */
    @NonNull
    public static DeviceActivityFileManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityFileManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root, not the parent. Attaching happens through
        // addView, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.device_activity_file_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityFileManageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Storing the id first lets the code after the labeled block report which lookup
            // failed.
            id = R.id.cb_auto_install;
            // A view under this id that is not a CheckBoxX throws ClassCastException at this
            // assignment.
            CheckBoxX cbAutoInstall = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoInstall == null) {
                break missingId;
            }

            id = R.id.ll_auto_install;
            LinearLayout llAutoInstall = ViewBindings.findChildViewById(rootView, id);
            if (llAutoInstall == null) {
                break missingId;
            }

            id = R.id.rl_bottom_bar;
            RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomBar == null) {
                break missingId;
            }

            id = R.id.rl_recycler_view;
            RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (rlRecyclerView == null) {
                break missingId;
            }

            id = R.id.rv_file_manage_list;
            RecyclerView rvFileManageList = ViewBindings.findChildViewById(rootView, id);
            if (rvFileManageList == null) {
                break missingId;
            }

            id = R.id.tv_up_file_size;
            TextView tvUpFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvUpFileSize == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new DeviceActivityFileManageBinding((ConstraintLayout) rootView, cbAutoInstall,
                    llAutoInstall, rlBottomBar, rlRecyclerView, rvFileManageList, tvUpFileSize,
                    tvUpload);
        }
        // Reached only through a break. id is the first missing id in lookup order; for example,
        // tv_up_file_size is reported before tv_upload when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
