/*
 * Binds the device_item_line_switch layout, a LinearLayout root holding text views for a name and
 * a delay value. Obtain it through inflate, which inflates without attaching, adds the root to the
 * parent on request and then calls bind, or call bind on an existing root. bind fetches both text
 * views and throws if either is absent.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceItemLineSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * lineItemLayout is the root view itself, not a separate child.
   */
  @NonNull
  public final LinearLayout lineItemLayout;

  @NonNull
  public final AppCompatTextView tvDelayValue;

  @NonNull
  public final AppCompatTextView tvName;

  private DeviceItemLineSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineItemLayout, @NonNull AppCompatTextView tvDelayValue,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.lineItemLayout = lineItemLayout;
    this.tvDelayValue = tvDelayValue;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the call returns the inflated root rather than
    // the parent, which gives bind the right view.
    View root = inflater.inflate(R.layout.device_item_line_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemLineSwitchBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      LinearLayout lineItemLayout = (LinearLayout) rootView;

      id = R.id.tv_delay_value;
      // Searches only beneath the root, so an id carried by the root itself would not be matched
      // here.
      AppCompatTextView tvDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new DeviceItemLineSwitchBinding((LinearLayout) rootView, lineItemLayout, tvDelayValue,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
