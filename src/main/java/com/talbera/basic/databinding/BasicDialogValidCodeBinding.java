/*
 * Gives typed access to the views of the basic_dialog_valid_code layout, which has a
 * RelativeLayout root. inflate inflates the layout without attaching it, adds it to the parent on
 * request, and then calls bind. bind looks up each of the nine children by ID in a fixed order and
 * throws at the first one it cannot find. The exception names that view's resource ID, so a
 * binding is returned only when every field can be filled.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Fields are final and set only through bind, so the view references cannot change after
 * construction.
 */
public final class BasicDialogValidCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etImageCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVerifyCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvObtainAgain;

  @NonNull
  public final TextView tvObtainAgainTips;

  @NonNull
  public final TextView tvRequestMsg;

  @NonNull
  public final TextView tvSend;

  private BasicDialogValidCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etImageCode, @NonNull ImageView ivClose, @NonNull ImageView ivVerifyCode,
      @NonNull ProgressBar progress, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvObtainAgain, @NonNull TextView tvObtainAgainTips,
      @NonNull TextView tvRequestMsg, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etImageCode = etImageCode;
    this.ivClose = ivClose;
    this.ivVerifyCode = ivVerifyCode;
    this.progress = progress;
    this.tvDialogTitle = tvDialogTitle;
    this.tvObtainAgain = tvObtainAgain;
    this.tvObtainAgainTips = tvObtainAgainTips;
    this.tvRequestMsg = tvRequestMsg;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogValidCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the caller adds the
    // root to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogValidCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested, addView below does it, so
    // bind always gets the inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.basic_dialog_valid_code, parent, false);
    // The parent must be non-null when this is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogValidCodeBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, which is the one that failed when control
    // leaves the labeled block.
    int id;
    // The labeled block turns each failed lookup into a single jump to the shared error path,
    // instead of a throw repeated after every check.
    missingId: {
      id = R.id.et_image_code;
      EditText etImageCode = ViewBindings.findChildViewById(rootView, id);
      if (etImageCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_verify_code;
      ImageView ivVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyCode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_obtain_again;
      TextView tvObtainAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainAgain == null) {
        break missingId;
      }

      id = R.id.tv_obtain_again_tips;
      TextView tvObtainAgainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainAgainTips == null) {
        break missingId;
      }

      id = R.id.tv_request_msg;
      TextView tvRequestMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestMsg == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found; a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new BasicDialogValidCodeBinding((RelativeLayout) rootView, etImageCode, ivClose,
          ivVerifyCode, progress, tvDialogTitle, tvObtainAgain, tvObtainAgainTips, tvRequestMsg,
          tvSend);
    }
    // The resource name is used only to build the message; for example, a layout that lacks
    // tv_send yields a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
