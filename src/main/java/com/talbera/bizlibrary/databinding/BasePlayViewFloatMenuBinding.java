/*
 * Binds the base_play_view_float_menu layout, whose FrameLayout root also serves as
 * controlContainer and which has one required close ImageView. Both inflate overloads end in bind,
 * which checks that one child and throws a NullPointerException naming it if it is absent.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BasePlayViewFloatMenuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The root FrameLayout itself, cast in bind, so it is the same instance getRoot returns.
     */
    @NonNull
    public final FrameLayout controlContainer;

    @NonNull
    public final ImageView imageViewClose;

    private BasePlayViewFloatMenuBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout controlContainer, @NonNull ImageView imageViewClose) {
        this.rootView = rootView;
        this.controlContainer = controlContainer;
        this.imageViewClose = imageViewClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasePlayViewFloatMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasePlayViewFloatMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; attaching afterward requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.base_play_view_float_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasePlayViewFloatMenuBinding bind(@NonNull View rootView) {
        // A cast rather than a search, so a root that is not a FrameLayout fails here with
        // ClassCastException before the close view is looked up.
        FrameLayout controlContainer = (FrameLayout) rootView;

        // Only one child is checked, so the error is thrown directly instead of through a labeled
        // block.
        int id = R.id.imageView_close;
        ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
        if (imageViewClose == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new BasePlayViewFloatMenuBinding((FrameLayout) rootView, controlContainer,
                imageViewClose);
    }
}
