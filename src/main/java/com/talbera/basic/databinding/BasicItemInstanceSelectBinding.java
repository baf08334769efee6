/*
 * Binds the basic_item_instance_select layout, rooted at a ConstraintLayout, to one final field
 * per view, so an instance row with a selection checkbox can be updated directly. inflate produces
 * the view tree and hands its root to bind. bind resolves nine children by id, reuses the root as
 * clItem, and builds the binding through the private constructor. If any of the nine is absent,
 * bind throws a NullPointerException carrying that view's resource name instead of returning.
 */
package com.talbera.basic.databinding;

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

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class BasicItemInstanceSelectBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns the concrete root without a cast at call sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  /**
   * clItem refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatTextView tvInsStatus;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  /**
   * Private: instances come only from bind, which ensures every argument is non-null.
   */
  private BasicItemInstanceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxX cbSelect, @NonNull ConstraintLayout clItem,
      @NonNull RelativeLayout imgLayout, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull RelativeLayout rlTitle,
      @NonNull AppCompatTextView tvInsStatus, @NonNull AppCompatTextView tvInstanceLeftTime,
      @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatTextView tvSharingLeftTime) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clItem = clItem;
    this.imgLayout = imgLayout;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivSharingStatus = ivSharingStatus;
    this.rlTitle = rlTitle;
    this.tvInsStatus = tvInsStatus;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvSharingLeftTime = tvSharingLeftTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicItemInstanceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicItemInstanceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded. The view is inflated detached, added to parent with
    // addView when asked, and then bound, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.basic_item_instance_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicItemInstanceSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // The root is used directly as clItem, so no lookup is done and this view is never the one
      // reported. The cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_ins_status;
      AppCompatTextView tvInsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInsStatus == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      // Last lookup: when this is the only absent view, all eight earlier ones have been found and
      // id is R.id.tv_sharing_left_time at the break.
      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }

      return new BasicItemInstanceSelectBinding((ConstraintLayout) rootView, cbSelect, clItem,
          imgLayout, ivInstanceIcon, ivSharingStatus, rlTitle, tvInsStatus, tvInstanceLeftTime,
          tvInstanceName, tvSharingLeftTime);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // name such as package:id/tv_ins_status for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
