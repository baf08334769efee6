/*
 * Binds one discover list item to typed fields for its picture, description, time and title.
 * Inflation passes the root to bind, which takes the root itself as the item container and then
 * looks up the four children in turn. Because clItem and rootView are the same object, either one
 * can be used for clicks or changes to the whole item.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class MessageItemDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  /**
   * A view with id sdv_picture that is not a SimpleDraweeView fails when the lookup result is
   * assigned, with a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView sdvPicture;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private MessageItemDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull SimpleDraweeView sdvPicture,
      @NonNull AppCompatTextView tvDescribe, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.sdvPicture = sdvPicture;
    this.tvDescribe = tvDescribe;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if asked, happens in the next step and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.message_item_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemDiscoverBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The item container is the root view itself.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // clItem can never be null, so it has no break; id is first assigned here, and sdv_picture
      // is the first id that can be reported.
      id = R.id.sdv_picture;
      SimpleDraweeView sdvPicture = ViewBindings.findChildViewById(rootView, id);
      if (sdvPicture == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      // For example, with the picture, description and time found but no tv_title, id holds
      // R.id.tv_title when the block exits.
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held in clItem.
      return new MessageItemDiscoverBinding((ConstraintLayout) rootView, clItem, sdvPicture,
          tvDescribe, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
