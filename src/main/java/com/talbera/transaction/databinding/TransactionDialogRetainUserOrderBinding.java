/*
 * Holds the views of the retain-user-order dialog layout, whose root is a LinearLayout, and
 * exposes five of its children as final fields so callers reach them without repeated lookups.
 * Both inflate overloads end in bind, and bind can also be handed an existing root view directly.
 * bind looks up each child by id in a fixed order. It either builds the binding once every child
 * is found or throws naming the first id that was absent, so a constructed instance holds no null
 * view.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.transaction.R;

public final class TransactionDialogRetainUserOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btClose;

  @NonNull
  public final CheckBoxX cbProtocolAgree;

  @NonNull
  public final AppCompatImageView imgPic;

  @NonNull
  public final LinearLayout protocolAgreeLayout;

  @NonNull
  public final AppCompatTextView tvProtocolText;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private TransactionDialogRetainUserOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btClose, @NonNull CheckBoxX cbProtocolAgree,
      @NonNull AppCompatImageView imgPic, @NonNull LinearLayout protocolAgreeLayout,
      @NonNull AppCompatTextView tvProtocolText) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.cbProtocolAgree = cbProtocolAgree;
    this.imgPic = imgPic;
    this.protocolAgreeLayout = protocolAgreeLayout;
    this.tvProtocolText = tvProtocolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDialogRetainUserOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDialogRetainUserOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, because
    // LayoutInflater.inflate returns the parent rather than the new layout when it attaches, and
    // bind needs the layout root itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.transaction_dialog_retain_user_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDialogRetainUserOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_close;
      AppCompatImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.cb_protocol_agree;
      CheckBoxX cbProtocolAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocolAgree == null) {
        break missingId;
      }

      id = R.id.img_pic;
      AppCompatImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.protocol_agree_layout;
      LinearLayout protocolAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolAgreeLayout == null) {
        break missingId;
      }

      id = R.id.tv_protocol_text;
      AppCompatTextView tvProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolText == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed, even when all
      // five children were found.
      return new TransactionDialogRetainUserOrderBinding((LinearLayout) rootView, btClose,
          cbProtocolAgree, imgPic, protocolAgreeLayout, tvProtocolText);
    }
    // Turns the id left from the first failed lookup into its resource name, of the form
    // package:id/img_pic when imgPic is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
