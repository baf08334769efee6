/*
 * Binds the transfer-history item layout, whose root is a ConstraintLayout, to final fields
 * holding its value and label text views. Inflating leads into bind, which casts the root first,
 * then finds each text view by ID in a fixed order, and builds the object only when all are
 * present. If any ID is absent, bind throws a NullPointerException carrying that resource's name,
 * so no half-filled binding is ever returned.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

/**
 * Instances come only from bind through the private constructor, and all view fields are final.
 */
public final class DeviceItemTransferHistoryBinding implements ViewBinding {
  /**
   * The same object as clItem, exposed through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself rather than a descendant, so it is never looked up by ID and can't be
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout clItem;

  /**
   * The text views come in pairs, each value field with a matching label field; bind requires both
   * views of every pair.
   */
  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvInstanceCodeLabel;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNicknameLabel;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvProductNameLabel;

  @NonNull
  public final AppCompatTextView tvReceivingAccount;

  @NonNull
  public final AppCompatTextView tvReceivingAccountLabel;

  @NonNull
  public final AppCompatTextView tvRemainTime;

  @NonNull
  public final AppCompatTextView tvRemainTimeLabel;

  @NonNull
  public final AppCompatTextView tvTransferStatus;

  @NonNull
  public final AppCompatTextView tvTransferStatusLabel;

  @NonNull
  public final AppCompatTextView tvTransferTime;

  @NonNull
  public final AppCompatTextView tvTransferTimeLabel;

  /**
   * Only assigns fields. Each argument has already passed bind's null checks, apart from the two
   * root references, which come from the caller's view.
   */
  private DeviceItemTransferHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvInstanceCodeLabel, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvNicknameLabel, @NonNull AppCompatTextView tvProductName,
      @NonNull AppCompatTextView tvProductNameLabel,
      @NonNull AppCompatTextView tvReceivingAccount,
      @NonNull AppCompatTextView tvReceivingAccountLabel,
      @NonNull AppCompatTextView tvRemainTime, @NonNull AppCompatTextView tvRemainTimeLabel,
      @NonNull AppCompatTextView tvTransferStatus,
      @NonNull AppCompatTextView tvTransferStatusLabel,
      @NonNull AppCompatTextView tvTransferTime,
      @NonNull AppCompatTextView tvTransferTimeLabel) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvInstanceCode = tvInstanceCode;
    this.tvInstanceCodeLabel = tvInstanceCodeLabel;
    this.tvNickname = tvNickname;
    this.tvNicknameLabel = tvNicknameLabel;
    this.tvProductName = tvProductName;
    this.tvProductNameLabel = tvProductNameLabel;
    this.tvReceivingAccount = tvReceivingAccount;
    this.tvReceivingAccountLabel = tvReceivingAccountLabel;
    this.tvRemainTime = tvRemainTime;
    this.tvRemainTimeLabel = tvRemainTimeLabel;
    this.tvTransferStatus = tvTransferStatus;
    this.tvTransferStatusLabel = tvTransferStatusLabel;
    this.tvTransferTime = tvTransferTime;
    this.tvTransferTimeLabel = tvTransferTimeLabel;
  }

  /**
   * Returns the ConstraintLayout given to bind, the view a list adapter or container should hold.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so no LayoutParams are derived from the root's
   * layout attributes.
   */
  @NonNull
  public static DeviceItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new item view itself and not the parent, which
    // keeps bind's cast and lookups aimed at the item.
    View root = inflater.inflate(R.layout.device_item_transfer_history, parent, false);
    // Attaching is done separately after inflation. Because parent is dereferenced here, a null
    // parent with attachToParent true ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be the root inflated from this layout, a ConstraintLayout; otherwise the cast at
   * the top of the block throws ClassCastException before any ID check runs.
   */
  @NonNull
  public static DeviceItemTransferHistoryBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The int id assigned before each lookup is the only state shared with the code after the
    // block. A break leaves it at the ID that failed; for example, a missing tv_remain_time_label
    // leaves id equal to R.id.tv_remain_time_label.
    missingId: {
      // Casting first means a wrong root type is reported ahead of any missing child. This differs
      // from the sharing item binding, where the root cast comes after three lookups.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_instance_code_label;
      AppCompatTextView tvInstanceCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_label;
      AppCompatTextView tvNicknameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_name_label;
      AppCompatTextView tvProductNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_receiving_account;
      AppCompatTextView tvReceivingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivingAccount == null) {
        break missingId;
      }

      id = R.id.tv_receiving_account_label;
      AppCompatTextView tvReceivingAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivingAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      AppCompatTextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_remain_time_label;
      AppCompatTextView tvRemainTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_status;
      AppCompatTextView tvTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferStatus == null) {
        break missingId;
      }

      id = R.id.tv_transfer_status_label;
      AppCompatTextView tvTransferStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_time;
      AppCompatTextView tvTransferTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTime == null) {
        break missingId;
      }

      id = R.id.tv_transfer_time_label;
      AppCompatTextView tvTransferTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTimeLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen text views were found. The root is passed both as the root
      // and as clItem.
      return new DeviceItemTransferHistoryBinding((ConstraintLayout) rootView, clItem,
          tvInstanceCode, tvInstanceCodeLabel, tvNickname, tvNicknameLabel, tvProductName,
          tvProductNameLabel, tvReceivingAccount, tvReceivingAccountLabel, tvRemainTime,
          tvRemainTimeLabel, tvTransferStatus, tvTransferStatusLabel, tvTransferTime,
          tvTransferTimeLabel);
    }
    // The resource name, in package:type/entry form, makes the failure message name the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
