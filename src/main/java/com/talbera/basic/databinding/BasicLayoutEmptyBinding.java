/*
 * Binds an empty-state layout whose RelativeLayout root holds an image view and a message text
 * view. bind looks up those two children and exposes the root twice, once through getRoot and once
 * as rlEmptyData. If a child is absent, bind throws naming the first one it cannot find.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class BasicLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPageEmpty;

  /**
   * The same object as rootView; bind assigns the root itself here instead of looking a view up.
   */
  @NonNull
  public final RelativeLayout rlEmptyData;

  @NonNull
  public final TextView tvMsg;

  private BasicLayoutEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPageEmpty, @NonNull RelativeLayout rlEmptyData,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivPageEmpty = ivPageEmpty;
    this.rlEmptyData = rlEmptyData;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicLayoutEmptyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_page_empty;
      ImageView ivPageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPageEmpty == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself fills this field, so it cannot be missing.
      // The cast throws ClassCastException for a non-RelativeLayout root, and that happens before
      // tv_msg is checked.
      RelativeLayout rlEmptyData = (RelativeLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new BasicLayoutEmptyBinding((RelativeLayout) rootView, ivPageEmpty, rlEmptyData,
          tvMsg);
    }
    // id is either the iv_page_empty id or the tv_msg id, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
