/*
 * Binds the user_activity_bind_account layout to sixteen typed fields under a FrameLayout root.
 * The layout is inflated, or an existing root is bound, and fifteen children are looked up by id
 * in a fixed order. The sixteenth field, flParent, is the root itself rather than a looked-up
 * child. If any looked-up child is missing, bind throws NullPointerException with the resource
 * name of the first missing id.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.VerificationEditView;
import com.talbera.user.R;

public final class UserActivityBindAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object stored in flParent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etAccount;

  /**
   * Assigned from the root view in bind, not found by id, so it can never be missing.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final AppCompatImageView ivDeleteAccount;

  @NonNull
  public final LinearLayout llInputAccount;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final RelativeLayout rlBindAccount;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvPageTips;

  @NonNull
  public final AppCompatTextView tvPageTitle;

  @NonNull
  public final AppCompatTextView tvPromptAccount;

  @NonNull
  public final AppCompatTextView tvPromptFront;

  @NonNull
  public final AppCompatTextView tvSendCaptcha;

  /**
   * Typed as a plain View, so any view class in the layout under this id satisfies the binding.
   */
  @NonNull
  public final View vLineOfSms;

  /**
   * VerificationEditView comes from the bizlibrary widget package and is required like the other
   * children.
   */
  @NonNull
  public final VerificationEditView vciVerifyEdit;

  /**
   * Private; bind is the only caller and passes every reference non-null.
   */
  private UserActivityBindAccountBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText etAccount, @NonNull FrameLayout flParent,
      @NonNull AppCompatImageView ivDeleteAccount, @NonNull LinearLayout llInputAccount,
      @NonNull LinearLayout llVerification, @NonNull RelativeLayout rlBindAccount,
      @NonNull RelativeLayout rlContent, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvCountryCode, @NonNull AppCompatTextView tvPageTips,
      @NonNull AppCompatTextView tvPageTitle, @NonNull AppCompatTextView tvPromptAccount,
      @NonNull AppCompatTextView tvPromptFront, @NonNull AppCompatTextView tvSendCaptcha,
      @NonNull View vLineOfSms, @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.flParent = flParent;
    this.ivDeleteAccount = ivDeleteAccount;
    this.llInputAccount = llInputAccount;
    this.llVerification = llVerification;
    this.rlBindAccount = rlBindAccount;
    this.rlContent = rlContent;
    this.tvCountDown = tvCountDown;
    this.tvCountryCode = tvCountryCode;
    this.tvPageTips = tvPageTips;
    this.tvPageTitle = tvPageTitle;
    this.tvPromptAccount = tvPromptAccount;
    this.tvPromptFront = tvPromptFront;
    this.tvSendCaptcha = tvSendCaptcha;
    this.vLineOfSms = vLineOfSms;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityBindAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and id is updated before each one, so a break leaves id on the
    // first missing view.
    missingId: {
      id = R.id.et_account;
      AppCompatEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      // The root cast comes before the remaining lookups; a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.iv_delete_account;
      AppCompatImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_input_account;
      LinearLayout llInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (llInputAccount == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.rl_bind_account;
      RelativeLayout rlBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlBindAccount == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_page_tips;
      AppCompatTextView tvPageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTips == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      AppCompatTextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_prompt_account;
      AppCompatTextView tvPromptAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptAccount == null) {
        break missingId;
      }

      id = R.id.tv_prompt_front;
      AppCompatTextView tvPromptFront = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptFront == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      AppCompatTextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      id = R.id.v_line_of_sms;
      View vLineOfSms = ViewBindings.findChildViewById(rootView, id);
      if (vLineOfSms == null) {
        break missingId;
      }

      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded here. The root is passed both as rootView and as
      // flParent.
      return new UserActivityBindAccountBinding((FrameLayout) rootView, etAccount, flParent,
          ivDeleteAccount, llInputAccount, llVerification, rlBindAccount, rlContent, tvCountDown,
          tvCountryCode, tvPageTips, tvPageTitle, tvPromptAccount, tvPromptFront, tvSendCaptcha,
          vLineOfSms, vciVerifyEdit);
    }
    // Reached only by a break. The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
