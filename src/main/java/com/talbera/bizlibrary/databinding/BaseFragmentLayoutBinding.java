/*
 * Binds base_fragment_layout: a LinearLayout root holding a content FrameLayout and two included
 * layouts, each wrapped in its own binding. bind finds the include roots by ID and hands each to
 * the nested binding's bind. The result gives typed access to the toolbar, the status views and
 * the container in one object.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Binding for the included status layout; its views are reached through this field, for example
   * layoutStatus.tvStatusTips.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final BaseLayoutToolbarBinding layoutToolbar;

  private BaseFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull BaseLayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.layoutStatus = layoutStatus;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root. A true attachToParent then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.base_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID so it can be reported.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Only the include's root is looked up here. BaseLayoutStatusBinding.bind then checks that
      // root's own children and throws with their ID if one is absent, so a failure may name a
      // view inside the include rather than layout_status.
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
      // Runs only after the status include bound successfully, so a missing toolbar is reported
      // only when everything before it was found.
      BaseLayoutToolbarBinding binding_layoutToolbar = BaseLayoutToolbarBinding.bind(layoutToolbar);

      return new BaseFragmentLayoutBinding((LinearLayout) rootView, contentContainer,
          binding_layoutStatus, binding_layoutToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
