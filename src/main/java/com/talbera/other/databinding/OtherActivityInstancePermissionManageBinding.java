/*
 * Gives typed access to nine child views of the other_activity_instance_permission_manage layout:
 * three LinearLayouts, three ImageViews and three TextViews, one of each named for camera, focus
 * induction and microphone. The inflate overloads create the view tree and call bind, which finds
 * each child under the RelativeLayout root and only then calls the private constructor. Because
 * bind is the sole path to the constructor, a caller holding an instance can use every field
 * without a null check.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.other.R;

public final class OtherActivityInstancePermissionManageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraPermissionItem;

  @NonNull
  public final LinearLayout focusInductionPermissionItem;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFocusInduction;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final LinearLayout microphonePermissionItem;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvFocusInduction;

  @NonNull
  public final TextView tvMicrophone;

  /**
   * Stores the nine references as given; it does no checks of its own and relies on bind to reject
   * nulls first.
   */
  private OtherActivityInstancePermissionManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraPermissionItem,
      @NonNull LinearLayout focusInductionPermissionItem, @NonNull ImageView ivCamera,
      @NonNull ImageView ivFocusInduction, @NonNull ImageView ivMicrophone,
      @NonNull LinearLayout microphonePermissionItem, @NonNull TextView tvCamera,
      @NonNull TextView tvFocusInduction, @NonNull TextView tvMicrophone) {
    this.rootView = rootView;
    this.cameraPermissionItem = cameraPermissionItem;
    this.focusInductionPermissionItem = focusInductionPermissionItem;
    this.ivCamera = ivCamera;
    this.ivFocusInduction = ivFocusInduction;
    this.ivMicrophone = ivMicrophone;
    this.microphonePermissionItem = microphonePermissionItem;
    this.tvCamera = tvCamera;
    this.tvFocusInduction = tvFocusInduction;
    this.tvMicrophone = tvMicrophone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent is used and nothing is attached.
   */
  @NonNull
  public static OtherActivityInstancePermissionManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivityInstancePermissionManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than the parent, so bind
    // receives the right tree; the parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.other_activity_instance_permission_manage, parent, false);
    // addView is called on parent without a null check, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved by id under the root; the view types the layout declares must match the
   * local variable types, since a mismatch fails with ClassCastException at the assignment.
   */
  @NonNull
  public static OtherActivityInstancePermissionManageBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the code after the block; because id is updated before each
    // lookup, the exception names the first missing view, e.g. focus_induction_permission_item if
    // the camera item exists but that one does not.
    missingId: {
      id = R.id.camera_permission_item;
      LinearLayout cameraPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionItem == null) {
        break missingId;
      }

      id = R.id.focus_induction_permission_item;
      LinearLayout focusInductionPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (focusInductionPermissionItem == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_focus_induction;
      ImageView ivFocusInduction = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusInduction == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.microphone_permission_item;
      LinearLayout microphonePermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionItem == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_focus_induction;
      TextView tvFocusInduction = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusInduction == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      TextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast expects the layout's top view
      // to be a RelativeLayout.
      return new OtherActivityInstancePermissionManageBinding((RelativeLayout) rootView,
          cameraPermissionItem, focusInductionPermissionItem, ivCamera, ivFocusInduction,
          ivMicrophone, microphonePermissionItem, tvCamera, tvFocusInduction, tvMicrophone);
    }
    // Resolves the numeric id to a name of the form package:id/entry for the message; the thrown
    // type is a plain NullPointerException, not a layout-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
