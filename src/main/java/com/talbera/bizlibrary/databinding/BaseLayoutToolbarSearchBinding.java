/*
 * Binds the children of the base_layout_toolbar_search layout to typed public fields. The inflate
 * overloads create the view tree and then hand its root to bind, which can also be called on a
 * root inflated elsewhere. bind checks ten required children in a fixed order and stops at the
 * first that is missing. It then throws a NullPointerException naming that id, so a returned
 * binding always has every field set. The root RelativeLayout is also stored as layoutToolbar, and
 * no id is looked up for it.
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

public final class BaseLayoutToolbarSearchBinding implements ViewBinding {
    /**
     * The layout's root, the same RelativeLayout instance that layoutToolbar holds.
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

    /**
     * Set from the root view itself rather than found among the children, so it always equals
     * getRoot().
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final LinearLayout llFunction;

    @NonNull
    public final RelativeLayout rlSearchLayout;

    @NonNull
    public final AppCompatTextView tvClear;

    @NonNull
    public final AppCompatTextView tvTitle;

    private BaseLayoutToolbarSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatEditText etSearchText, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFunction,
            @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSearchTip,
            @NonNull RelativeLayout layoutToolbar, @NonNull LinearLayout llFunction,
            @NonNull RelativeLayout rlSearchLayout, @NonNull AppCompatTextView tvClear,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.etSearchText = etSearchText;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivFunction = ivFunction;
        this.ivSearch = ivSearch;
        this.ivSearchTip = ivSearchTip;
        this.layoutToolbar = layoutToolbar;
        this.llFunction = llFunction;
        this.rlSearchLayout = rlSearchLayout;
        this.tvClear = tvClear;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so the inflater returns the layout
        // root and not the parent. The parent is then used only for layout params until addView
        // runs; if attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.base_layout_toolbar_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutToolbarSearchBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        // id is updated just before each search, so after a break it names the view that was not
        // found. Views are checked alphabetically by id, so if et_search_text and tv_clear are
        // both absent, only et_search_text is reported.
        missingId: {
            id = R.id.et_search_text;
            // findChildViewById searches the descendants of rootView, and the assignment casts the
            // result to the declared type. A view with this id but a different class throws
            // ClassCastException here, not the missing-view error.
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

            // The root is cast instead of searched for, so this step can fail only with
            // ClassCastException when the root is not a RelativeLayout.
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

            // The root appears twice in the arguments, once as the root and once as layoutToolbar.
            return new BaseLayoutToolbarSearchBinding((RelativeLayout) rootView, etSearchText,
                    ivBack, ivClose, ivFunction, ivSearch, ivSearchTip, layoutToolbar, llFunction,
                    rlSearchLayout, tvClear, tvTitle);
        }
        // Reached only through a break; getResourceName renders id as package:type/entry text for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
