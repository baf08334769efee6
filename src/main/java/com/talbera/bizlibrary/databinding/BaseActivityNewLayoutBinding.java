/*
 * Binds base_activity_new_layout: a ConstraintLayout root with a content FrameLayout plus two
 * included sections, status and toolbar, exposed as their own binding objects. bind checks
 * layout_content, then layout_status, then layout_toolbar. Each found section view is passed
 * straight to BaseLayoutStatusBinding.bind or BaseLayoutToolbarBinding.bind. The first missing ID
 * aborts with a NullPointerException naming it.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseActivityNewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Holds the nested binding for the included status section rather than a raw View, so its
   * children are reached through it.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final BaseLayoutToolbarBinding layoutToolbar;

  private BaseActivityNewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull BaseLayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutStatus = layoutStatus;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching; addView below does the attaching, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.base_activity_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityNewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so it executes even if layout_toolbar
      // later turns out missing.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      BaseLayoutToolbarBinding binding_layoutToolbar = BaseLayoutToolbarBinding.bind(layoutToolbar);

      // The root cast requires a ConstraintLayout root; another type throws ClassCastException.
      return new BaseActivityNewLayoutBinding((ConstraintLayout) rootView, layoutContent,
          binding_layoutStatus, binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
