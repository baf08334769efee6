/*
 * Binds a redeem-code record row holding thirteen text views, values and their labels, inside a
 * root ConstraintLayout that is also exposed as clItem. inflate inflates the row layout and
 * forwards to bind. bind resolves each text view by id in a fixed order, stops at the first one
 * absent, and otherwise passes them all to the private constructor. Callers therefore get either a
 * binding whose every field is non-null or a NullPointerException naming one missing id.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemRedeemCodeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself rather than a child; bind fills it from the cast, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvCodeLabel;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvDurationLabel;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvLevelLabel;

  @NonNull
  public final AppCompatTextView tvOsVersion;

  @NonNull
  public final AppCompatTextView tvOsVersionLabel;

  @NonNull
  public final AppCompatTextView tvPhoneLabel;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeLabel;

  /**
   * Private, so bind is the only path that creates an instance. The argument order must match the
   * order in bind's return statement, because all thirteen text parameters share one type and a
   * swap would still compile.
   */
  private TransactionItemRedeemCodeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatTextView tvCode,
      @NonNull AppCompatTextView tvCodeLabel, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvDurationLabel,
      @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatTextView tvLevelLabel,
      @NonNull AppCompatTextView tvOsVersion, @NonNull AppCompatTextView tvOsVersionLabel,
      @NonNull AppCompatTextView tvPhoneLabel, @NonNull AppCompatTextView tvProductName,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTimeLabel) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvCode = tvCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvCopy = tvCopy;
    this.tvDuration = tvDuration;
    this.tvDurationLabel = tvDurationLabel;
    this.tvInstanceName = tvInstanceName;
    this.tvLevelLabel = tvLevelLabel;
    this.tvOsVersion = tvOsVersion;
    this.tvOsVersionLabel = tvOsVersionLabel;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvProductName = tvProductName;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is returned detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemRedeemCodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.transaction_item_redeem_code_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemRedeemCodeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: every failed lookup breaks here with id already set to
    // the view being searched, so the code after the block knows which one was missing.
    missingId: {
      // Taken from the root by cast, not by lookup, so it cannot cause the missing-view error; a
      // root that is not a ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.tv_code;
      AppCompatTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_label;
      AppCompatTextView tvCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLabel == null) {
        break missingId;
      }

      // Example: with tv_code and tv_code_label present but tv_copy absent, the break leaves here
      // with id equal to R.id.tv_copy, and the ten later lookups are skipped.
      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_label;
      AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_level_label;
      AppCompatTextView tvLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLabel == null) {
        break missingId;
      }

      id = R.id.tv_os_version;
      AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersion == null) {
        break missingId;
      }

      id = R.id.tv_os_version_label;
      AppCompatTextView tvOsVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_phone_label;
      AppCompatTextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      AppCompatTextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      return new TransactionItemRedeemCodeRecordBinding((ConstraintLayout) rootView, clItem,
          tvCode, tvCodeLabel, tvCopy, tvDuration, tvDurationLabel, tvInstanceName, tvLevelLabel,
          tvOsVersion, tvOsVersionLabel, tvPhoneLabel, tvProductName, tvTime, tvTimeLabel);
    }
    // Converts the numeric id to its full resource name, so the exception message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
