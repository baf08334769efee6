package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// basic's checked-in R has no basic_dialog_share; the R that aapt generates for the same
// resource table (the app's resources are one package) has it.
import com.talbera.picturelib.lib.R;

/**
 * View binding for basic_dialog_share, holding the five share targets.
 */
public final class BasicDialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvShareCircleFriends;

  @NonNull
  public final AppCompatTextView tvShareLink;

  @NonNull
  public final AppCompatTextView tvShareQq;

  @NonNull
  public final AppCompatTextView tvShareQqSpace;

  @NonNull
  public final AppCompatTextView tvShareWechat;

  private BasicDialogShareBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvShareCircleFriends, @NonNull AppCompatTextView tvShareLink,
      @NonNull AppCompatTextView tvShareQq, @NonNull AppCompatTextView tvShareQqSpace,
      @NonNull AppCompatTextView tvShareWechat) {
    this.rootView = rootView;
    this.tvShareCircleFriends = tvShareCircleFriends;
    this.tvShareLink = tvShareLink;
    this.tvShareQq = tvShareQq;
    this.tvShareQqSpace = tvShareQqSpace;
    this.tvShareWechat = tvShareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_share_circle_friends;
      AppCompatTextView tvShareCircleFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCircleFriends == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      AppCompatTextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      AppCompatTextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_qq_space;
      AppCompatTextView tvShareQqSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQqSpace == null) {
        break missingId;
      }

      id = R.id.tv_share_wechat;
      AppCompatTextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      return new BasicDialogShareBinding((LinearLayout) rootView, tvShareCircleFriends,
          tvShareLink, tvShareQq, tvShareQqSpace, tvShareWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
