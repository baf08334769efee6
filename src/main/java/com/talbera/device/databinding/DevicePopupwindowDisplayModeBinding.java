/*
 * Holds the display-mode popup's five option labels and its LinearLayout root as typed fields.
 * inflate builds the view tree and passes it to bind, which finds each label by id in a fixed
 * order. The first label not found ends bind with a NullPointerException naming it. The
 * constructor is private and called only from bind after every lookup succeeded, so a binding that
 * exists has all five labels set.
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

public final class DevicePopupwindowDisplayModeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was inflated or passed to bind.
   */
  private final LinearLayout rootView;

  /**
   * 16宫格
   */
  @NonNull
  public final AppCompatTextView tv16Grid;

  /**
   * 4宫格
   */
  @NonNull
  public final AppCompatTextView tv4Grid;

  /**
   * 9宫格
   */
  @NonNull
  public final AppCompatTextView tv9Grid;

  /**
   * 大卡片
   */
  @NonNull
  public final AppCompatTextView tvLarge;

  /**
   * 列表
   */
  @NonNull
  public final AppCompatTextView tvList;

  private DevicePopupwindowDisplayModeBinding(LinearLayout rootView, AppCompatTextView tv16Grid,
      AppCompatTextView tv4Grid, AppCompatTextView tv9Grid, AppCompatTextView tvLarge,
      AppCompatTextView tvList) {
    this.rootView = rootView;
    this.tv16Grid = tv16Grid;
    this.tv4Grid = tv4Grid;
    this.tv9Grid = tv9Grid;
    this.tvLarge = tvLarge;
    this.tvList = tvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopupwindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopupwindowDisplayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root; a given parent only supplies
    // layout parameters until addView below, and requesting attachment requires a non-null parent.
    View root = inflater.inflate(R.layout.device_popupwindow_display_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopupwindowDisplayModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the view that was not
    // found; if tv_9_grid and tv_list are both absent, tv_9_grid is reported because it is checked
    // first.
    missingId: {
      id = R.id.tv_16_grid;
      AppCompatTextView tv16Grid = ViewBindings.findChildViewById(rootView, id);
      if (tv16Grid == null) {
        break missingId;
      }

      id = R.id.tv_4_grid;
      AppCompatTextView tv4Grid = ViewBindings.findChildViewById(rootView, id);
      if (tv4Grid == null) {
        break missingId;
      }

      id = R.id.tv_9_grid;
      AppCompatTextView tv9Grid = ViewBindings.findChildViewById(rootView, id);
      if (tv9Grid == null) {
        break missingId;
      }

      id = R.id.tv_large;
      AppCompatTextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tv_list;
      AppCompatTextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when all five labels were found.
      return new DevicePopupwindowDisplayModeBinding((LinearLayout) rootView, tv16Grid, tv4Grid,
          tv9Grid, tvLarge, tvList);
    }
    // Converts the missing numeric id into its resource name so the message tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
