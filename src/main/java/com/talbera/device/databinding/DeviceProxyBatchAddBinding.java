/*
 * Binds the batch proxy entry layout's edit field, bottom bar, input count label and save label to
 * typed fields over a LinearLayout root. inflate creates the tree and passes it to bind, which
 * looks up each view by id in a fixed order. It stops at the first missing view and reports that
 * view's resource name in a NullPointerException. Otherwise it returns a binding whose four child
 * fields are all non-null.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceProxyBatchAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete LinearLayout type rather
   * than View.
   */
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etBatchInput;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final AppCompatTextView tvInputCount;

  @NonNull
  public final AppCompatTextView tvSave;

  private DeviceProxyBatchAddBinding(LinearLayout rootView, AppCompatEditText etBatchInput,
      LinearLayout llBottomBar, AppCompatTextView tvInputCount, AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.etBatchInput = etBatchInput;
    this.llBottomBar = llBottomBar;
    this.tvInputCount = tvInputCount;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceProxyBatchAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceProxyBatchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root rather than the parent; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.device_proxy_batch_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceProxyBatchAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup so that after a break it names the missing view; with
    // et_batch_input and tv_save both absent, et_batch_input is reported since it is checked
    // first.
    missingId: {
      id = R.id.et_batch_input;
      AppCompatEditText etBatchInput = ViewBindings.findChildViewById(rootView, id);
      if (etBatchInput == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      AppCompatTextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new DeviceProxyBatchAddBinding((LinearLayout) rootView, etBatchInput, llBottomBar,
          tvInputCount, tvSave);
    }
    // Only reached after a break; the resource name makes the message identify the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
