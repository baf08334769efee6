/*
 * Gives typed access to the views of the other_activity_settings layout. Either inflate overload
 * loads that layout and hands its root to bind, and bind can also be called directly on a view
 * that already holds the layout. bind finds sixteen child views by id in a fixed order and passes
 * them, with the root, to the private constructor. The object keeps only these final references,
 * so it stays tied to that one view tree. If any expected view is absent, no object is created and
 * bind throws instead.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.other.R;

public final class OtherActivitySettingsBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot; its type is LinearLayout because bind casts the
   * passed root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public view fields are never null, because bind calls the constructor only after every
   * lookup has succeeded, so callers can use them without checks.
   */
  @NonNull
  public final AppCompatImageView ivSwitchPlayAudio;

  @NonNull
  public final AppCompatImageView ivSwitchPlayFps;

  @NonNull
  public final AppCompatImageView ivSwitchPlayerNoWifi;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llManageControlTime;

  @NonNull
  public final LinearLayout llManagePermission;

  @NonNull
  public final LinearLayout llNoWifiTip;

  @NonNull
  public final LinearLayout llPlayerImageQuality;

  @NonNull
  public final LinearLayout llPreviewDefinition;

  @NonNull
  public final LinearLayout llPreviewShow;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvPlayerImageQuality;

  @NonNull
  public final AppCompatTextView tvPreviewDefinition;

  @NonNull
  public final AppCompatTextView tvPreviewDefinitionTitle;

  @NonNull
  public final AppCompatTextView tvPreviewShowType;

  /**
   * The constructor is private, so instances come only from bind, which checks each argument
   * before passing it in.
   */
  private OtherActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSwitchPlayAudio, @NonNull AppCompatImageView ivSwitchPlayFps,
      @NonNull AppCompatImageView ivSwitchPlayerNoWifi, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llManageControlTime, @NonNull LinearLayout llManagePermission,
      @NonNull LinearLayout llNoWifiTip, @NonNull LinearLayout llPlayerImageQuality,
      @NonNull LinearLayout llPreviewDefinition, @NonNull LinearLayout llPreviewShow,
      @NonNull RelativeLayout rlBottomBar, @NonNull AppCompatTextView tvLogout,
      @NonNull AppCompatTextView tvPlayerImageQuality,
      @NonNull AppCompatTextView tvPreviewDefinition,
      @NonNull AppCompatTextView tvPreviewDefinitionTitle,
      @NonNull AppCompatTextView tvPreviewShowType) {
    this.rootView = rootView;
    this.ivSwitchPlayAudio = ivSwitchPlayAudio;
    this.ivSwitchPlayFps = ivSwitchPlayFps;
    this.ivSwitchPlayerNoWifi = ivSwitchPlayerNoWifi;
    this.llLanguage = llLanguage;
    this.llManageControlTime = llManageControlTime;
    this.llManagePermission = llManagePermission;
    this.llNoWifiTip = llNoWifiTip;
    this.llPlayerImageQuality = llPlayerImageQuality;
    this.llPreviewDefinition = llPreviewDefinition;
    this.llPreviewShow = llPreviewShow;
    this.rlBottomBar = rlBottomBar;
    this.tvLogout = tvLogout;
    this.tvPlayerImageQuality = tvPlayerImageQuality;
    this.tvPreviewDefinition = tvPreviewDefinition;
    this.tvPreviewDefinitionTitle = tvPreviewDefinitionTitle;
    this.tvPreviewShowType = tvPreviewShowType;
  }

  /**
   * Returns the exact view that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater does not apply the layout params written on the root
   * in XML, and nothing is attached.
   */
  @NonNull
  public static OtherActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so inflate returns the layout root rather than the parent, and
    // parent only supplies layout params for it. Attaching is done separately by addView, so a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.other_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and builds the binding. The root itself must be a
   * LinearLayout, or the cast at the return throws ClassCastException after all lookups have
   * passed.
   */
  @NonNull
  public static OtherActivitySettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path,
    // with id still holding the id that failed. Finishing the block means all sixteen views were
    // found and the method has returned.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest one is
      // reported. For example, if ll_language and tv_logout are both absent, the three image views
      // are found first and the break happens with id equal to R.id.ll_language.
      id = R.id.iv_switch_play_audio;
      AppCompatImageView ivSwitchPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_switch_play_fps;
      AppCompatImageView ivSwitchPlayFps = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayFps == null) {
        break missingId;
      }

      id = R.id.iv_switch_player_no_wifi;
      AppCompatImageView ivSwitchPlayerNoWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPlayerNoWifi == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_manage_control_time;
      LinearLayout llManageControlTime = ViewBindings.findChildViewById(rootView, id);
      if (llManageControlTime == null) {
        break missingId;
      }

      id = R.id.ll_manage_permission;
      LinearLayout llManagePermission = ViewBindings.findChildViewById(rootView, id);
      if (llManagePermission == null) {
        break missingId;
      }

      id = R.id.ll_no_wifi_tip;
      LinearLayout llNoWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (llNoWifiTip == null) {
        break missingId;
      }

      id = R.id.ll_player_image_quality;
      LinearLayout llPlayerImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerImageQuality == null) {
        break missingId;
      }

      id = R.id.ll_preview_definition;
      LinearLayout llPreviewDefinition = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewDefinition == null) {
        break missingId;
      }

      id = R.id.ll_preview_show;
      LinearLayout llPreviewShow = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewShow == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_player_image_quality;
      AppCompatTextView tvPlayerImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerImageQuality == null) {
        break missingId;
      }

      id = R.id.tv_preview_definition;
      AppCompatTextView tvPreviewDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDefinition == null) {
        break missingId;
      }

      id = R.id.tv_preview_definition_title;
      AppCompatTextView tvPreviewDefinitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDefinitionTitle == null) {
        break missingId;
      }

      id = R.id.tv_preview_show_type;
      AppCompatTextView tvPreviewShowType = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewShowType == null) {
        break missingId;
      }

      return new OtherActivitySettingsBinding((LinearLayout) rootView, ivSwitchPlayAudio,
          ivSwitchPlayFps, ivSwitchPlayerNoWifi, llLanguage, llManageControlTime,
          llManagePermission, llNoWifiTip, llPlayerImageQuality, llPreviewDefinition,
          llPreviewShow, rlBottomBar, tvLogout, tvPlayerImageQuality, tvPreviewDefinition,
          tvPreviewDefinitionTitle, tvPreviewShowType);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. This
    // String may share its name with the block label because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
