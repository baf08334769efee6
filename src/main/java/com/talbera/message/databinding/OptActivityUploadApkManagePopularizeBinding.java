/*
 * Binds a layout whose root is a RelativeLayout to typed fields, so callers reach its fragment
 * container, permission row, bottom bar and four text views without looking them up. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up seven children by resource
 * ID in field order and builds the holder only when all are found. The root itself is also the
 * main field, so getRoot and main return the same view. A missing child stops construction with an
 * exception naming its ID.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;

public final class OptActivityUploadApkManagePopularizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final TextView tvAbleSpace;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvUpFileSize;

  @NonNull
  public final TextView tvUpload;

  private OptActivityUploadApkManagePopularizeBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout llPermission,
      @NonNull RelativeLayout main, @NonNull RelativeLayout rlBottomBar,
      @NonNull TextView tvAbleSpace, @NonNull TextView tvPermission,
      @NonNull TextView tvUpFileSize, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llPermission = llPermission;
    this.main = main;
    this.rlBottomBar = rlBottomBar;
    this.tvAbleSpace = tvAbleSpace;
    this.tvPermission = tvPermission;
    this.tvUpFileSize = tvUpFileSize;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptActivityUploadApkManagePopularizeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root without parent layout params and
    // leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptActivityUploadApkManagePopularizeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes inflate return the layout's
    // own root rather than the parent, which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.opt_activity_upload_apk_manage_popularize, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the view is appended as its last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptActivityUploadApkManagePopularizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the child
      // that was not found.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      // There is no lookup here, because the root is the main view; a root of another type fails
      // this cast with ClassCastException instead of the missing-view exception.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_able_space;
      TextView tvAbleSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvAbleSpace == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_up_file_size;
      TextView tvUpFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpFileSize == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new OptActivityUploadApkManagePopularizeBinding((RelativeLayout) rootView,
          fragmentContainer, llPermission, main, rlBottomBar, tvAbleSpace, tvPermission,
          tvUpFileSize, tvUpload);
    }
    // For example, if only tv_upload is absent, id still equals R.id.tv_upload, and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
