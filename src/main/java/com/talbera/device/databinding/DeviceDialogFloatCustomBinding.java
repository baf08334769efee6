/*
 * Gives typed access to the views of the float-window dialog layout, so callers can use fields
 * instead of repeated ID lookups. A caller either inflates the layout with one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * resolves the child views under the root in a fixed order and builds the object only after all of
 * them are found. Each public field is therefore set and non-null for as long as the object lives.
 * The root itself is held twice: as the private root returned by getRoot and as rlContent.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.device.widget.AutoFloatOperatorLayout;
import com.talbera.device.widget.FloatInterFrameLayout;
import com.talbera.device.widget.FloatWindowLayout;
import com.sdk.cphone.view.SdkView;

/**
 * The constructor is private, so bind is the only way to get an instance. The references are final
 * and captured once, so replacing a view in the hierarchy later is not reflected in these fields.
 */
public final class DeviceDialogFloatCustomBinding implements ViewBinding {
    @NonNull
    private final FloatWindowLayout rootView;

    @NonNull
    public final View bgLayerOperator;

    @NonNull
    public final LinearLayout bottomOperatorLayout;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView closeImv;

    @NonNull
    public final FrameLayout floatTipLayout;

    @NonNull
    public final ImageView layoutBack;

    @NonNull
    public final ImageView layoutBackVer;

    @NonNull
    public final FrameLayout layoutFloatOperator;

    @NonNull
    public final AutoFloatOperatorLayout layoutOperator;

    @NonNull
    public final AutoFloatOperatorLayout layoutOperatorVertical;

    @NonNull
    public final FloatInterFrameLayout layoutPad;

    @NonNull
    public final ImageView lockImv;

    /**
     * playView (ID play_view, an SdkView) and playview (ID playview, a FrameLayout) are separate
     * views; only the letter case of the field names tells them apart, so check which one an edit
     * targets.
     */
    @NonNull
    public final SdkView playView;

    @NonNull
    public final FrameLayout playview;

    /**
     * Not found by ID: bind fills this with the root view itself, so it is always the same object
     * that getRoot returns.
     */
    @NonNull
    public final FloatWindowLayout rlContent;

    @NonNull
    public final ImageView rorateScreenImv;

    @NonNull
    public final ImageView rorateScreenImvVer;

    @NonNull
    public final ImageView scaleBtn;

    @NonNull
    public final ImageView scaleBtnVer;

    @NonNull
    public final ImageView soundImv;

    @NonNull
    public final TextView tvFloatStatusTip;

    @NonNull
    public final TextView tvPlayFailOpe;

    @NonNull
    public final View viewSpac;

    /**
     * Only stores the references and checks nothing, because bind has already confirmed that every
     * argument is non-null before calling it.
     */
    private DeviceDialogFloatCustomBinding(@NonNull FloatWindowLayout rootView,
            @NonNull View bgLayerOperator, @NonNull LinearLayout bottomOperatorLayout,
            @NonNull ImageView closeBtn, @NonNull ImageView closeImv,
            @NonNull FrameLayout floatTipLayout, @NonNull ImageView layoutBack,
            @NonNull ImageView layoutBackVer, @NonNull FrameLayout layoutFloatOperator,
            @NonNull AutoFloatOperatorLayout layoutOperator,
            @NonNull AutoFloatOperatorLayout layoutOperatorVertical,
            @NonNull FloatInterFrameLayout layoutPad, @NonNull ImageView lockImv,
            @NonNull SdkView playView, @NonNull FrameLayout playview,
            @NonNull FloatWindowLayout rlContent, @NonNull ImageView rorateScreenImv,
            @NonNull ImageView rorateScreenImvVer, @NonNull ImageView scaleBtn,
            @NonNull ImageView scaleBtnVer, @NonNull ImageView soundImv,
            @NonNull TextView tvFloatStatusTip, @NonNull TextView tvPlayFailOpe,
            @NonNull View viewSpac) {
        this.rootView = rootView;
        this.bgLayerOperator = bgLayerOperator;
        this.bottomOperatorLayout = bottomOperatorLayout;
        this.closeBtn = closeBtn;
        this.closeImv = closeImv;
        this.floatTipLayout = floatTipLayout;
        this.layoutBack = layoutBack;
        this.layoutBackVer = layoutBackVer;
        this.layoutFloatOperator = layoutFloatOperator;
        this.layoutOperator = layoutOperator;
        this.layoutOperatorVertical = layoutOperatorVertical;
        this.layoutPad = layoutPad;
        this.lockImv = lockImv;
        this.playView = playView;
        this.playview = playview;
        this.rlContent = rlContent;
        this.rorateScreenImv = rorateScreenImv;
        this.rorateScreenImvVer = rorateScreenImvVer;
        this.scaleBtn = scaleBtn;
        this.scaleBtnVer = scaleBtnVer;
        this.soundImv = soundImv;
        this.tvFloatStatusTip = tvFloatStatusTip;
        this.tvPlayFailOpe = tvPlayFailOpe;
        this.viewSpac = viewSpac;
    }

