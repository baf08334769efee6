/*
 * Wraps the user_item_switch layout, whose top view is a SwipeMenuLayout, in a holder with a typed
 * field for each of five child views found by id. Either inflate overload builds the layout and
 * passes its top view to bind, and bind can also take a view that was inflated elsewhere. bind
 * looks up each child in a fixed order. It then either returns a new holder through the private
 * constructor or throws a NullPointerException naming the first id it could not find.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.libutil.uiutil.widget.SwipeMenuLayout;
import com.talbera.user.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class UserItemSwitchBinding implements ViewBinding {

  /**
   * Same object bind received; bind casts it to SwipeMenuLayout, so a layout with another top view
   * type fails with a ClassCastException.
   */
  @NonNull private final SwipeMenuLayout rootView;

  @NonNull public final ConstraintLayout clContent;

  @NonNull public final RelativeLayout rightView;

  @NonNull public final SimpleDraweeView sdvUserIcon;

  @NonNull public final TextView tvLoginAccount;

  @NonNull public final TextView tvNickName;

  private UserItemSwitchBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull RelativeLayout rightView,
      @NonNull SimpleDraweeView sdvUserIcon, @NonNull TextView tvLoginAccount,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.rightView = rightView;
    this.sdvUserIcon = sdvUserIcon;
    this.tvLoginAccount = tvLoginAccount;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own top view for bind, not the
    // parent, while a non-null parent still supplies its layout params. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id on the lookup that failed, so the code after this block reports that
    // id.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.sdv_user_icon;
      SimpleDraweeView sdvUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_login_account;
      TextView tvLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccount == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new UserItemSwitchBinding((SwipeMenuLayout) rootView, clContent, rightView,
          sdvUserIcon, tvLoginAccount, tvNickName);
    }
    // Example: with tv_login_account and tv_nick_name both absent, the lookups stop at
    // tv_login_account and the message names only it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
