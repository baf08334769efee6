/*
 * Gives typed access to the views of the user_dialog_diy_host layout under a RelativeLayout root:
 * two edit texts, an image view, a LinearLayout and two text views. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves the six children by id, in field order, and
 * returns a new instance only when every one exists. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserDialogDiyHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etHost;

  @NonNull
  public final AppCompatEditText etPort;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llHost;

  /**
   * Declared as a plain TextView, not the AppCompat variant used for tvTitle, so the layout's view
   * must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private UserDialogDiyHostBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etHost, @NonNull AppCompatEditText etPort,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llHost,
      @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etHost = etHost;
    this.etPort = etPort;
    this.ivClose = ivClose;
    this.llHost = llHost;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogDiyHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither sets a parent nor attaches, so the root's layout params come only from what the
    // inflater can build without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogDiyHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because with attach true it returns the parent and
    // bind would receive the wrong root. parent is still passed so the root's layout attributes
    // are resolved against it.
    View root = inflater.inflate(R.layout.user_dialog_diy_host, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogDiyHostBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.et_host;
      // ViewBindings.findChildViewById skips rootView itself and searches only below it, so an id
      // set on the root would not count here.
      AppCompatEditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.et_port;
      AppCompatEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_host;
      LinearLayout llHost = ViewBindings.findChildViewById(rootView, id);
      if (llHost == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups returned non-null values, so every field is set. The cast fails if the
      // root is not a RelativeLayout.
      return new UserDialogDiyHostBinding((RelativeLayout) rootView, etHost, etPort, ivClose,
          llHost, tvConfirm, tvTitle);
    }
    // Because id is overwritten before each lookup, it names the view that caused the break. For
    // example, a missing et_port with everything else present yields a message naming et_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
