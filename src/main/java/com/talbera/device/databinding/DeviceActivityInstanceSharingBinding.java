/*
 * Gives typed, final references to the root and twenty-nine child views of the
 * device_activity_instance_sharing layout, among them checkboxes, two edit fields, a RecyclerView
 * and a ScrollView. An instance comes either from an inflate overload, which always finishes by
 * calling bind, or from passing an already inflated root straight to bind. bind resolves each
 * child by resource ID in one fixed sequence and constructs the object only when all twenty-nine
 * are found. The first missing view ends the search with a NullPointerException carrying that
 * view's resource name. The constructor is private and every field is final, so a bound instance
 * keeps the same views for its whole life.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceActivityInstanceSharingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the only private field; each child is public final, so callers read
   * views directly but cannot swap them.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBoxX rather than an AppCompat widget, so the view under cb_agreement must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CheckBoxX cbAgreement;

  @NonNull
  public final AppCompatCheckBox cbCustomLeftTime;

  @NonNull
  public final AppCompatCheckBox cbDay;

  @NonNull
  public final AppCompatCheckBox cbHour;

  @NonNull
  public final AppCompatCheckBox cbUseAccount;

  @NonNull
  public final AppCompatCheckBox cbUseSharingCode;

  @NonNull
  public final AppCompatCheckBox cbUserLeftTime;

  @NonNull
  public final AppCompatEditText etAccountNumber;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final AppCompatImageView ivUnfold;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llCustomLeftTime;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final LinearLayout llUseLeftTime;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAgreement;

  /**
   * tvConfirm, tvDay and tvHour are declared as plain TextView, so a TextView or any subclass of
   * it, AppCompatTextView included, binds under those IDs.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCustomTimeLeft;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final AppCompatTextView tvTitleAccount;

  @NonNull
  public final AppCompatTextView tvTitleTime;

  @NonNull
  public final AppCompatTextView tvUserTimeLeft;

  /**
   * vLine and vLineInstanceList are typed as plain View. Any view type under those IDs binds, and
   * callers get only the View API from them.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineInstanceList;

  /**
   * Takes the root and the twenty-nine children in field order, which is also the order bind looks
   * them up. bind is its only caller, so adding a view means changing the field, this parameter
   * list, the assignment and the lookup chain together.
   */
  private DeviceActivityInstanceSharingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAgreement, @NonNull AppCompatCheckBox cbCustomLeftTime,
      @NonNull AppCompatCheckBox cbDay, @NonNull AppCompatCheckBox cbHour,
      @NonNull AppCompatCheckBox cbUseAccount, @NonNull AppCompatCheckBox cbUseSharingCode,
      @NonNull AppCompatCheckBox cbUserLeftTime, @NonNull AppCompatEditText etAccountNumber,
      @NonNull AppCompatEditText etTime, @NonNull AppCompatImageView ivHint,
      @NonNull AppCompatImageView ivUnfold, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llCustomLeftTime, @NonNull LinearLayout llSelectInstance,
      @NonNull LinearLayout llUseLeftTime, @NonNull RecyclerView rvInstanceList,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvAgreement,
      @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvCustomTimeLeft,
      @NonNull TextView tvDay, @NonNull TextView tvHour, @NonNull AppCompatTextView tvSelectedCount,
      @NonNull AppCompatTextView tvTimeTip, @NonNull AppCompatTextView tvTitleAccount,
      @NonNull AppCompatTextView tvTitleTime, @NonNull AppCompatTextView tvUserTimeLeft,
      @NonNull View vLine, @NonNull View vLineInstanceList) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.cbCustomLeftTime = cbCustomLeftTime;
    this.cbDay = cbDay;
    this.cbHour = cbHour;
    this.cbUseAccount = cbUseAccount;
    this.cbUseSharingCode = cbUseSharingCode;
    this.cbUserLeftTime = cbUserLeftTime;
    this.etAccountNumber = etAccountNumber;
    this.etTime = etTime;
    this.ivHint = ivHint;
    this.ivUnfold = ivUnfold;
    this.llAgreement = llAgreement;
    this.llCustomLeftTime = llCustomLeftTime;
    this.llSelectInstance = llSelectInstance;
    this.llUseLeftTime = llUseLeftTime;
    this.rvInstanceList = rvInstanceList;
    this.scrollView = scrollView;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
    this.tvCustomTimeLeft = tvCustomTimeLeft;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTimeTip = tvTimeTip;
    this.tvTitleAccount = tvTitleAccount;
    this.tvTitleTime = tvTitleTime;
    this.tvUserTimeLeft = tvUserTimeLeft;
    this.vLine = vLine;
    this.vLineInstanceList = vLineInstanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityInstanceSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater builds no LayoutParams for the root. The caller must
    // then add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityInstanceSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies the root's LayoutParams. Any
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.device_activity_instance_sharing, parent, false);
    // A true attachToParent needs a non-null parent to call addView on. The one-argument overload
    // always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityInstanceSharingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block, skipping the return, and id keeps the ID whose lookup
    // failed. If both tv_day and v_line are absent, tv_day is reported, because its lookup comes
    // earlier (twenty-first against twenty-eighth) and stops the search.
    missingId: {
      id = R.id.cb_agreement;
      // The generic result type is taken from the local variable. A view found under this ID with
      // an incompatible type throws ClassCastException here rather than returning null.
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cb_custom_left_time;
      AppCompatCheckBox cbCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.cb_day;
      AppCompatCheckBox cbDay = ViewBindings.findChildViewById(rootView, id);
      if (cbDay == null) {
        break missingId;
      }

      id = R.id.cb_hour;
      AppCompatCheckBox cbHour = ViewBindings.findChildViewById(rootView, id);
      if (cbHour == null) {
        break missingId;
      }

      id = R.id.cb_use_account;
      AppCompatCheckBox cbUseAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbUseAccount == null) {
        break missingId;
      }

      id = R.id.cb_use_sharing_code;
      AppCompatCheckBox cbUseSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (cbUseSharingCode == null) {
        break missingId;
      }

      id = R.id.cb_user_left_time;
      AppCompatCheckBox cbUserLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbUserLeftTime == null) {
        break missingId;
      }

      id = R.id.et_account_number;
      AppCompatEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.et_time;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      AppCompatImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_custom_left_time;
      LinearLayout llCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.ll_use_left_time;
      LinearLayout llUseLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llUseLeftTime == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      AppCompatTextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_title_account;
      AppCompatTextView tvTitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAccount == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      AppCompatTextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_user_time_left;
      AppCompatTextView tvUserTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTimeLeft == null) {
        break missingId;
      }

      id = R.id.v_line;
      // The target type here is View, so this lookup can fail only by finding nothing under
      // v_line, never by a type mismatch.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      View vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DeviceActivityInstanceSharingBinding((LinearLayout) rootView, cbAgreement,
          cbCustomLeftTime, cbDay, cbHour, cbUseAccount, cbUseSharingCode, cbUserLeftTime,
          etAccountNumber, etTime, ivHint, ivUnfold, llAgreement, llCustomLeftTime, llSelectInstance,
          llUseLeftTime, rvInstanceList, scrollView, tvAgreement, tvConfirm, tvCustomTimeLeft,
          tvDay, tvHour, tvSelectedCount, tvTimeTip, tvTitleAccount, tvTitleTime, tvUserTimeLeft,
          vLine, vLineInstanceList);
    }
    // Turns the numeric ID into its full "package:id/entry" resource name for the message. Only
    // the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
