/*
 * Binds the children of the base_layout_toolbar_search_tab layout to typed public fields,
 * including a Material Components TabLayout. Callers inflate through either inflate overload or
 * pass an already inflated root to bind. bind searches for twelve required children in a fixed
 * order. If any is absent it throws a NullPointerException naming the first missing id; otherwise
 * it returns an instance in which every field is set. The root RelativeLayout serves as both
 * getRoot() and layoutToolbar.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class BaseLayoutToolbarSearchTabBinding implements ViewBinding {
    /**
     * Root view of the layout, shared with layoutToolbar.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatEditText etSearchText;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivFunction;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatImageView ivSearchTip;

    @NonNull
    public final AppCompatImageView ivTitleMask;

    /**
     * Filled by casting the root, not by an id search, so it is the same instance getRoot returns.
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final LinearLayout llFunction;

    @NonNull
    public final RelativeLayout rlSearchLayout;

    /**
     * The field type comes from the Material Components library. The tl_tab_bar view must be a
     * TabLayout or a subclass, or bind fails with ClassCastException when it assigns the lookup
     * result.
     */
    @NonNull
    public final TabLayout tlTabBar;

    @NonNull
    public final AppCompatTextView tvClear;

    @NonNull
    public final AppCompatTextView tvTitle;

    private BaseLayoutToolbarSearchTabBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatEditText etSearchText, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFunction,
            @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSearchTip,
            @NonNull AppCompatImageView ivTitleMask, @NonNull RelativeLayout layoutToolbar,
            @NonNull LinearLayout llFunction, @NonNull RelativeLayout rlSearchLayout,
            @NonNull TabLayout tlTabBar, @NonNull AppCompatTextView tvClear,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.etSearchText = etSearchText;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivFunction = ivFunction;
        this.ivSearch = ivSearch;
        this.ivSearchTip = ivSearchTip;
        this.ivTitleMask = ivTitleMask;
        this.layoutToolbar = layoutToolbar;
        this.llFunction = llFunction;
        this.rlSearchLayout = rlSearchLayout;
        this.tlTabBar = tlTabBar;
        this.tvClear = tvClear;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutToolbarSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root is left without container layout
        // params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutToolbarSearchTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but attachToRoot false gives the root layout params suited to the parent
        // while still returning the layout root for bind. Attaching is done separately, and it
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.base_layout_toolbar_search_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutToolbarSearchTabBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        // Every search first stores its id, so the value left in id after a break identifies the
        // missing view. Because of the fixed order, a layout lacking both iv_close and tl_tab_bar
        // reports iv_close.
        missingId: {
            id = R.id.et_search_text;
            // findChildViewById returns null when no descendant has the id. That null is the only
            // case that leaves the block early; a view of the wrong class throws
            // ClassCastException at this assignment instead.
            AppCompatEditText etSearchText = ViewBindings.findChildViewById(rootView, id);
            if (etSearchText == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_function;
            AppCompatImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivFunction == null) {
                break missingId;
            }

            id = R.id.iv_search;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_search_tip;
            AppCompatImageView ivSearchTip = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchTip == null) {
                break missingId;
            }

            id = R.id.iv_title_mask;
            AppCompatImageView ivTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleMask == null) {
                break missingId;
            }

            // No id check for the toolbar: it is the root cast to RelativeLayout, so this step can
            // throw ClassCastException but never causes a break.
            RelativeLayout layoutToolbar = (RelativeLayout) rootView;

            id = R.id.ll_function;
            LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
            if (llFunction == null) {
                break missingId;
            }

            id = R.id.rl_search_layout;
            RelativeLayout rlSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchLayout == null) {
                break missingId;
            }

            id = R.id.tl_tab_bar;
            TabLayout tlTabBar = ViewBindings.findChildViewById(rootView, id);
            if (tlTabBar == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is passed both as the root view and as layoutToolbar, which keeps the two
            // fields identical.
            return new BaseLayoutToolbarSearchTabBinding((RelativeLayout) rootView, etSearchText,
                    ivBack, ivClose, ivFunction, ivSearch, ivSearchTip, ivTitleMask, layoutToolbar,
                    llFunction, rlSearchLayout, tlTabBar, tvClear, tvTitle);
        }
        // Runs only after a break; getResourceName converts id to its package:type/entry name, so
        // the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
