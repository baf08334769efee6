/*
 * Binds the device_activity_sharing_manage layout, a LinearLayout root holding two LinearLayout
 * children, ll_sharing_code_manage and ll_sharing_manage, which callers reach as fields. inflate
 * builds the tree and delegates to bind. bind resolves both IDs, code-manage first, and either
 * returns a binding or throws an exception naming the missing ID.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceActivitySharingManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSharingCodeManage;

  @NonNull
  public final LinearLayout llSharingManage;

  private DeviceActivitySharingManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSharingCodeManage, @NonNull LinearLayout llSharingManage) {
    this.rootView = rootView;
    this.llSharingCodeManage = llSharingCodeManage;
    this.llSharingManage = llSharingManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySharingManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is this layout's root, then adds it to parent
   * only on request. A true flag with a null parent throws a NullPointerException.
   */
  @NonNull
  public static DeviceActivitySharingManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_sharing_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySharingManageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_sharing_code_manage;
      LinearLayout llSharingCodeManage = ViewBindings.findChildViewById(rootView, id);
      if (llSharingCodeManage == null) {
        break missingId;
      }

      id = R.id.ll_sharing_manage;
      LinearLayout llSharingManage = ViewBindings.findChildViewById(rootView, id);
      if (llSharingManage == null) {
        break missingId;
      }

      // The root's cast to LinearLayout is checked only here, after both child lookups have
      // succeeded.
      return new DeviceActivitySharingManageBinding((LinearLayout) rootView,
          llSharingCodeManage, llSharingManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
