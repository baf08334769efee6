/*
 * Wraps the basic_item_group_select layout, whose root is a FrameLayout, in an object with one
 * final field per child view, so group rows can be filled without repeated lookups. Both inflate
 * overloads end in bind, which resolves nine children in a fixed order and passes them with the
 * root to the private constructor. A binding is tied to the single view tree it was built from;
 * binding another row's root produces a separate object. Lookup stops at the first absent child
 * and throws, so callers never get a binding with null fields.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class BasicItemGroupSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBoxX cbGroupSelect;

  /**
   * Looked up by id among the root's children, so it is a separate field from rootView even though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout flGroupSelect;

  @NonNull
  public final ImageView ivGroupDelete;

  @NonNull
  public final ImageView ivGroupEdit;

  @NonNull
  public final ImageView ivGroupUnfold;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlGroupOpt;

  @NonNull
  public final TextView tvGroupInstanceCount;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Only bind calls this constructor, after every argument has been checked non-null.
   */
  private BasicItemGroupSelectBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBoxX cbGroupSelect, @NonNull FrameLayout flGroupSelect,
      @NonNull ImageView ivGroupDelete, @NonNull ImageView ivGroupEdit,
      @NonNull ImageView ivGroupUnfold, @NonNull RelativeLayout rlGroup,
      @NonNull RelativeLayout rlGroupOpt, @NonNull TextView tvGroupInstanceCount,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.cbGroupSelect = cbGroupSelect;
    this.flGroupSelect = flGroupSelect;
    this.ivGroupDelete = ivGroupDelete;
    this.ivGroupEdit = ivGroupEdit;
    this.ivGroupUnfold = ivGroupUnfold;
    this.rlGroup = rlGroup;
    this.rlGroupOpt = rlGroupOpt;
    this.tvGroupInstanceCount = tvGroupInstanceCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When attaching is asked for, it happens with
    // addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_item_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicItemGroupSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Each step overwrites id before its lookup, so a break always leaves id naming the view just
    // found absent. The order of these steps decides which absent view is reported when several
    // are absent.
    missingId: {
      id = R.id.cb_group_select;
      CheckBoxX cbGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupSelect == null) {
        break missingId;
      }

      id = R.id.fl_group_select;
      FrameLayout flGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (flGroupSelect == null) {
        break missingId;
      }

      id = R.id.iv_group_delete;
      ImageView ivGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupDelete == null) {
        break missingId;
      }

      id = R.id.iv_group_edit;
      ImageView ivGroupEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupEdit == null) {
        break missingId;
      }

      id = R.id.iv_group_unfold;
      ImageView ivGroupUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupUnfold == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_group_opt;
      RelativeLayout rlGroupOpt = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupOpt == null) {
        break missingId;
      }

      id = R.id.tv_group_instance_count;
      TextView tvGroupInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInstanceCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another type fails with
      // ClassCastException after all nine lookups succeed.
      return new BasicItemGroupSelectBinding((FrameLayout) rootView, cbGroupSelect, flGroupSelect,
          ivGroupDelete, ivGroupEdit, ivGroupUnfold, rlGroup, rlGroupOpt, tvGroupInstanceCount,
          tvGroupName);
    }
    // getResourceName turns the numeric id into a readable name. For example, a break at
    // tv_group_name gives a message ending in package:id/tv_group_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
