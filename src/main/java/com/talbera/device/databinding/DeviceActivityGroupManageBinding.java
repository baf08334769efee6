/*
 * Binds the four required views of device_activity_group_manage, an ExpandableListView, a
 * LinearLayout and two TextViews, under a LinearLayout root. inflate builds the tree and passes it
 * to bind. bind resolves each id in order and throws a NullPointerException naming the first
 * missing one.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceActivityGroupManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView elvListView;

    @NonNull
    public final LinearLayout llPadMoveGroup;

    @NonNull
    public final TextView tvSelectedTip;

    @NonNull
    public final TextView tvSubmit;

    private DeviceActivityGroupManageBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandableListView elvListView,
            @NonNull LinearLayout llPadMoveGroup,
            @NonNull TextView tvSelectedTip,
            @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.elvListView = elvListView;
        this.llPadMoveGroup = llPadMoveGroup;
        this.tvSelectedTip = tvSelectedTip;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout root; the parent only supplies LayoutParams and,
        // when attachToParent is true, must be non-null for addView.
        final View root = inflater.inflate(R.layout.device_activity_group_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceActivityGroupManageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is set before each lookup so the failure path can name it; a view with this id
            // that is not an ExpandableListView throws ClassCastException here.
            id = R.id.elv_list_view;
            ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
            if (elvListView == null) {
                break missingId;
            }

            id = R.id.ll_pad_move_group;
            LinearLayout llPadMoveGroup = ViewBindings.findChildViewById(rootView, id);
            if (llPadMoveGroup == null) {
                break missingId;
            }

            id = R.id.tv_selected_tip;
            TextView tvSelectedTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedTip == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // All four views were found; the cast still requires the inflated root to be a
            // LinearLayout.
            return new DeviceActivityGroupManageBinding((LinearLayout) rootView, elvListView,
                    llPadMoveGroup, tvSelectedTip, tvSubmit);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null;
        // for example, tv_selected_tip is reported when it and tv_submit are both absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
