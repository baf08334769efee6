/*
 * Binds the children of the base_layout_toolbar_tab layout, a title area with a TabLayout, to
 * typed public fields. The inflate overloads inflate the layout and pass the root to bind, which
 * may also be called on an existing root. bind searches for four required children in order and
 * throws a NullPointerException naming the first one it cannot find. The root RelativeLayout is
 * also exposed as layoutToolbar without any search.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class BaseLayoutToolbarTabBinding implements ViewBinding {
    /**
     * Root of the layout, the same object as layoutToolbar.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivTitleMask;

    /**
     * Assigned by casting the root in bind, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    /**
     * Requires the tl_tab_bar view to be a Material Components TabLayout, since bind assigns the
     * lookup result to this type.
     */
    @NonNull
    public final TabLayout tlTabBar;

    @NonNull
    public final AppCompatTextView tvTitle;

    private BaseLayoutToolbarTabBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivTitleMask,
            @NonNull RelativeLayout layoutToolbar, @NonNull TabLayout tlTabBar,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTitleMask = ivTitleMask;
        this.layoutToolbar = layoutToolbar;
        this.tlTabBar = tlTabBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseLayoutToolbarTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLayoutToolbarTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the call returns the layout root; when attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.base_layout_toolbar_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLayoutToolbarTabBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        // id is set before each search, so after a break it holds the missing view's id. If
        // iv_title_mask and tv_title are both absent, iv_title_mask is reported because it is
        // checked first.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_title_mask;
            AppCompatImageView ivTitleMask = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleMask == null) {
                break missingId;
            }

            // A cast, not a lookup: it throws ClassCastException if the root is not a
            // RelativeLayout and never triggers the missing-view path.
            RelativeLayout layoutToolbar = (RelativeLayout) rootView;

            id = R.id.tl_tab_bar;
            TabLayout tlTabBar = ViewBindings.findChildViewById(rootView, id);
            if (tlTabBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new BaseLayoutToolbarTabBinding((RelativeLayout) rootView, ivBack, ivTitleMask,
                    layoutToolbar, tlTabBar, tvTitle);
        }
        // getResourceName gives the id's package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
