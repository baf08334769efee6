/*
 * Binds the children of the base_layout_toolbar layout to typed public fields, so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind, and a caller that already
 * has an inflated root can call bind directly. bind looks up each required child by id. It then
 * either builds an instance holding all of them or throws a NullPointerException that names the
 * first id it could not find. The root is a RelativeLayout and is exposed twice, through getRoot
 * and through layoutToolbar.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseLayoutToolbarBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the same object as layoutToolbar; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFunction;

    @NonNull
    public final ImageView ivFunctionTwo;

    @NonNull
    public final AppCompatImageView ivTitleMask;

    /**
     * Not found by lookup: bind fills this by casting the root view itself, so it never differs
     * from rootView.
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final TextView tvFunction;

    @NonNull
    public final TextView tvTitle;

    private BaseLayoutToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivFunction, @NonNull ImageView ivFunctionTwo,
            @NonNull AppCompatImageView ivTitleMask, @NonNull RelativeLayout layoutToolbar,
            @NonNull TextView tvFunction, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivFunction = ivFunction;
        this.ivFunctionTwo = ivFunctionTwo;
        this.ivTitleMask = ivTitleMask;
        this.layoutToolbar = layoutToolbar;
        this.tvFunction = tvFunction;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a container, and it stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater build layout params for the
        // parent's type without attaching, so the call returns the layout's own root, which is
        // what bind needs. When attachToParent is true, parent must be non-null, because addView
        // is then called on it.
        View root = inflater.inflate(R.layout.base_layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutToolbarBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        // Each lookup assigns id before searching, so a break leaves id holding the failed lookup.
        // The order decides which id is reported: if both iv_back and tv_title are absent, the
        // message names iv_back.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_function;
            ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivFunction == null) {
                break missingId;
            }

            id = R.id.iv_function_two;
            ImageView ivFunctionTwo = ViewBindings.findChildViewById(rootView, id);
            if (ivFunctionTwo == null) {
                break missingId;
            }

            id = R.id.iv_title_mask;
            AppCompatImageView ivTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleMask == null) {
                break missingId;
            }

            // A cast, not a search, so it needs no null check. A root that is not a RelativeLayout
            // fails here with ClassCastException rather than the missing-view error.
            RelativeLayout layoutToolbar = (RelativeLayout) rootView;

            id = R.id.tv_function;
            TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvFunction == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new BaseLayoutToolbarBinding((RelativeLayout) rootView, ivBack, ivFunction,
                    ivFunctionTwo, ivTitleMask, layoutToolbar, tvFunction, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // text shows a readable view name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
