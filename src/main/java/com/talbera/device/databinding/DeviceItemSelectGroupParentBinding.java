/*
 * Binds a group header row whose root is a RelativeLayout holding an arrow icon and a group name
 * text. inflate builds the view and passes it to bind, which finds both children and throws a
 * NullPointerException naming the first one that is absent. The root is exposed twice, through
 * getRoot and as rlGroup, both referring to one object.
 */
package com.talbera.device.databinding;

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

import com.talbera.device.R;

public final class DeviceItemSelectGroupParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView groupArrow;

  @NonNull
  public final AppCompatTextView groupName;

  /**
   * Refers to the same object as rootView, since bind takes the root itself for this field.
   */
  @NonNull
  public final RelativeLayout rlGroup;

  private DeviceItemSelectGroupParentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView groupArrow, @NonNull AppCompatTextView groupName,
      @NonNull RelativeLayout rlGroup) {
    this.rootView = rootView;
    this.groupArrow = groupArrow;
    this.groupName = groupName;
    this.rlGroup = rlGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemSelectGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemSelectGroupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens solely through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_item_select_group_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemSelectGroupParentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.group_arrow;
      AppCompatImageView groupArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupArrow == null) {
        break missingId;
      }

      id = R.id.group_name;
      AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // Taken from the root instead of a child lookup, so this cast runs only after both children
      // were found; a root of another type then throws ClassCastException.
      RelativeLayout rlGroup = (RelativeLayout) rootView;

      return new DeviceItemSelectGroupParentBinding((RelativeLayout) rootView, groupArrow,
          groupName, rlGroup);
    }
    // id holds group_arrow or group_name, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
