/*
 * Gives typed access to the picture-source dialog layout under a RelativeLayout root. It holds two
 * LinearLayout containers, one for the function bar and one for permission content, plus camera,
 * photo album and cancel texts. The inflate methods create the view tree and delegate to bind.
 * bind finds all five children by id and fails fast if any is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class BasicDialogSelectPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFunctionBar;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final AppCompatTextView tvCamera;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPhotoAlbum;

  private BasicDialogSelectPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llFunctionBar, @NonNull LinearLayout llPermission,
      @NonNull AppCompatTextView tvCamera, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvPhotoAlbum) {
    this.rootView = rootView;
    this.llFunctionBar = llFunctionBar;
    this.llPermission = llPermission;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvPhotoAlbum = tvPhotoAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is inflated without parent layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done separately. The parent must therefore be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.basic_dialog_select_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogSelectPictureBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the last looked-up id as missing.
    int id;
    // The ids are tried in field order, and the first null result leaves the block with id still
    // holding that lookup. For example, a missing tv_camera is reported even if tv_cancel is also
    // gone.
    missingId: {
      id = R.id.ll_function_bar;
      LinearLayout llFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionBar == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      AppCompatTextView tvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      // Casting to RelativeLayout means bind accepts only views whose root is that type.
      return new BasicDialogSelectPictureBinding((RelativeLayout) rootView, llFunctionBar,
          llPermission, tvCamera, tvCancel, tvPhotoAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
