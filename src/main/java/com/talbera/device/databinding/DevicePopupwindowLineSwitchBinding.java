/*
 * Binds the line-switch popup layout, whose single required child is the RecyclerView rvLine under
 * a LinearLayout root. inflate creates the tree and delegates to bind, which throws a
 * NullPointerException naming rv_line if that view is absent and otherwise returns the holder.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DevicePopupwindowLineSwitchBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLine;

  private DevicePopupwindowLineSwitchBinding(LinearLayout rootView, RecyclerView rvLine) {
    this.rootView = rootView;
    this.rvLine = rvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopupwindowLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopupwindowLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not the parent, is what bind receives;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.device_popupwindow_line_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopupwindowLineSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_line;
      // This is the only lookup, so whenever the exception below is thrown, id is rv_line.
      RecyclerView rvLine = ViewBindings.findChildViewById(rootView, id);
      if (rvLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is handed a view that is not a
      // LinearLayout.
      return new DevicePopupwindowLineSwitchBinding((LinearLayout) rootView, rvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
