/*
 * Gives typed access to the basic_fragment_customize_group_instance layout: an expandable list and
 * an included status layout under a LinearLayout root. inflate inflates the layout without
 * attaching it and hands the root to bind. bind finds the list, then finds the included view and
 * wraps it in its own BaseLayoutStatusBinding. If either ID is missing, bind throws a
 * NullPointerException that names it.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;

public final class BasicFragmentCustomizeGroupInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvListView;

  /**
   * Binding for the included layout, not a view; reach its inner views through this field's own
   * fields.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  private BasicFragmentCustomizeGroupInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView elvListView, @NonNull BaseLayoutStatusBinding layoutStatus) {
    this.rootView = rootView;
    this.elvListView = elvListView;
    this.layoutStatus = layoutStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicFragmentCustomizeGroupInstanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicFragmentCustomizeGroupInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is always the layout root that bind expects;
    // attaching, if requested, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_fragment_customize_group_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicFragmentCustomizeGroupInstanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Found as a plain View because its concrete type is decided by the included layout;
      // BaseLayoutStatusBinding.bind does the typing.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included layout's children, so a child missing
      // there fails inside that call, not through this method's error path.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      // The root must be a LinearLayout; a different root type fails with a ClassCastException.
      return new BasicFragmentCustomizeGroupInstanceBinding((LinearLayout) rootView, elvListView,
          binding_layoutStatus);
    }
    // Reached only by a break, when id holds either elv_list_view or layout_status, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
