/*
 * Binds the four named views of the device_activity_uploading layout, plus its LinearLayout root,
 * to final fields. Both inflate overloads end in bind, which looks the views up in a fixed order
 * and either returns a fully filled binding or throws naming the first missing id.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.libutil.uiutil.widget.NoTouchViewPager;
import com.google.android.material.tabs.TabLayout;

public final class DeviceActivityUploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout mainTabLayout;

  @NonNull
  public final TabLayout tlTitleBar;

  @NonNull
  public final NoTouchViewPager vpContext;

  private DeviceActivityUploadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout mainTabLayout, @NonNull TabLayout tlTitleBar,
      @NonNull NoTouchViewPager vpContext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mainTabLayout = mainTabLayout;
    this.tlTitleBar = tlTitleBar;
    this.vpContext = vpContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_uploading, parent, false);
    // attachToParent true requires a non-null parent; adding happens before bind, so a bind
    // failure still leaves the view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityUploadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With only four lookups, the first null among iv_back, main_tab_layout, tl_title_bar and
    // vp_context, in that order, is the one reported; later ids are not checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      RelativeLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.tl_title_bar;
      TabLayout tlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTitleBar == null) {
        break missingId;
      }

      id = R.id.vp_context;
      NoTouchViewPager vpContext = ViewBindings.findChildViewById(rootView, id);
      if (vpContext == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found, so a root that is not a
      // LinearLayout fails here rather than in a lookup.
      return new DeviceActivityUploadingBinding((LinearLayout) rootView, ivBack, mainTabLayout,
          tlTitleBar, vpContext);
    }
    // id is the id of the lookup that returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
