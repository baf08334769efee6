/*
 * Binds the device_fragment_pad_large_2 layout: a FrameLayout root with a page-number text view
 * and a PadListViewPager2. inflate builds the view, and bind resolves the two children by ID. bind
 * throws a NullPointerException naming the first child it cannot find, so both fields are non-null
 * once an instance exists.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;
import com.talbera.device.widget.PadListViewPager2;

public final class DeviceFragmentPadLarge2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvPageNumber;

  @NonNull
  public final PadListViewPager2 vpPadList;

  private DeviceFragmentPadLarge2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvPageNumber, @NonNull PadListViewPager2 vpPadList) {
    this.rootView = rootView;
    this.tvPageNumber = tvPageNumber;
    this.vpPadList = vpPadList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentPadLarge2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentPadLarge2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root. If attachToParent
    // is true, addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_fragment_pad_large_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentPadLarge2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_page_number;
      AppCompatTextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = R.id.vp_pad_list;
      // Assigned as PadListViewPager2, so a view of another class under vp_pad_list fails with
      // ClassCastException rather than the missing-ID error.
      PadListViewPager2 vpPadList = ViewBindings.findChildViewById(rootView, id);
      if (vpPadList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DeviceFragmentPadLarge2Binding((FrameLayout) rootView, tvPageNumber, vpPadList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
