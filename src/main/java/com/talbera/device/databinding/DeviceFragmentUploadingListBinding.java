/*
 * Binds the uploading-list fragment layout, exposing its expandable list and the tip bar with its
 * close icon as final fields. inflate builds the view tree from
 * R.layout.device_fragment_uploading_list and passes it to bind. bind resolves the three children
 * in order and throws a NullPointerException naming the first absent id, so a returned object has
 * all three references set.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceFragmentUploadingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final RelativeLayout tipLayout;

  private DeviceFragmentUploadingListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView expandableListView, @NonNull ImageView tipClose,
      @NonNull RelativeLayout tipLayout) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentUploadingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root that the caller attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentUploadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is false, so the root comes back rather than the parent; addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_fragment_uploading_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentUploadingListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. For example, a layout without tip_layout reports
    // that id even though the list and close icon were found.
    missingId: {
      id = R.id.expandable_list_view;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      return new DeviceFragmentUploadingListBinding((RelativeLayout) rootView, expandableListView,
          tipClose, tipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
