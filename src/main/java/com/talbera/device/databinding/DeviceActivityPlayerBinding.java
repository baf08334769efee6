/*
 * Gives typed references to the children of the device_activity_player layout, so callers need not
 * look each one up by ID themselves. inflate builds the view tree from
 * R.layout.device_activity_player and hands its root to bind. bind resolves each required child by
 * ID under that root and passes them all to the private constructor. bind also accepts a root
 * inflated by other means, as long as it is a FrameLayout holding the expected IDs. The instance
 * holds only final references set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.sdk.cphone.view.SdkView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every public field is
 * final and was checked non-null by bind before the instance was built.
 */
public final class DeviceActivityPlayerBinding implements ViewBinding {
    /**
     * Kept private and typed as FrameLayout because bind casts the root to that type; callers
     * reach it only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout flMountLoading;

    @NonNull
    public final FrameLayout flPermission;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivHome;

    @NonNull
    public final AppCompatImageView ivNextInstance;

    @NonNull
    public final AppCompatImageView ivPreInstance;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    public final AppCompatImageView ivRecent;

    @NonNull
    public final AppCompatImageView ivSignal;

    @NonNull
    public final AppCompatImageView ivSignalArrow;

    /**
     * Holds the nested binding object for the included layout rather than its root view; that
     * layout's own children are reached through this object's fields.
     */
    @NonNull
    public final DeviceLayoutNetworkTipBinding layoutNetworkTip;

    @NonNull
    public final LinearLayout llFps;

    @NonNull
    public final LinearLayout llNetwork;

    /**
     * SdkView comes from the external com.sdk.cphone library; bind only checks that a view with
     * this ID exists and can be assigned to this type.
     */
    @NonNull
    public final SdkView playView;

    @NonNull
    public final RelativeLayout playViewLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final RelativeLayout rlSwitchInstance;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final AppCompatTextView tvExitPlayerRight;

    @NonNull
    public final AppCompatTextView tvExitPlayerTop;

    @NonNull
    public final AppCompatTextView tvFps;

    @NonNull
    public final AppCompatTextView tvInstanceName;

    @NonNull
    public final TextView tvLoadingTip;

    /**
     * Despite the tv prefix this field is an AppCompatImageView, matching the type bind looks it
     * up as, so text methods are not available on it.
     */
    @NonNull
    public final AppCompatImageView tvMoreRight;

    @NonNull
    public final AppCompatImageView tvMoreTop;

    @NonNull
    public final AppCompatTextView tvSignal;

    @NonNull
    public final AppCompatTextView tvSignalRight;

