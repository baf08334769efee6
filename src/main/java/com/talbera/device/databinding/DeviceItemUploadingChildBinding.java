/*
 * Turns the device_item_uploading_child layout into an object that holds typed references to its
 * views, so callers read public fields instead of searching the tree again. Both inflate overloads
 * build the view tree and pass it to bind. bind finds ten children by id and takes the
 * SwipeMenuLayout root itself as the eleventh field. It then either returns an instance with every
 * field set or throws, naming the first id it could not find. Every field is final and set once in
 * the private constructor, so an instance exists only when all views were found.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.libutil.uiutil.widget.SwipeMenuLayout;
import com.talbera.bizlibrary.widget.swipemenu.SwipeRightMenuView;
import com.talbera.device.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class DeviceItemUploadingChildBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SimpleDraweeView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivUploadFunction;

  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final SwipeRightMenuView rightMenuView;

  @NonNull
  public final TextView rightView;

  /**
   * Not a child lookup: bind fills this with the root view, so it is identical to getRoot().
   */
  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvUploadProgress;

  @NonNull
  public final AppCompatTextView tvUploadStatus;

  private DeviceItemUploadingChildBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull SimpleDraweeView ivFileIcon,
      @NonNull AppCompatImageView ivUploadFunction, @NonNull ProgressBar pbUploading,
      @NonNull SwipeRightMenuView rightMenuView, @NonNull TextView rightView,
      @NonNull SwipeMenuLayout smlItem, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvUploadProgress,
      @NonNull AppCompatTextView tvUploadStatus) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFileIcon = ivFileIcon;
    this.ivUploadFunction = ivUploadFunction;
    this.pbUploading = pbUploading;
    this.rightMenuView = rightMenuView;
    this.rightView = rightView;
    this.smlItem = smlItem;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvUploadProgress = tvUploadProgress;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemUploadingChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemUploadingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root itself. A
    // non-null parent here only supplies the layout params that root receives.
    View root = inflater.inflate(R.layout.device_item_uploading_child, parent, false);
    // Attachment is done by hand and needs a non-null parent whenever attachToParent is true. The
    // one-argument overload always passes false, so parent is never touched on that path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemUploadingChildBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed. Reaching
    // the return inside means every lookup succeeded.
    missingId: {
      // id is assigned before each search so that the error message below always matches the
      // lookup that returned null.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      SimpleDraweeView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_upload_function;
      AppCompatImageView ivUploadFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadFunction == null) {
        break missingId;
      }

      id = R.id.pb_uploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.right_menu_view;
      SwipeRightMenuView rightMenuView = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuView == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root that is not a SwipeMenuLayout fails here
      // with ClassCastException instead of the missing-view exception.
      SwipeMenuLayout smlItem = (SwipeMenuLayout) rootView;

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_upload_progress;
      AppCompatTextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      AppCompatTextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as smlItem.
      return new DeviceItemUploadingChildBinding((SwipeMenuLayout) rootView, clContent, ivFileIcon,
          ivUploadFunction, pbUploading, rightMenuView, rightView, smlItem, tvFileName, tvFileSize,
          tvUploadProgress, tvUploadStatus);
    }
    // Example: if only tv_file_size is absent, the lookups up to tv_file_name succeed and id
    // equals R.id.tv_file_size. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
