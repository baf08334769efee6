/*
 * Binds the views of one screen layout to typed public fields, so callers reach its checkboxes,
 * labels, rows, scroll container and list without repeated lookups. inflate builds the layout from
 * resources and hands its root to bind. bind resolves every required id under that root. It then
 * either builds the holder through the private constructor or throws an exception naming the first
 * id it could not find. An instance holds only final references fixed at bind time, and getRoot
 * returns the LinearLayout root that callers put on screen.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;

public final class DeviceActivityInstanceNewParamsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allSelectLayout;

  /**
   * The binding only stores these CheckBoxX references and attaches no listeners or state to them.
   * Linking a checkbox to its row or label, or keeping the select-all box consistent with the
   * others, is left to the caller.
   */
  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final CheckBoxX cbAndroidId;

  @NonNull
  public final CheckBoxX cbGps;

  @NonNull
  public final CheckBoxX cbImei;

  @NonNull
  public final CheckBoxX cbIndexCode;

  @NonNull
  public final CheckBoxX cbSim;

  @NonNull
  public final CheckBoxX cbWifiMac;

  /**
   * These arrow icons are plain references like every other field. Whether they are shown, hidden
   * or rotated depends entirely on code outside this class.
   */
  @NonNull
  public final AppCompatImageView ivBrandArrow;

  @NonNull
  public final AppCompatImageView ivLanguageArrow;

  @NonNull
  public final AppCompatImageView ivModelArrow;

  @NonNull
  public final AppCompatImageView ivOperatorArrow;

  @NonNull
  public final AppCompatImageView ivRegionArrow;

  @NonNull
  public final ImageView ivUnfold;

  @NonNull
  public final LinearLayout llBrand;

  @NonNull
  public final LinearLayout llBtnAndroidId;

  @NonNull
  public final LinearLayout llBtnGps;

  @NonNull
  public final LinearLayout llBtnImei;

  @NonNull
  public final LinearLayout llBtnIndexCode;

  /**
   * Unlike the other ll_btn_ rows, this field is a RelativeLayout. The view under ll_btn_sim in
   * the layout must keep that type, otherwise the assignment in bind fails.
   */
  @NonNull
  public final RelativeLayout llBtnSim;

  @NonNull
  public final LinearLayout llBtnWifiMac;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LinearLayout llOperator;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final LinearLayout llSettingDepth;

  @NonNull
  public final LinearLayout llSettingItem;

  @NonNull
  public final LinearLayout llWarnTips;

  /**
   * The RecyclerView comes back without an adapter or layout manager. The caller must set both
   * before any rows appear.
   */
  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvAndroidId;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvGps;

  @NonNull
  public final AppCompatTextView tvImei;

  @NonNull
  public final AppCompatTextView tvIndexCode;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvOperator;

  @NonNull
  public final AppCompatTextView tvPhoneBrand;

  @NonNull
  public final AppCompatTextView tvPhoneModel;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvWarnTips;

  @NonNull
  public final AppCompatTextView tvWifiMac;

  /**
   * Typed as ImageView, so the view with id v_line_instance_list must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView vLineInstanceList;

  /**
   * Private, so instances exist only through bind and only after every lookup has returned a
   * non-null view. Arguments are matched by position: adding, removing or reordering a view means
   * changing the field list, this parameter list and the call at the end of bind together. A
   * mismatch between two views of the same type would compile but store them in the wrong fields.
   */
  private DeviceActivityInstanceNewParamsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allSelectLayout, @NonNull CheckBoxX cbAllSelect,
      @NonNull CheckBoxX cbAndroidId, @NonNull CheckBoxX cbGps, @NonNull CheckBoxX cbImei,
      @NonNull CheckBoxX cbIndexCode, @NonNull CheckBoxX cbSim, @NonNull CheckBoxX cbWifiMac,
      @NonNull AppCompatImageView ivBrandArrow, @NonNull AppCompatImageView ivLanguageArrow,
      @NonNull AppCompatImageView ivModelArrow, @NonNull AppCompatImageView ivOperatorArrow,
      @NonNull AppCompatImageView ivRegionArrow, @NonNull ImageView ivUnfold,
      @NonNull LinearLayout llBrand, @NonNull LinearLayout llBtnAndroidId,
      @NonNull LinearLayout llBtnGps, @NonNull LinearLayout llBtnImei,
      @NonNull LinearLayout llBtnIndexCode, @NonNull RelativeLayout llBtnSim,
      @NonNull LinearLayout llBtnWifiMac, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llModel, @NonNull LinearLayout llOperator,
      @NonNull LinearLayout llRegion, @NonNull LinearLayout llSelectInstance,
      @NonNull LinearLayout llSettingDepth, @NonNull LinearLayout llSettingItem,
      @NonNull LinearLayout llWarnTips, @NonNull RecyclerView rvInstanceList,
      @NonNull ScrollView scrollView, @NonNull TextView tvAllSelect,
      @NonNull AppCompatTextView tvAndroidId, @NonNull TextView tvConfirm,
      @NonNull AppCompatTextView tvGps, @NonNull AppCompatTextView tvImei,
      @NonNull AppCompatTextView tvIndexCode, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvOperator, @NonNull AppCompatTextView tvPhoneBrand,
      @NonNull AppCompatTextView tvPhoneModel, @NonNull AppCompatTextView tvRegion,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvWarnTips,
      @NonNull AppCompatTextView tvWifiMac, @NonNull ImageView vLineInstanceList) {
    this.rootView = rootView;
    this.allSelectLayout = allSelectLayout;
    this.cbAllSelect = cbAllSelect;
    this.cbAndroidId = cbAndroidId;
    this.cbGps = cbGps;
    this.cbImei = cbImei;
    this.cbIndexCode = cbIndexCode;
    this.cbSim = cbSim;
    this.cbWifiMac = cbWifiMac;
    this.ivBrandArrow = ivBrandArrow;
    this.ivLanguageArrow = ivLanguageArrow;
    this.ivModelArrow = ivModelArrow;
    this.ivOperatorArrow = ivOperatorArrow;
    this.ivRegionArrow = ivRegionArrow;
    this.ivUnfold = ivUnfold;
    this.llBrand = llBrand;
    this.llBtnAndroidId = llBtnAndroidId;
    this.llBtnGps = llBtnGps;
    this.llBtnImei = llBtnImei;
    this.llBtnIndexCode = llBtnIndexCode;
    this.llBtnSim = llBtnSim;
    this.llBtnWifiMac = llBtnWifiMac;
    this.llLanguage = llLanguage;
    this.llModel = llModel;
    this.llOperator = llOperator;
    this.llRegion = llRegion;
    this.llSelectInstance = llSelectInstance;
    this.llSettingDepth = llSettingDepth;
    this.llSettingItem = llSettingItem;
    this.llWarnTips = llWarnTips;
    this.rvInstanceList = rvInstanceList;
    this.scrollView = scrollView;
    this.tvAllSelect = tvAllSelect;
    this.tvAndroidId = tvAndroidId;
    this.tvConfirm = tvConfirm;
    this.tvGps = tvGps;
    this.tvImei = tvImei;
    this.tvIndexCode = tvIndexCode;
    this.tvLanguage = tvLanguage;
    this.tvOperator = tvOperator;
    this.tvPhoneBrand = tvPhoneBrand;
    this.tvPhoneModel = tvPhoneModel;
    this.tvRegion = tvRegion;
    this.tvSelectedCount = tvSelectedCount;
    this.tvWarnTips = tvWarnTips;
    this.tvWifiMac = tvWifiMac;
    this.vLineInstanceList = vLineInstanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to LinearLayout. Callers pass it
    // to setContentView or add it to a container.
    return rootView;
  }

  @NonNull
  public static DeviceActivityInstanceNewParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to create LayoutParams from, so the root's layout_
    // attributes in the XML are dropped. The view is also left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityInstanceNewParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams from the
    // parent while still returning the layout's own root for bind. When attachToParent is true,
    // parent must be non-null, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.device_activity_instance_new_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views and views that already exist both go through the same bind path, so
    // every required-id check runs in both cases.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityInstanceNewParamsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the value set just before a failed lookup is still
    // readable after break.
    int id;
    // Breaking out of this block is the only route to the exception below. Completing every lookup
    // ends in the return statement inside the block.
    missingId: {
      // findChildViewById searches the root's descendants and not the root itself, so an id placed
      // on the root view would count as missing.
      id = R.id.all_select_layout;
      LinearLayout allSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLayout == null) {
        break missingId;
      }

      // Lookups run in this fixed order, and the first null stops the scan. For example, if both
      // cb_gps and tv_confirm are absent, the message names only cb_gps, because cb_gps is checked
      // earlier.
      id = R.id.cb_all_select;
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cb_android_id;
      CheckBoxX cbAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (cbAndroidId == null) {
        break missingId;
      }

      id = R.id.cb_gps;
      CheckBoxX cbGps = ViewBindings.findChildViewById(rootView, id);
      if (cbGps == null) {
        break missingId;
      }

      id = R.id.cb_imei;
      CheckBoxX cbImei = ViewBindings.findChildViewById(rootView, id);
      if (cbImei == null) {
        break missingId;
      }

      id = R.id.cb_index_code;
      CheckBoxX cbIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (cbIndexCode == null) {
        break missingId;
      }

      id = R.id.cb_sim;
      CheckBoxX cbSim = ViewBindings.findChildViewById(rootView, id);
      if (cbSim == null) {
        break missingId;
      }

      id = R.id.cb_wifi_mac;
      CheckBoxX cbWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (cbWifiMac == null) {
        break missingId;
      }

      id = R.id.iv_brand_arrow;
      AppCompatImageView ivBrandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandArrow == null) {
        break missingId;
      }

      id = R.id.iv_language_arrow;
      AppCompatImageView ivLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageArrow == null) {
        break missingId;
      }

      id = R.id.iv_model_arrow;
      AppCompatImageView ivModelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivModelArrow == null) {
        break missingId;
      }

      id = R.id.iv_operator_arrow;
      AppCompatImageView ivOperatorArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOperatorArrow == null) {
        break missingId;
      }

      id = R.id.iv_region_arrow;
      AppCompatImageView ivRegionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionArrow == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_brand;
      LinearLayout llBrand = ViewBindings.findChildViewById(rootView, id);
      if (llBrand == null) {
        break missingId;
      }

      id = R.id.ll_btn_android_id;
      LinearLayout llBtnAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAndroidId == null) {
        break missingId;
      }

      id = R.id.ll_btn_gps;
      LinearLayout llBtnGps = ViewBindings.findChildViewById(rootView, id);
      if (llBtnGps == null) {
        break missingId;
      }

      id = R.id.ll_btn_imei;
      LinearLayout llBtnImei = ViewBindings.findChildViewById(rootView, id);
      if (llBtnImei == null) {
        break missingId;
      }

      id = R.id.ll_btn_index_code;
      LinearLayout llBtnIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (llBtnIndexCode == null) {
        break missingId;
      }

      // The declared local type decides the cast. If the view under ll_btn_sim were a
      // LinearLayout, the assignment would throw ClassCastException instead of reaching break, and
      // no missing-id message would be produced.
      id = R.id.ll_btn_sim;
      RelativeLayout llBtnSim = ViewBindings.findChildViewById(rootView, id);
      if (llBtnSim == null) {
        break missingId;
      }

      id = R.id.ll_btn_wifi_mac;
      LinearLayout llBtnWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (llBtnWifiMac == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      LinearLayout llOperator = ViewBindings.findChildViewById(rootView, id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.ll_setting_depth;
      LinearLayout llSettingDepth = ViewBindings.findChildViewById(rootView, id);
      if (llSettingDepth == null) {
        break missingId;
      }

      id = R.id.ll_setting_item;
      LinearLayout llSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItem == null) {
        break missingId;
      }

      id = R.id.ll_warn_tips;
      LinearLayout llWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (llWarnTips == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      // This id uses camelCase in the layout, unlike the snake_case ids around it. The lookup
      // therefore has to use R.id.scrollView exactly as written.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_android_id;
      AppCompatTextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_gps;
      AppCompatTextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      AppCompatTextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_index_code;
      AppCompatTextView tvIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexCode == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      AppCompatTextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_phone_brand;
      AppCompatTextView tvPhoneBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBrand == null) {
        break missingId;
      }

      id = R.id.tv_phone_model;
      AppCompatTextView tvPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneModel == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi_mac;
      AppCompatTextView tvWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiMac == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local is known to be non-null.
      id = R.id.v_line_instance_list;
      ImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument here is non-null, as the
      // constructor annotations require. The root cast to LinearLayout throws ClassCastException
      // if the layout's top-level view is any other type.
      return new DeviceActivityInstanceNewParamsBinding((LinearLayout) rootView, allSelectLayout,
          cbAllSelect, cbAndroidId, cbGps, cbImei, cbIndexCode, cbSim, cbWifiMac, ivBrandArrow,
          ivLanguageArrow, ivModelArrow, ivOperatorArrow, ivRegionArrow, ivUnfold, llBrand,
          llBtnAndroidId, llBtnGps, llBtnImei, llBtnIndexCode, llBtnSim, llBtnWifiMac, llLanguage,
          llModel, llOperator, llRegion, llSelectInstance, llSettingDepth, llSettingItem,
          llWarnTips, rvInstanceList, scrollView, tvAllSelect, tvAndroidId, tvConfirm, tvGps,
          tvImei, tvIndexCode, tvLanguage, tvOperator, tvPhoneBrand, tvPhoneModel, tvRegion,
          tvSelectedCount, tvWarnTips, tvWifiMac, vLineInstanceList);
    }
    // Turns the numeric id left over from the failed step into a package:type/entry resource name,
    // so the message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended, so
    // bind never returns null and never returns a holder that is only partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
