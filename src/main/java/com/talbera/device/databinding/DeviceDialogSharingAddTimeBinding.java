/*
 * Binds the device_dialog_sharing_add_time layout, whose root is a RelativeLayout, to 22 typed
 * view references, including check boxes, an edit text, image views, text views, nested layouts
 * and one plain View. The flow matches the other bindings: inflate produces the tree and
 * optionally adds it to a parent, then bind looks up each child by id in a fixed order. bind
 * returns a binding only when every lookup succeeds, and otherwise throws a NullPointerException
 * naming the first id that was not found. The only state is the set of final references, fixed
 * when the binding is built.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

/**
 * A returned instance always carries all 22 views plus the root, since the private constructor is
 * reached only after every lookup has passed.
 */
public final class DeviceDialogSharingAddTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the CheckBoxX type from the bizlibrary package; bind checks only that a view
   * exists, and the assignment there enforces the class.
   */
  @NonNull
  public final CheckBoxX cbCustomLeftTime;

  /**
   * Typed as AppCompatCheckBox, while the neighbouring check boxes use CheckBoxX, so the layout
   * must supply this exact class hierarchy for cb_day or binding fails.
   */
  @NonNull
  public final AppCompatCheckBox cbDay;

  @NonNull
  public final CheckBoxX cbHour;

  @NonNull
  public final CheckBoxX cbUserLeftTime;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final LinearLayout llCheckDay;

  @NonNull
  public final LinearLayout llCheckHour;

  @NonNull
  public final LinearLayout llCustomLeftTime;

  @NonNull
  public final LinearLayout llUseLeftTime;

  @NonNull
  public final RelativeLayout rlCustomTime;

  @NonNull
  public final RelativeLayout rlInfoBar;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCustomTimeLeft;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUserTimeLeft;

  /**
   * Declared as plain View, so any kind of view under v_line satisfies the lookup; callers get
   * only the View API.
   */
  @NonNull
  public final View vLine;

  /**
   * Assigns the arguments as given; every argument has already passed a null check in bind.
   */
  private DeviceDialogSharingAddTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbCustomLeftTime, @NonNull AppCompatCheckBox cbDay,
      @NonNull CheckBoxX cbHour, @NonNull CheckBoxX cbUserLeftTime,
      @NonNull AppCompatEditText etTime, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHint, @NonNull LinearLayout llCheckDay,
      @NonNull LinearLayout llCheckHour, @NonNull LinearLayout llCustomLeftTime,
      @NonNull LinearLayout llUseLeftTime, @NonNull RelativeLayout rlCustomTime,
      @NonNull RelativeLayout rlInfoBar, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvCustomTimeLeft, @NonNull TextView tvDay,
      @NonNull TextView tvHour, @NonNull AppCompatTextView tvSelectCount,
      @NonNull AppCompatTextView tvTimeTip, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvUserTimeLeft, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbCustomLeftTime = cbCustomLeftTime;
    this.cbDay = cbDay;
    this.cbHour = cbHour;
    this.cbUserLeftTime = cbUserLeftTime;
    this.etTime = etTime;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
    this.llCheckDay = llCheckDay;
    this.llCheckHour = llCheckHour;
    this.llCustomLeftTime = llCustomLeftTime;
    this.llUseLeftTime = llUseLeftTime;
    this.rlCustomTime = rlCustomTime;
    this.rlInfoBar = rlInfoBar;
    this.tvConfirm = tvConfirm;
    this.tvCustomTimeLeft = tvCustomTimeLeft;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvSelectCount = tvSelectCount;
    this.tvTimeTip = tvTimeTip;
    this.tvTitle = tvTitle;
    this.tvUserTimeLeft = tvUserTimeLeft;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogSharingAddTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes have no ViewGroup from which to build
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogSharingAddTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attachToRoot is false. When
    // attachToParent is true, the explicit addView does the attaching and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_dialog_sharing_add_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDialogSharingAddTimeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_custom_left_time;
      // findChildViewById searches only below rootView. If the view under this id is not a
      // CheckBoxX, the assignment throws ClassCastException rather than reporting the view as
      // missing.
      CheckBoxX cbCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.cb_day;
      AppCompatCheckBox cbDay = ViewBindings.findChildViewById(rootView, id);
      if (cbDay == null) {
        break missingId;
      }

      id = R.id.cb_hour;
      CheckBoxX cbHour = ViewBindings.findChildViewById(rootView, id);
      if (cbHour == null) {
        break missingId;
      }

      id = R.id.cb_user_left_time;
      CheckBoxX cbUserLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbUserLeftTime == null) {
        break missingId;
      }

      id = R.id.et_time;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      AppCompatImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.ll_check_day;
      LinearLayout llCheckDay = ViewBindings.findChildViewById(rootView, id);
      if (llCheckDay == null) {
        break missingId;
      }

      id = R.id.ll_check_hour;
      LinearLayout llCheckHour = ViewBindings.findChildViewById(rootView, id);
      if (llCheckHour == null) {
        break missingId;
      }

      id = R.id.ll_custom_left_time;
      LinearLayout llCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_use_left_time;
      LinearLayout llUseLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llUseLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_custom_time;
      RelativeLayout rlCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomTime == null) {
        break missingId;
      }

      id = R.id.rl_info_bar;
      RelativeLayout rlInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_custom_time_left;
      AppCompatTextView tvCustomTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      AppCompatTextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // The same id name is also bound by the proxy fail detail binding; the lookup is scoped to
      // this rootView, so the two do not clash.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_time_left;
      TextView tvUserTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTimeLeft == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Any view type is accepted here, so only a missing v_line can stop the binding at this
      // step.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups are non-null; the argument order must match the
      // constructor's parameter order, since many parameters share a type.
      return new DeviceDialogSharingAddTimeBinding((RelativeLayout) rootView, cbCustomLeftTime,
          cbDay, cbHour, cbUserLeftTime, etTime, ivClose, ivHint, llCheckDay, llCheckHour,
          llCustomLeftTime, llUseLeftTime, rlCustomTime, rlInfoBar, tvConfirm, tvCustomTimeLeft,
          tvDay, tvHour, tvSelectCount, tvTimeTip, tvTitle, tvUserTimeLeft, vLine);
    }
    // id holds the failing id, because each step sets it before looking up. For example, a tree
    // lacking only tv_hour passes the 16 earlier checks, and the message ends in the name of the
    // form package:id/tv_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