    @Override
    @NonNull
    public FloatWindowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceDialogFloatCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout parameters from a container and is not attached,
        // so the caller must place getRoot() itself, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDialogFloatCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the returned View is the layout root
        // rather than the parent; a non-null parent is used only to build fitting layout
        // parameters. Attaching is then done by hand. When attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.device_dialog_float_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind path checks the views whether the root came from here or from elsewhere,
        // so a layout missing a required ID fails the same way in both cases.
        return bind(root);
    }

    @NonNull
    public static DeviceDialogFloatCustomBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this labeled block. Because id is set just before each
        // lookup, at the break it still holds the ID that failed. For example, if close_btn is
        // absent, the two lookups before it succeed, id equals R.id.close_btn, and the exception
        // names that resource. Later IDs are not checked, so only the first gap in this order is
        // reported.
        missingId: {
            id = R.id.bg_layer_operator;
            View bgLayerOperator = ViewBindings.findChildViewById(rootView, id);
            if (bgLayerOperator == null) {
                break missingId;
            }

            id = R.id.bottom_operator_layout;
            LinearLayout bottomOperatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomOperatorLayout == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.close_imv;
            ImageView closeImv = ViewBindings.findChildViewById(rootView, id);
            if (closeImv == null) {
                break missingId;
            }

            id = R.id.float_tip_layout;
            FrameLayout floatTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatTipLayout == null) {
                break missingId;
            }

            id = R.id.layout_back;
            ImageView layoutBack = ViewBindings.findChildViewById(rootView, id);
            if (layoutBack == null) {
                break missingId;
            }

            id = R.id.layout_back_ver;
            ImageView layoutBackVer = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackVer == null) {
                break missingId;
            }

            id = R.id.layout_float_operator;
            FrameLayout layoutFloatOperator = ViewBindings.findChildViewById(rootView, id);
            if (layoutFloatOperator == null) {
                break missingId;
            }

            id = R.id.layout_operator;
            AutoFloatOperatorLayout layoutOperator = ViewBindings.findChildViewById(rootView, id);
            if (layoutOperator == null) {
                break missingId;
            }

            id = R.id.layout_operator_vertical;
            AutoFloatOperatorLayout layoutOperatorVertical = ViewBindings.findChildViewById(rootView, id);
            if (layoutOperatorVertical == null) {
                break missingId;
            }

            id = R.id.layout_pad;
            FloatInterFrameLayout layoutPad = ViewBindings.findChildViewById(rootView, id);
            if (layoutPad == null) {
                break missingId;
            }

            id = R.id.lock_imv;
            ImageView lockImv = ViewBindings.findChildViewById(rootView, id);
            if (lockImv == null) {
                break missingId;
            }

            id = R.id.play_view;
            SdkView playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            id = R.id.playview;
            FrameLayout playview = ViewBindings.findChildViewById(rootView, id);
            if (playview == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a FloatWindowLayout fails here
            // with a ClassCastException rather than the missing-view message, and the lookups
            // below it never run.
            FloatWindowLayout rlContent = (FloatWindowLayout) rootView;

            id = R.id.rorate_screen_imv;
            ImageView rorateScreenImv = ViewBindings.findChildViewById(rootView, id);
            if (rorateScreenImv == null) {
                break missingId;
            }

            id = R.id.rorate_screen_imv_ver;
            ImageView rorateScreenImvVer = ViewBindings.findChildViewById(rootView, id);
            if (rorateScreenImvVer == null) {
                break missingId;
            }

            id = R.id.scale_btn;
            ImageView scaleBtn = ViewBindings.findChildViewById(rootView, id);
            if (scaleBtn == null) {
                break missingId;
            }

            id = R.id.scale_btn_ver;
            ImageView scaleBtnVer = ViewBindings.findChildViewById(rootView, id);
            if (scaleBtnVer == null) {
                break missingId;
            }

            id = R.id.sound_imv;
            ImageView soundImv = ViewBindings.findChildViewById(rootView, id);
            if (soundImv == null) {
                break missingId;
            }

            id = R.id.tv_float_status_tip;
            TextView tvFloatStatusTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFloatStatusTip == null) {
                break missingId;
            }

            id = R.id.tv_play_fail_ope;
            TextView tvPlayFailOpe = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayFailOpe == null) {
                break missingId;
            }

            id = R.id.view_spac;
            View viewSpac = ViewBindings.findChildViewById(rootView, id);
            if (viewSpac == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again here for the
            // private root, and rlContent holds that same reference.
            return new DeviceDialogFloatCustomBinding((FloatWindowLayout) rootView, bgLayerOperator,
                    bottomOperatorLayout, closeBtn, closeImv, floatTipLayout, layoutBack,
                    layoutBackVer, layoutFloatOperator, layoutOperator, layoutOperatorVertical,
                    layoutPad, lockImv, playView, playview, rlContent, rorateScreenImv,
                    rorateScreenImvVer, scaleBtn, scaleBtnVer, soundImv, tvFloatStatusTip,
                    tvPlayFailOpe, viewSpac);
        }
        // getResourceName turns the numeric ID into its full resource name (package, type and
        // entry), so the message names the missing view in readable form rather than as an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
