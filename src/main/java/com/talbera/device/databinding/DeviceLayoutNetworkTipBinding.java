/*
 * Binds the device_layout_network_tip layout: a RelativeLayout root with six required children, a
 * CheckBoxX, a LinearLayout and four text views. Callers use either inflate overload or pass an
 * already inflated tree to bind. Every route ends in bind, which searches for the six ids in a
 * fixed order. It either returns an instance with all fields set or throws NullPointerException
 * naming the first absent id. Fields are final and assigned only in the private constructor, so a
 * returned binding never holds a null view.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceLayoutNetworkTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbNetworkSelect;

  @NonNull
  public final LinearLayout llNetworkSelect;

  @NonNull
  public final AppCompatTextView selectOptionText;

  @NonNull
  public final AppCompatTextView tvConnect;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvQuit;

  private DeviceLayoutNetworkTipBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbNetworkSelect, @NonNull LinearLayout llNetworkSelect,
      @NonNull AppCompatTextView selectOptionText, @NonNull AppCompatTextView tvConnect,
      @NonNull AppCompatTextView tvDescribe, @NonNull AppCompatTextView tvQuit) {
    this.rootView = rootView;
    this.cbNetworkSelect = cbNetworkSelect;
    this.llNetworkSelect = llNetworkSelect;
    this.selectOptionText = selectOptionText;
    this.tvConnect = tvConnect;
    this.tvDescribe = tvDescribe;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is left detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutNetworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself. parent, when given,
    // only provides its layout params.
    View root = inflater.inflate(R.layout.device_layout_network_tip, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutNetworkTipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: cb_network_select
      // is checked first and tv_quit last.
      id = R.id.cb_network_select;
      CheckBoxX cbNetworkSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSelect == null) {
        break missingId;
      }

      id = R.id.ll_network_select;
      LinearLayout llNetworkSelect = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkSelect == null) {
        break missingId;
      }

      id = R.id.select_option_text;
      AppCompatTextView selectOptionText = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionText == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      AppCompatTextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is cast to RelativeLayout without a
      // check.
      return new DeviceLayoutNetworkTipBinding((RelativeLayout) rootView, cbNetworkSelect,
          llNetworkSelect, selectOptionText, tvConnect, tvDescribe, tvQuit);
    }
    // id holds the last id assigned, the lookup that returned null. For example, if only
    // tv_describe is missing, its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
