/*
 * Binds a single-label item for R.layout.device_item_cphone_control_side_menu_clarity, whose
 * LinearLayout root is exposed twice: through getRoot and as itemLayout. bind casts the root,
 * looks up only the name text by id, and throws a NullPointerException with that id's resource
 * name if the text is absent. inflate builds the tree and always ends in bind.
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

public final class DeviceItemCphoneControlSideMenuClarityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root cast rather than found by id.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final AppCompatTextView name;

  private DeviceItemCphoneControlSideMenuClarityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemCphoneControlSideMenuClarityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemCphoneControlSideMenuClarityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the return is the item root; addView then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_item_cphone_control_side_menu_clarity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemCphoneControlSideMenuClarityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is assigned, so a wrong root type throws ClassCastException
      // instead of reaching the missing-id path.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DeviceItemCphoneControlSideMenuClarityBinding((LinearLayout) rootView, itemLayout,
          name);
    }
    // Only name can be missing here, so the message always reports the resource name of R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
