/*
 * Binds the device_fragment_manage_file layout, whose RelativeLayout root holds an empty-state
 * LinearLayout and two RelativeLayout sections. inflate creates the view and passes it to bind,
 * which resolves the three children by ID and throws at the first missing one, so every public
 * field is non-null afterwards.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceFragmentManageFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLoadEmpty;

  @NonNull
  public final RelativeLayout rlLatelyFile;

  @NonNull
  public final RelativeLayout rlLocalityFile;

  private DeviceFragmentManageFileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLoadEmpty, @NonNull RelativeLayout rlLatelyFile,
      @NonNull RelativeLayout rlLocalityFile) {
    this.rootView = rootView;
    this.llLoadEmpty = llLoadEmpty;
    this.rlLatelyFile = rlLatelyFile;
    this.rlLocalityFile = rlLocalityFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentManageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentManageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not the parent. When
    // attaching is asked for, addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.device_fragment_manage_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentManageFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves the ID of the absent view. If
    // rl_lately_file is missing, ll_load_empty has already been found and the error names
    // rl_lately_file.
    missingId: {
      id = R.id.ll_load_empty;
      LinearLayout llLoadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llLoadEmpty == null) {
        break missingId;
      }

      id = R.id.rl_lately_file;
      RelativeLayout rlLatelyFile = ViewBindings.findChildViewById(rootView, id);
      if (rlLatelyFile == null) {
        break missingId;
      }

      id = R.id.rl_locality_file;
      RelativeLayout rlLocalityFile = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalityFile == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DeviceFragmentManageFileBinding((RelativeLayout) rootView, llLoadEmpty,
          rlLatelyFile, rlLocalityFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
