/*
 * Holds typed references to the views of the group-instance layout under a LinearLayout root.
 * These are a select-all checkbox and label, a selection-count text, a submit text, a function
 * bar, a search container, an ExpandableListView and an included status layout. The inflate
 * methods turn the layout resource into a view tree and hand it to bind. bind looks up each
 * required child by id and builds the instance, whose final fields then point into that one tree.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class BasicActivityGroupInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final ConstraintLayout clFunctionBar;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final FrameLayout flSearchContent;

  /**
   * Wraps the included status layout in its own binding, built from the child view found under
   * layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final AppCompatTextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  private BasicActivityGroupInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAllSelect, @NonNull ConstraintLayout clFunctionBar,
      @NonNull ExpandableListView elvListView, @NonNull FrameLayout flSearchContent,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RelativeLayout rlSelectAll,
      @NonNull AppCompatTextView tvAllSelect, @NonNull AppCompatTextView tvSelectCount,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clFunctionBar = clFunctionBar;
    this.elvListView = elvListView;
    this.flSearchContent = flSearchContent;
    this.layoutStatus = layoutStatus;
    this.rlSelectAll = rlSelectAll;
    this.tvAllSelect = tvAllSelect;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root the binding was built from; every other field refers to a view inside it.
    return rootView;
  }

  @NonNull
  public static BasicActivityGroupInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicActivityGroupInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by hand below, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.basic_activity_group_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicActivityGroupInstanceBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // Children are looked up in a fixed order, and the first missing one ends the search. The
    // exception therefore names only that id, even when later views are missing too.
    missingId: {
      id = R.id.cb_all_select;
      // findChildViewById searches the descendants of rootView, so these ids may sit at any depth
      // below the root.
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cl_function_bar;
      ConstraintLayout clFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (clFunctionBar == null) {
        break missingId;
      }

      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.fl_search_content;
      FrameLayout flSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The included view is bound right away, so a fault inside the status layout surfaces here
      // before the later ids are checked.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      AppCompatTextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new BasicActivityGroupInstanceBinding((LinearLayout) rootView, cbAllSelect,
          clFunctionBar, elvListView, flSearchContent, binding_layoutStatus, rlSelectAll,
          tvAllSelect, tvSelectCount, tvSubmit);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
