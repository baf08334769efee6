/*
 * Binds the device_dialog_proxy_fail_detail layout, whose root is a ConstraintLayout, to four
 * typed view references. inflate creates the tree and optionally attaches it; bind then looks up
 * each view by id and either returns a complete binding or throws a NullPointerException that
 * names the first missing id.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

/**
 * Only bind constructs this class, so its four view fields are never null.
 */
public final class DeviceDialogProxyFailDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DeviceDialogProxyFailDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.rvList = rvList;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogProxyFailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogProxyFailDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams. attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.device_dialog_proxy_fail_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogProxyFailDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_header;
      // A view found under this id but of another class fails the assignment with
      // ClassCastException rather than being treated as missing.
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded, in the order ll_header, rv_list, tv_copy,
      // tv_title.
      return new DeviceDialogProxyFailDetailBinding((ConstraintLayout) rootView, llHeader, rvList,
          tvCopy, tvTitle);
    }
    // Only the first missing id is reported. If both rv_list and tv_title are absent, the message
    // names rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
