/*
 * Gives typed access to the fourteen child views of the other_activity_about_us layout: one logo
 * image, seven LinearLayout rows and six text views, all under a RelativeLayout root. Either
 * inflate overload inflates the layout and hands the new view to bind, which looks up each child
 * by its R.id value and passes all of them to the private constructor. Only bind builds an
 * instance, so every public field is non-null once it exists; a missing child ends in an exception
 * instead of a partial binding.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.other.R;

public final class OtherActivityAboutUsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; typed as RelativeLayout because bind casts the view it
   * receives to that type.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final LinearLayout llLogUpdate;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llStatement;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llWxGzh;

  /**
   * Typed as AppCompatTextView, like tvVersion, while the other text fields are plain TextView;
   * the generic lookup in bind yields whatever type the variable asks for, so the layout must
   * declare a matching class or the assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvChannelName;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvOfficialAddress;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final TextView tvWxGzhName;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself just stores the references.
   */
  private OtherActivityAboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout llInformation,
      @NonNull LinearLayout llLogUpdate, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llStatement, @NonNull LinearLayout llUserAgreement,
      @NonNull LinearLayout llVersion, @NonNull LinearLayout llWxGzh,
      @NonNull AppCompatTextView tvChannelName, @NonNull TextView tvCopyright,
      @NonNull TextView tvIcp, @NonNull TextView tvOfficialAddress,
      @NonNull AppCompatTextView tvVersion, @NonNull TextView tvWxGzhName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llInformation = llInformation;
    this.llLogUpdate = llLogUpdate;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llStatement = llStatement;
    this.llUserAgreement = llUserAgreement;
    this.llVersion = llVersion;
    this.llWxGzh = llWxGzh;
    this.tvChannelName = tvChannelName;
    this.tvCopyright = tvCopyright;
    this.tvIcp = tvIcp;
    this.tvOfficialAddress = tvOfficialAddress;
    this.tvVersion = tvVersion;
    this.tvWxGzhName = tvWxGzhName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static OtherActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater build layout params
    // from the parent while still returning the layout's own root, which is what bind expects;
    // attaching is done by hand just after.
    View root = inflater.inflate(R.layout.other_activity_about_us, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherActivityAboutUsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception; e.g. if ll_privacy_policy is absent, the first three lookups
    // succeed, id holds R.id.ll_privacy_policy, and the fourth break jumps to the message code.
    missingId: {
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_log_update;
      LinearLayout llLogUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llLogUpdate == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_statement;
      LinearLayout llStatement = ViewBindings.findChildViewById(rootView, id);
      if (llStatement == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_wx_gzh;
      LinearLayout llWxGzh = ViewBindings.findChildViewById(rootView, id);
      if (llWxGzh == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_official_address;
      TextView tvOfficialAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialAddress == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_wx_gzh_name;
      TextView tvWxGzhName = ViewBindings.findChildViewById(rootView, id);
      if (tvWxGzhName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast assumes the bound view
      // is a RelativeLayout and throws ClassCastException otherwise.
      return new OtherActivityAboutUsBinding((RelativeLayout) rootView, ivLogo, llInformation,
          llLogUpdate, llPrivacyPolicy, llStatement, llUserAgreement, llVersion, llWxGzh,
          tvChannelName, tvCopyright, tvIcp, tvOfficialAddress, tvVersion, tvWxGzhName);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message is
    // readable; the local String may share the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since the checks stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
