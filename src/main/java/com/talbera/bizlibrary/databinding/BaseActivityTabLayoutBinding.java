/*
 * Binds base_activity_tab_layout into typed references: a ConstraintLayout root, a ViewPager2
 * vp_content, and included status and tab toolbar sections wrapped in BaseLayoutStatusBinding and
 * BaseLayoutToolbarTabBinding. Both inflate overloads create the views unattached and then call
 * bind, which looks up status, toolbar and pager in that order. On the first miss it stops and
 * throws NullPointerException with the missing resource name.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.bizlibrary.R;

public final class BaseActivityTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  /**
   * Nested binding for the included toolbar, typed as the tab variant.
   */
  @NonNull
  public final BaseLayoutToolbarTabBinding layoutToolbar;

  @NonNull
  public final ViewPager2 vpContent;

  private BaseActivityTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull BaseLayoutToolbarTabBinding layoutToolbar, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.layoutToolbar = layoutToolbar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is forced here; the addView call that follows handles attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.base_activity_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityTabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup so the code after the block knows which one failed; e.g.
    // a missing vp_content leaves id set to R.id.vp_content.
    missingId: {
      id = R.id.layout_status;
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
      BaseLayoutToolbarTabBinding binding_layoutToolbar = BaseLayoutToolbarTabBinding.bind(layoutToolbar);

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the unchecked cast needs a ConstraintLayout
      // root.
      return new BaseActivityTabLayoutBinding((ConstraintLayout) rootView, binding_layoutStatus,
          binding_layoutToolbar, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