    /**
     * Private, so bind is the only way to build an instance, which means every argument has
     * already passed the null checks there.
     */
    private DeviceActivityPlayerBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout flMountLoading,
            @NonNull FrameLayout flPermission, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivHome, @NonNull AppCompatImageView ivNextInstance,
            @NonNull AppCompatImageView ivPreInstance, @NonNull AppCompatImageView ivPreview,
            @NonNull AppCompatImageView ivRecent, @NonNull AppCompatImageView ivSignal,
            @NonNull AppCompatImageView ivSignalArrow,
            @NonNull DeviceLayoutNetworkTipBinding layoutNetworkTip,
            @NonNull LinearLayout llFps, @NonNull LinearLayout llNetwork,
            @NonNull SdkView playView, @NonNull RelativeLayout playViewLayout,
            @NonNull ProgressBar progress, @NonNull RelativeLayout rightLayout,
            @NonNull RelativeLayout rlSwitchInstance, @NonNull RelativeLayout topLayout,
            @NonNull AppCompatTextView tvExitPlayerRight,
            @NonNull AppCompatTextView tvExitPlayerTop, @NonNull AppCompatTextView tvFps,
            @NonNull AppCompatTextView tvInstanceName, @NonNull TextView tvLoadingTip,
            @NonNull AppCompatImageView tvMoreRight, @NonNull AppCompatImageView tvMoreTop,
            @NonNull AppCompatTextView tvSignal, @NonNull AppCompatTextView tvSignalRight) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.flMountLoading = flMountLoading;
        this.flPermission = flPermission;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.ivNextInstance = ivNextInstance;
        this.ivPreInstance = ivPreInstance;
        this.ivPreview = ivPreview;
        this.ivRecent = ivRecent;
        this.ivSignal = ivSignal;
        this.ivSignalArrow = ivSignalArrow;
        this.layoutNetworkTip = layoutNetworkTip;
        this.llFps = llFps;
        this.llNetwork = llNetwork;
        this.playView = playView;
        this.playViewLayout = playViewLayout;
        this.progress = progress;
        this.rightLayout = rightLayout;
        this.rlSwitchInstance = rlSwitchInstance;
        this.topLayout = topLayout;
        this.tvExitPlayerRight = tvExitPlayerRight;
        this.tvExitPlayerTop = tvExitPlayerTop;
        this.tvFps = tvFps;
        this.tvInstanceName = tvInstanceName;
        this.tvLoadingTip = tvLoadingTip;
        this.tvMoreRight = tvMoreRight;
        this.tvMoreTop = tvMoreTop;
        this.tvSignal = tvSignal;
        this.tvSignalRight = tvSignalRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind was given, so adding it to another parent moves
        // the whole bound tree with it.
        return rootView;
    }

    @NonNull
    public static DeviceActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's layout_* attributes have no parent to build
        // LayoutParams from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; parent, when given, only supplies LayoutParams for
        // the root. Attaching is done separately below because inflate with attachToRoot true
        // would return the parent instead of the inflated root.
        View root = inflater.inflate(R.layout.device_activity_player, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child still throws even though the root may
        // already have been added to the parent.
        return bind(root);
    }

    @NonNull
    public static DeviceActivityPlayerBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first one missing is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump straight past the return to the error
        // below; id always holds the ID of the lookup that failed, because it is set just before
        // each check.
        missingId: {
            id = R.id.bottom_layout;
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // returns null when none has the ID.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so if both iv_home and tv_fps were absent, only
            // iv_home, checked first, would be named in the error.
            id = R.id.fl_mount_loading;
            RelativeLayout flMountLoading = ViewBindings.findChildViewById(rootView, id);
            if (flMountLoading == null) {
                break missingId;
            }

            id = R.id.fl_permission;
            FrameLayout flPermission = ViewBindings.findChildViewById(rootView, id);
            if (flPermission == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_home;
            AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.iv_next_instance;
            AppCompatImageView ivNextInstance = ViewBindings.findChildViewById(rootView, id);
            if (ivNextInstance == null) {
                break missingId;
            }

            id = R.id.iv_pre_instance;
            AppCompatImageView ivPreInstance = ViewBindings.findChildViewById(rootView, id);
            if (ivPreInstance == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.iv_recent;
            AppCompatImageView ivRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivRecent == null) {
                break missingId;
            }

            id = R.id.iv_signal;
            AppCompatImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
            if (ivSignal == null) {
                break missingId;
            }

            id = R.id.iv_signal_arrow;
            AppCompatImageView ivSignalArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSignalArrow == null) {
                break missingId;
            }

            id = R.id.layout_network_tip;
            // Fetched as a plain View because only its presence is checked here; the typed nested
            // binding is built from it on the next step.
            View layoutNetworkTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutNetworkTip == null) {
                break missingId;
            }
            // Delegates to the included layout's own bind on the found view, so that layout's
            // children are resolved relative to the included root rather than to rootView.
            DeviceLayoutNetworkTipBinding binding_layoutNetworkTip = DeviceLayoutNetworkTipBinding.bind(layoutNetworkTip);

            id = R.id.ll_fps;
            LinearLayout llFps = ViewBindings.findChildViewById(rootView, id);
            if (llFps == null) {
                break missingId;
            }

            id = R.id.ll_network;
            LinearLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llNetwork == null) {
                break missingId;
            }

            id = R.id.play_view;
            // The generic lookup result is assigned to SdkView, so a view with this ID of another
            // type fails here with ClassCastException rather than returning null.
            SdkView playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            id = R.id.play_view_layout;
            RelativeLayout playViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (playViewLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.right_layout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.rl_switch_instance;
            RelativeLayout rlSwitchInstance = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitchInstance == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_exit_player_right;
            AppCompatTextView tvExitPlayerRight = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPlayerRight == null) {
                break missingId;
            }

            id = R.id.tv_exit_player_top;
            AppCompatTextView tvExitPlayerTop = ViewBindings.findChildViewById(rootView, id);
            if (tvExitPlayerTop == null) {
                break missingId;
            }

            id = R.id.tv_fps;
            AppCompatTextView tvFps = ViewBindings.findChildViewById(rootView, id);
            if (tvFps == null) {
                break missingId;
            }

            id = R.id.tv_instance_name;
            AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvInstanceName == null) {
                break missingId;
            }

            id = R.id.tv_loading_tip;
            TextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingTip == null) {
                break missingId;
            }

            id = R.id.tv_more_right;
            AppCompatImageView tvMoreRight = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreRight == null) {
                break missingId;
            }

            id = R.id.tv_more_top;
            AppCompatImageView tvMoreTop = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreTop == null) {
                break missingId;
            }

            id = R.id.tv_signal;
            AppCompatTextView tvSignal = ViewBindings.findChildViewById(rootView, id);
            if (tvSignal == null) {
                break missingId;
            }

            id = R.id.tv_signal_right;
            AppCompatTextView tvSignalRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalRight == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; any other root type fails here
            // with ClassCastException, even after every child lookup succeeded.
            return new DeviceActivityPlayerBinding((FrameLayout) rootView, bottomLayout,
                    flMountLoading, flPermission, ivBack, ivHome, ivNextInstance, ivPreInstance,
                    ivPreview, ivRecent, ivSignal, ivSignalArrow, binding_layoutNetworkTip, llFps,
                    llNetwork, playView, playViewLayout, progress, rightLayout, rlSwitchInstance,
                    topLayout, tvExitPlayerRight, tvExitPlayerTop, tvFps, tvInstanceName,
                    tvLoadingTip, tvMoreRight, tvMoreTop, tvSignal, tvSignalRight);
        }
        // getResourceName gives the package:type/entry form, so a missing bottom_layout yields a
        // message ending in id/bottom_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
