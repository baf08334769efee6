/*
 * Binds the base_view_verification_edit layout, a RelativeLayout root holding an AppCompatEditText
 * and a LinearLayout, to typed public fields. Both inflate overloads inflate the layout and hand
 * the root to bind. bind checks the two children in order and throws a NullPointerException that
 * names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseViewVerificationEditBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot returns it, and bind casts the given view to RelativeLayout to
     * fill it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final LinearLayout llEditView;

    private BaseViewVerificationEditBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatEditText editText, @NonNull LinearLayout llEditView) {
        this.rootView = rootView;
        this.editText = editText;
        this.llEditView = llEditView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseViewVerificationEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseViewVerificationEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false returns the layout's own root; when attachToParent is true,
        // parent must be non-null before addView is called.
        View root = inflater.inflate(R.layout.base_view_verification_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseViewVerificationEditBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        // id is updated before each search, so after a break it names the missing view; if both
        // children are absent, edit_text is reported.
        missingId: {
            id = R.id.edit_text;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.ll_edit_view;
            LinearLayout llEditView = ViewBindings.findChildViewById(rootView, id);
            if (llEditView == null) {
                break missingId;
            }

            // The root is cast only here, after both children are found, so a root that is not a
            // RelativeLayout throws ClassCastException at this point.
            return new BaseViewVerificationEditBinding((RelativeLayout) rootView, editText,
                    llEditView);
        }
        // getResourceName turns id into its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
