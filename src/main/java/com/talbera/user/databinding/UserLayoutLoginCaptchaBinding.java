/*
 * Wraps the user_layout_login_captcha layout, a LinearLayout at the top, in a holder for its
 * count-down text, two prompt texts and a VerificationEditView. inflate builds the layout and
 * passes its top view to bind, which also accepts a view inflated elsewhere. bind takes the top
 * view itself as llLoginCaptcha. It then looks up the four other views by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.VerificationEditView;
import com.talbera.user.R;

public final class UserLayoutLoginCaptchaBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * The same view as rootView, not a separate child.
   */
  @NonNull public final LinearLayout llLoginCaptcha;

  @NonNull public final AppCompatTextView tvCountDown;

  @NonNull public final AppCompatTextView tvSmsPrompt;

  @NonNull public final AppCompatTextView tvSmsPromptFront;

  @NonNull public final VerificationEditView vciVerifyEdit;

  private UserLayoutLoginCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoginCaptcha, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvSmsPrompt, @NonNull AppCompatTextView tvSmsPromptFront,
      @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.llLoginCaptcha = llLoginCaptcha;
    this.tvCountDown = tvCountDown;
    this.tvSmsPrompt = tvSmsPrompt;
    this.tvSmsPromptFront = tvSmsPromptFront;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's top view even when a parent is given;
    // the parent only contributes layout params. addView attaches afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_layout_login_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutLoginCaptchaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so it needs no id; a top view that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout llLoginCaptcha = (LinearLayout) rootView;

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_sms_prompt;
      AppCompatTextView tvSmsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPrompt == null) {
        break missingId;
      }

      id = R.id.tv_sms_prompt_front;
      AppCompatTextView tvSmsPromptFront = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPromptFront == null) {
        break missingId;
      }

      // Last lookup: if only vci_verify_edit is absent, the three text views are found, id ends on
      // R.id.vci_verify_edit, and the message names it.
      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      return new UserLayoutLoginCaptchaBinding((LinearLayout) rootView, llLoginCaptcha, tvCountDown,
          tvSmsPrompt, tvSmsPromptFront, vciVerifyEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
