/*
 * Binds base_activity_search_layout with the same structure as the new-layout binding, but the
 * toolbar section is typed as BaseLayoutToolbarSearchBinding. inflate leaves attaching to an
 * explicit addView. bind resolves layout_content, layout_status and layout_toolbar in that order,
 * wrapping the two included sections in their own bindings. A missing view ends the labeled block
 * early, and the method throws NullPointerException with that view's resource name.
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

public final class BaseActivitySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  /**
   * Typed as the search toolbar binding, so the toolbar's own child views are accessed through
   * this object.
   */
  @NonNull
  public final BaseLayoutToolbarSearchBinding layoutToolbar;

  private BaseActivitySearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull BaseLayoutToolbarSearchBinding layoutToolbar) {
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
  public static BaseActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.base_activity_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivitySearchLayoutBinding bind(@NonNull View rootView) {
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
      // The status view comes back as a plain View; BaseLayoutStatusBinding.bind then gives typed
      // access to it.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs only after layout_content and layout_status both succeeded; id now holds
      // layout_toolbar for the error path.
      BaseLayoutToolbarSearchBinding binding_layoutToolbar = BaseLayoutToolbarSearchBinding.bind(layoutToolbar);

      return new BaseActivitySearchLayoutBinding((ConstraintLayout) rootView, layoutContent,
          binding_layoutStatus, binding_layoutToolbar);
    }
    // Reached only by break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
