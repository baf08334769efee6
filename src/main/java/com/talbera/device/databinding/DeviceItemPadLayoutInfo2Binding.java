/*
 * Binds the views of the device_item_pad_layout_info_2 layout, a LinearLayout root holding an
 * instance icon, a manage icon, a renew icon and a name text view. The root is both getRoot() and
 * the clPadInfoBar field. bind casts the root first, then looks up the four children in a fixed
 * order and throws on the first absent one. Each inflate overload creates the tree and hands it to
 * bind, so inflated and existing roots are checked the same way.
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

public final class DeviceItemPadLayoutInfo2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private DeviceItemPadLayoutInfo2Binding(@NonNull LinearLayout rootView,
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
  public static DeviceItemPadLayoutInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but the root is not attached here. addView runs only on
    // request, and then a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.device_item_pad_layout_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemPadLayoutInfo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported. Here id is not yet set, which is
      // safe because no break can happen before the next assignment.
      LinearLayout clPadInfoBar = (LinearLayout) rootView;

      // From here each id is stored before its lookup. For example, with iv_instance_icon present
      // and iv_manage absent, id holds R.id.iv_manage at the throw.
      id = R.id.iv_instance_icon;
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

      // clPadInfoBar and the root argument are the same LinearLayout.
      return new DeviceItemPadLayoutInfo2Binding((LinearLayout) rootView, clPadInfoBar,
          ivInstanceIcon, ivManage, ivRenew, tvInstanceName);
    }
    // getResourceName expands the stored id into package:type/entry so the message names the child
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
