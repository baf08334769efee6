/*
 * Wraps the user_item_username_drop_down layout, a LinearLayout at the top, in a holder with typed
 * fields for its checked text view, its delete image and the layout itself. The inflate overloads
 * create the layout and pass its top view to bind. bind looks up the two children by id and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserItemUsernameDropDownBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final AppCompatCheckedTextView ctvUsername;

  @NonNull public final AppCompatImageView deleteImg;

  /**
   * Refers to the same LinearLayout as rootView; bind takes it from the top view rather than by id
   * lookup, so it can never be reported missing.
   */
  @NonNull public final LinearLayout llUserItem;

  private UserItemUsernameDropDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckedTextView ctvUsername, @NonNull AppCompatImageView deleteImg,
      @NonNull LinearLayout llUserItem) {
    this.rootView = rootView;
    this.ctvUsername = ctvUsername;
    this.deleteImg = deleteImg;
    this.llUserItem = llUserItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemUsernameDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the top view is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemUsernameDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_username_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemUsernameDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctv_username;
      AppCompatCheckedTextView ctvUsername = ViewBindings.findChildViewById(rootView, id);
      if (ctvUsername == null) {
        break missingId;
      }

      id = R.id.delete_img;
      AppCompatImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.delete_img. The cast throws ClassCastException,
      // not the missing-view error, if the top view is not a LinearLayout.
      LinearLayout llUserItem = (LinearLayout) rootView;

      return new UserItemUsernameDropDownBinding((LinearLayout) rootView, ctvUsername, deleteImg,
          llUserItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
