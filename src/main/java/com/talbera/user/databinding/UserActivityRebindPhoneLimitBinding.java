package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * View binding for the user_activity_rebind_phone_limit layout: the current account with its
 * send-code button, the code entry, and the new account with its own send-code button.
 */
public final class UserActivityRebindPhoneLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etAccountNumber;

  @NonNull
  public final AppCompatImageView ivDeleteMobile;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final RelativeLayout rlAccountNumberNew;

  @NonNull
  public final RelativeLayout rlAccountNumberOld;

  @NonNull
  public final AppCompatTextView tvAccountNumber;

  @NonNull
  public final AppCompatTextView tvAccountNumberWarn;

  @NonNull
  public final AppCompatTextView tvCaptchaPrompt;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvPageNewTitle;

  @NonNull
  public final AppCompatTextView tvSendCaptchaNew;

  @NonNull
  public final AppCompatTextView tvSendCaptchaOld;

  @NonNull
  public final AppCompatTextView tvVerifyNoReceiver;

  @NonNull
  public final VerificationEditView vciVerifyEdit;

  private UserActivityRebindPhoneLimitBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etAccountNumber, @NonNull AppCompatImageView ivDeleteMobile,
      @NonNull LinearLayout llVerification, @NonNull RelativeLayout rlAccountNumberNew,
      @NonNull RelativeLayout rlAccountNumberOld, @NonNull AppCompatTextView tvAccountNumber,
      @NonNull AppCompatTextView tvAccountNumberWarn, @NonNull AppCompatTextView tvCaptchaPrompt,
      @NonNull AppCompatTextView tvCountDown, @NonNull AppCompatTextView tvPageNewTitle,
      @NonNull AppCompatTextView tvSendCaptchaNew, @NonNull AppCompatTextView tvSendCaptchaOld,
      @NonNull AppCompatTextView tvVerifyNoReceiver, @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.etAccountNumber = etAccountNumber;
    this.ivDeleteMobile = ivDeleteMobile;
    this.llVerification = llVerification;
    this.rlAccountNumberNew = rlAccountNumberNew;
    this.rlAccountNumberOld = rlAccountNumberOld;
    this.tvAccountNumber = tvAccountNumber;
    this.tvAccountNumberWarn = tvAccountNumberWarn;
    this.tvCaptchaPrompt = tvCaptchaPrompt;
    this.tvCountDown = tvCountDown;
    this.tvPageNewTitle = tvPageNewTitle;
    this.tvSendCaptchaNew = tvSendCaptchaNew;
    this.tvSendCaptchaOld = tvSendCaptchaOld;
    this.tvVerifyNoReceiver = tvVerifyNoReceiver;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityRebindPhoneLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityRebindPhoneLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_rebind_phone_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityRebindPhoneLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.et_account_number;
      AppCompatEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.iv_delete_mobile;
      AppCompatImageView ivDeleteMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMobile == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.rl_account_number_new;
      RelativeLayout rlAccountNumberNew = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountNumberNew == null) {
        break missingId;
      }

      id = R.id.rl_account_number_old;
      RelativeLayout rlAccountNumberOld = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountNumberOld == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      AppCompatTextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_account_number_warn;
      AppCompatTextView tvAccountNumberWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberWarn == null) {
        break missingId;
      }

      id = R.id.tv_captcha_prompt;
      AppCompatTextView tvCaptchaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaPrompt == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_page_new_title;
      AppCompatTextView tvPageNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha_new;
      AppCompatTextView tvSendCaptchaNew = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptchaNew == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha_old;
      AppCompatTextView tvSendCaptchaOld = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptchaOld == null) {
        break missingId;
      }

      // user's checked-in R has no tv_verify_no_receiver; the R that aapt generates for the same
      // resource table (the app's resources are one package) has it.
      id = com.talbera.picturelib.lib.R.id.tv_verify_no_receiver;
      AppCompatTextView tvVerifyNoReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyNoReceiver == null) {
        break missingId;
      }

      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      return new UserActivityRebindPhoneLimitBinding((LinearLayout) rootView, etAccountNumber,
          ivDeleteMobile, llVerification, rlAccountNumberNew, rlAccountNumberOld, tvAccountNumber,
          tvAccountNumberWarn, tvCaptchaPrompt, tvCountDown, tvPageNewTitle, tvSendCaptchaNew,
          tvSendCaptchaOld, tvVerifyNoReceiver, vciVerifyEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
