/*
 * Builds and holds the views of the device_item_pad_layout_info_4 layout. inflate creates the view
 * tree from that resource and hands its root to bind, which finds every required child by ID and
 * keeps them with the root in final fields. The root also serves as clPadInfoBar, so those two
 * fields share one LinearLayout. A missing child makes bind throw a NullPointerException that
 * names the ID, so no partly filled binding is ever returned.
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

public final class DeviceItemPadLayoutInfo4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, because bind stores the cast root in both.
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

  private DeviceItemPadLayoutInfo4Binding(@NonNull LinearLayout rootView,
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
  public static DeviceItemPadLayoutInfo4Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent to build layout params from,
    // and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built, and attaching is done manually after
    // that. If attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_info_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo4Binding bind(@NonNull View rootView) {
    // Breaks out to the exception below as soon as a required child view is missing.
    int id;
    // The label lets each failed lookup skip the constructor, and id keeps the ID that failed.
    missingId: {
      // If the root is not a LinearLayout, this cast throws ClassCastException before any child is
      // searched.
      LinearLayout clPadInfoBar = (LinearLayout) rootView;

      id = R.id.iv_instance_icon;
      // Lookups run in the order icon, manage, renew, name, and the first missing one ends the
      // block.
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

      return new DeviceItemPadLayoutInfo4Binding((LinearLayout) rootView, clPadInfoBar,
          ivInstanceIcon, ivManage, ivRenew, tvInstanceName);
    }
    // Converts the failing int ID into its resource name, for example
    // <package>:id/tv_instance_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
