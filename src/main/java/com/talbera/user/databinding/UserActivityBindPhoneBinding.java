package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.VerificationEditView;
// user's checked-in R has no user_activity_bind_phone; the R that aapt generates for the same
// resource table (the app's resources are one package) has it and its ids.
import com.talbera.picturelib.lib.R;

/**
 * View binding for user_activity_bind_phone: the phone number entry with its send-code button,
 * and the code entry with its countdown, shown one at a time.
 */
public final class UserActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView actMobile;

  @NonNull
  public final AppCompatImageView ivDeletePhone;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final RelativeLayout rlBindMobile;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvSendSms;

  @NonNull
  public final AppCompatTextView tvSmsPrompt;

  @NonNull
  public final VerificationEditView vciVerifyEdit;

  private UserActivityBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView actMobile, @NonNull AppCompatImageView ivDeletePhone,
      @NonNull LinearLayout llVerification, @NonNull RelativeLayout rlBindMobile,
      @NonNull RelativeLayout rlContent, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvSendSms, @NonNull AppCompatTextView tvSmsPrompt,
      @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.actMobile = actMobile;
    this.ivDeletePhone = ivDeletePhone;
    this.llVerification = llVerification;
    this.rlBindMobile = rlBindMobile;
    this.rlContent = rlContent;
    this.tvCountDown = tvCountDown;
    this.tvSendSms = tvSendSms;
    this.tvSmsPrompt = tvSmsPrompt;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityBindPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.act_mobile;
      AutoCompleteTextView actMobile = ViewBindings.findChildViewById(rootView, id);
      if (actMobile == null) {
        break missingId;
      }

      id = R.id.iv_delete_phone;
      AppCompatImageView ivDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhone == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.rl_bind_mobile;
      RelativeLayout rlBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlBindMobile == null) {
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

      id = R.id.tv_send_sms;
      AppCompatTextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.tv_sms_prompt;
      AppCompatTextView tvSmsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPrompt == null) {
        break missingId;
      }

      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      return new UserActivityBindPhoneBinding((FrameLayout) rootView, actMobile, ivDeletePhone,
          llVerification, rlBindMobile, rlContent, tvCountDown, tvSendSms, tvSmsPrompt,
          vciVerifyEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
