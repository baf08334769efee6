/*
 * Gives typed access to four child views of the other_activity_instance_permission_list layout, a
 * CheckBoxX, an ExpandableListView, a nested RelativeLayout and a TextView, beneath a
 * RelativeLayout root. The inflate overloads build the view tree and pass it to bind, which
 * resolves each child and alone calls the private constructor, so an instance exists only with all
 * four fields non-null.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.other.R;

public final class OtherActivityInstancePermissionListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbMasterSwitch;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final RelativeLayout rlMasterSwitch;

  @NonNull
  public final TextView tvPermission;

  private OtherActivityInstancePermissionListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbMasterSwitch, @NonNull ExpandableListView elvListView,
      @NonNull RelativeLayout rlMasterSwitch, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.cbMasterSwitch = cbMasterSwitch;
    this.elvListView = elvListView;
    this.rlMasterSwitch = rlMasterSwitch;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherActivityInstancePermissionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivityInstancePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when asked for, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.other_activity_instance_permission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherActivityInstancePermissionListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb_master_switch, elv_list_view, rl_master_switch, tv_permission;
    // the first null breaks out with id still holding that view's id, so a missing list view
    // reports elv_list_view even if later views are also absent.
    missingId: {
      id = R.id.cb_master_switch;
      CheckBoxX cbMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMasterSwitch == null) {
        break missingId;
      }

      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.rl_master_switch;
      RelativeLayout rlMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlMasterSwitch == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed; rlMasterSwitch is a
      // separate RelativeLayout found among its children.
      return new OtherActivityInstancePermissionListBinding((RelativeLayout) rootView, cbMasterSwitch,
          elvListView, rlMasterSwitch, tvPermission);
    }
    // getResourceName yields the full package:type/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
