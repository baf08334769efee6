package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

import com.talbera.device.R;

/**
 * Holds the views of device_dialog_renewal: its title and the renew and upgrade choices.
 */
public final class DeviceDialogRenewalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRenew;

  @NonNull
  public final ConstraintLayout clUpgrade;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DeviceDialogRenewalBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRenew,
      @NonNull ConstraintLayout clUpgrade,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clRenew = clRenew;
    this.clUpgrade = clUpgrade;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogRenewalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogRenewalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_dialog_renewal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogRenewalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_renew;
      ConstraintLayout clRenew = ViewBindings.findChildViewById(rootView, id);
      if (clRenew == null) {
        break missingId;
      }

      id = R.id.cl_upgrade;
      ConstraintLayout clUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (clUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DeviceDialogRenewalBinding((LinearLayout) rootView, clRenew, clUpgrade, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
