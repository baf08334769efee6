/*
 * Gives typed access to the views of the device_activity_sharing_code layout: an agreement
 * CheckBoxX with its row and text, the sharing-code edit field and a confirm text view. Either
 * inflate overload builds the tree and calls bind. bind finds five required children in order and
 * throws a NullPointerException naming the first missing one. Otherwise the private constructor
 * stores them, with the root cast to LinearLayout.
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

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceActivitySharingCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBoxX from the bizlibrary widget package. bind assigns its lookup result to this type,
   * so the layout element must be that class or a subclass.
   */
  @NonNull
  public final CheckBoxX cbAgreement;

  @NonNull
  public final AppCompatEditText etSharingCode;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private DeviceActivitySharingCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAgreement, @NonNull AppCompatEditText etSharingCode,
      @NonNull LinearLayout llAgreement, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etSharingCode = etSharingCode;
    this.llAgreement = llAgreement;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivitySharingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached,
    // so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivitySharingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root and the parent, if
    // any, only shapes its layout parameters. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.device_activity_sharing_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivitySharingCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to that view's ID, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.cb_agreement;
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_sharing_code;
      AppCompatEditText etSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (etSharingCode == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new DeviceActivitySharingCodeBinding((LinearLayout) rootView, cbAgreement,
          etSharingCode, llAgreement, tvAgreement, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
