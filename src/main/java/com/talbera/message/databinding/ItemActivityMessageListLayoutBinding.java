/*
 * Holds typed references to the nine child views of the activity message list item layout, whose
 * root is a ConstraintLayout. Both inflate methods end in bind, and callers holding an already
 * inflated view can call bind directly. bind looks up each child by its R.id in a fixed order and
 * stops at the first one it cannot find, so any instance it returns has every field set. getRoot
 * returns the same view bind was given, typed as ConstraintLayout.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.libutil.uiutil.widget.GalleryImageView;
import com.talbera.message.R;

public final class ItemActivityMessageListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView check;

  @NonNull
  public final RelativeLayout checkLayout;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView pushTime;

  @NonNull
  public final GalleryImageView thumbnail;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so every instance comes from bind after all nine views have been found.
   */
  private ItemActivityMessageListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView check, @NonNull RelativeLayout checkLayout,
      @NonNull AppCompatTextView content, @NonNull ConstraintLayout headLayout,
      @NonNull AppCompatImageView icon, @NonNull View line, @NonNull AppCompatTextView pushTime,
      @NonNull GalleryImageView thumbnail, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.check = check;
    this.checkLayout = checkLayout;
    this.content = content;
    this.headLayout = headLayout;
    this.icon = icon;
    this.line = line;
    this.pushTime = pushTime;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityMessageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_message_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityMessageListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID of the first view
    // not found; the order checked is check, check_layout, content, head_layout, icon, line,
    // push_time, thumbnail, title.
    missingId: {
      id = R.id.check;
      AppCompatTextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_layout;
      RelativeLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head_layout;
      ConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.push_time;
      AppCompatTextView pushTime = ViewBindings.findChildViewById(rootView, id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      GalleryImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ItemActivityMessageListLayoutBinding((ConstraintLayout) rootView, check,
          checkLayout, content, headLayout, icon, line, pushTime, thumbnail, title);
    }
    // Converts the numeric ID to its resource name, so a missing thumbnail is reported by the name
    // of R.id.thumbnail rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
