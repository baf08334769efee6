/*
 * Gives typed access to the sort popup: one clickable row per sort key, name and time, plus an
 * icon and a label for each key, under a LinearLayout root. Views come from inflate, which builds
 * the layout and passes it to bind, or from bind called on an existing tree. bind resolves all six
 * children before constructing anything, so a partly matching layout never yields a binding.
 * Instead it throws a NullPointerException naming the first id it could not find.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DevicePopupwindowSortBinding implements ViewBinding {
  /**
   * Returned by getRoot; the six public fields are set only in the private constructor, which bind
   * calls after every lookup returned non-null.
   */
  private final LinearLayout rootView;

  /**
   * 名称
   */
  @NonNull
  public final RelativeLayout sortByName;

  /**
   * 时间
   */
  @NonNull
  public final RelativeLayout sortByTime;

  @NonNull
  public final AppCompatImageView sortNameImg;

  @NonNull
  public final AppCompatTextView sortNameTv;

  @NonNull
  public final AppCompatImageView sortTimeImg;

  @NonNull
  public final AppCompatTextView sortTimeTv;

  private DevicePopupwindowSortBinding(LinearLayout rootView, RelativeLayout sortByName,
      RelativeLayout sortByTime, AppCompatImageView sortNameImg, AppCompatTextView sortNameTv,
      AppCompatImageView sortTimeImg, AppCompatTextView sortTimeTv) {
    this.rootView = rootView;
    this.sortByName = sortByName;
    this.sortByTime = sortByTime;
    this.sortNameImg = sortNameImg;
    this.sortNameTv = sortNameTv;
    this.sortTimeImg = sortTimeImg;
    this.sortTimeTv = sortTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopupwindowSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopupwindowSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup's own root; a parent is used for
    // layout parameters and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.device_popupwindow_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopupwindowSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go row by name, row by time, then name icon, name label, time icon, time label; the
    // first null breaks out with id still naming that view, so a layout missing sort_name_tv and
    // sort_time_img reports sort_name_tv.
    missingId: {
      id = R.id.sort_by_name;
      RelativeLayout sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = R.id.sort_by_time;
      RelativeLayout sortByTime = ViewBindings.findChildViewById(rootView, id);
      if (sortByTime == null) {
        break missingId;
      }

      id = R.id.sort_name_img;
      AppCompatImageView sortNameImg = ViewBindings.findChildViewById(rootView, id);
      if (sortNameImg == null) {
        break missingId;
      }

      id = R.id.sort_name_tv;
      AppCompatTextView sortNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sortNameTv == null) {
        break missingId;
      }

      id = R.id.sort_time_img;
      AppCompatImageView sortTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeImg == null) {
        break missingId;
      }

      id = R.id.sort_time_tv;
      AppCompatTextView sortTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root given to bind is not a LinearLayout.
      return new DevicePopupwindowSortBinding((LinearLayout) rootView, sortByName, sortByTime,
          sortNameImg, sortNameTv, sortTimeImg, sortTimeTv);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
