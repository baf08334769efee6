/*
 * Builds and holds the views of the device_item_pad_layout_info_3 layout. inflate creates the view
 * tree from that resource and passes its root to bind, which looks up each required child by ID
 * and stores it with the root in final fields. Because the root doubles as clPadInfoBar, both
 * fields refer to the same LinearLayout. bind either returns a fully filled binding or throws a
 * NullPointerException that names the first child ID it could not find.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemPadLayoutInfo3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout clPadInfoBar;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivManage;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  private DeviceItemPadLayoutInfo3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clPadInfoBar, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivManage, @NonNull AppCompatImageView ivRenew,
      @NonNull AppCompatTextView tvInstanceName) {
    this.rootView = rootView;
    this.clPadInfoBar = clPadInfoBar;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivManage = ivManage;
    this.ivRenew = ivRenew;
    this.tvInstanceName = tvInstanceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemPadLayoutInfo3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params can be built from a parent for the root's layout_
    // attributes, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, but parent still supplies layout params; attaching is
    // done by hand below. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_info_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo3Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // After a break, id still holds the last ID tried, so it names the missing view.
    missingId: {
      // The root itself serves as this bar, so a root that is not a LinearLayout throws
      // ClassCastException here, before any lookup.
      LinearLayout clPadInfoBar = (LinearLayout) rootView;

      id = R.id.iv_instance_icon;
      // Children are checked in a fixed order: icon, manage, renew, then name. Only the first
      // missing one is reported.
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      AppCompatImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      return new DeviceItemPadLayoutInfo3Binding((LinearLayout) rootView, clPadInfoBar,
          ivInstanceIcon, ivManage, ivRenew, tvInstanceName);
    }
    // getResourceName turns the int ID into its full name, such as <package>:id/iv_renew, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
