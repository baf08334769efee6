/*
 * Gives typed access to the views of the clipboard dialog layout, whose root is a RelativeLayout.
 * Both inflate methods end in bind, which finds five child views by ID and uses the root itself as
 * llDialog. It builds the object only when all of them are present.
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

import com.talbera.device.R;

public final class DeviceDialogPlayerClipboardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView clearClip;

    @NonNull
    public final AppCompatTextView clipNum;

    @NonNull
    public final RecyclerView clipRecyview;

    /**
     * Not a child view: bind sets this to the root, so it is always the same object as getRoot().
     */
    @NonNull
    public final RelativeLayout llDialog;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DeviceDialogPlayerClipboardBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView clearClip, @NonNull AppCompatTextView clipNum,
            @NonNull RecyclerView clipRecyview, @NonNull RelativeLayout llDialog,
            @NonNull LinearLayout titleLayout, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clearClip = clearClip;
        this.clipNum = clipNum;
        this.clipRecyview = clipRecyview;
        this.llDialog = llDialog;
        this.titleLayout = titleLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceDialogPlayerClipboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the caller has to place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDialogPlayerClipboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false, so the returned View is the layout root; a given parent only
        // shapes its layout parameters. With attachToParent true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.device_dialog_player_clipboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceDialogPlayerClipboardBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each lookup sets id first, so a break leaves id on the missing view. For example, if
        // clip_num is absent, clear_clip succeeds, and the error names clip_num.
        missingId: {
            id = R.id.clear_clip;
            AppCompatTextView clearClip = ViewBindings.findChildViewById(rootView, id);
            if (clearClip == null) {
                break missingId;
            }

            id = R.id.clip_num;
            AppCompatTextView clipNum = ViewBindings.findChildViewById(rootView, id);
            if (clipNum == null) {
                break missingId;
            }

            id = R.id.clip_recyview;
            RecyclerView clipRecyview = ViewBindings.findChildViewById(rootView, id);
            if (clipRecyview == null) {
                break missingId;
            }

            // The root is cast between lookups. A non-RelativeLayout root throws a
            // ClassCastException here, after the first three children were found.
            RelativeLayout llDialog = (RelativeLayout) rootView;

            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DeviceDialogPlayerClipboardBinding((RelativeLayout) rootView, clearClip,
                    clipNum, clipRecyview, llDialog, titleLayout, tvTitle);
        }
        // The ID is turned into its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
