/*
 * Gives typed access to the views of the basic_item_instance layout, rooted at a RelativeLayout.
 * inflate builds the view tree and delegates to bind, which resolves six children by id, reuses
 * the root as one more field, and passes all of them to the private constructor. The resulting
 * object only stores references and keeps no other state.
 */
package com.talbera.basic.databinding;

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

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class BasicItemInstanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  /**
   * llItem is the same object as rootView, because bind fills both from the root; either one
   * reaches the row container.
   */
  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  private BasicItemInstanceBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbSelect, @NonNull RelativeLayout imgLayout,
      @NonNull AppCompatImageView ivInstanceIcon, @NonNull AppCompatImageView ivSharingStatus,
      @NonNull RelativeLayout llItem, @NonNull AppCompatTextView tvInstanceLeftTime,
      @NonNull AppCompatTextView tvInstanceName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imgLayout = imgLayout;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivSharingStatus = ivSharingStatus;
    this.llItem = llItem;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicItemInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicItemInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // and a null parent then fails in addView.
    View root = inflater.inflate(R.layout.basic_item_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicItemInstanceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order, and a break at any step reports that step's id. Reordering them
      // changes which absent view is named when more than one is absent.
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      // The root itself serves as llItem, so this field needs no lookup and can never be the
      // reported missing id. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout llItem = (RelativeLayout) rootView;

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      return new BasicItemInstanceBinding((RelativeLayout) rootView, cbSelect, imgLayout,
          ivInstanceIcon, ivSharingStatus, llItem, tvInstanceLeftTime, tvInstanceName);
    }
    // Reached only after a break. For instance, if tv_instance_name alone is absent, id is
    // R.id.tv_instance_name and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
