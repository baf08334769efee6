/*
 * Gives typed, non-null access to the views of the device_activity_upload layout through public
 * final fields. A caller either uses an inflate overload, which inflates the layout and always
 * finishes in bind, or passes an already inflated root straight to bind. bind looks up seventeen
 * descendant views by id in a fixed order and constructs the binding only when every lookup
 * succeeds. The first missing view ends the process with an exception, so no partly filled
 * instance can exist. The root view must be a LinearLayout because bind casts it.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.device.R;
import com.talbera.libutil.uiutil.widget.NoTouchViewPager;
import com.google.android.material.tabs.TabLayout;

public final class DeviceActivityUploadBinding implements ViewBinding {
  /**
   * The top of the inflated tree: the very view object handed to bind, cast to LinearLayout, not a
   * copy or a lookup result.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAutoInstall;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final ImageView ivUnfold;

  @NonNull
  public final LinearLayout llAutoInstall;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final RelativeLayout mainTabLayout;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final TabLayout tlTitleBar;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvUpFileSize;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final ImageView vLineInstanceList;

  @NonNull
  public final NoTouchViewPager vpContext;

  private DeviceActivityUploadBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAutoInstall, @NonNull ImageView ivBack, @NonNull ImageView ivTransfer,
      @NonNull ImageView ivUnfold, @NonNull LinearLayout llAutoInstall,
      @NonNull LinearLayout llPermission, @NonNull LinearLayout llSelectInstance,
      @NonNull RelativeLayout mainTabLayout, @NonNull RelativeLayout rlBottomBar,
      @NonNull RecyclerView rvInstanceList, @NonNull TabLayout tlTitleBar,
      @NonNull TextView tvPermission, @NonNull TextView tvSelectedCount,
      @NonNull TextView tvUpFileSize, @NonNull TextView tvUpload, @NonNull ImageView vLineInstanceList,
      @NonNull NoTouchViewPager vpContext) {
    this.rootView = rootView;
    this.cbAutoInstall = cbAutoInstall;
    this.ivBack = ivBack;
    this.ivTransfer = ivTransfer;
    this.ivUnfold = ivUnfold;
    this.llAutoInstall = llAutoInstall;
    this.llPermission = llPermission;
    this.llSelectInstance = llSelectInstance;
    this.mainTabLayout = mainTabLayout;
    this.rlBottomBar = rlBottomBar;
    this.rvInstanceList = rvInstanceList;
    this.tlTitleBar = tlTitleBar;
    this.tvPermission = tvPermission;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUpFileSize = tvUpFileSize;
    this.tvUpload = tvUpload;
    this.vLineInstanceList = vLineInstanceList;
    this.vpContext = vpContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DeviceActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even though attachToRoot is false so LayoutInflater can build layout params
    // from it; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.device_activity_upload, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; the view
    // is attached before bind runs, so if bind then throws the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because checks stop at the first null, only one missing view is ever reported: with iv_back
   * and tv_upload both absent, cb_auto_install is found, iv_back fails, and the message names
   * iv_back while tv_upload is never looked up.
   */
  @NonNull
  public static DeviceActivityUploadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block, jumping past the return to the throw
    // below; the block cannot end normally, since its last statement returns.
    missingId: {
      id = R.id.cb_auto_install;
      // findChildViewById returns whatever generic type the variable asks for, so a view whose
      // class does not match the declared type would fail with ClassCastException on assignment
      // rather than come back null.
      CheckBoxX cbAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoInstall == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_transfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_auto_install;
      LinearLayout llAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (llAutoInstall == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      RelativeLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.tl_title_bar;
      TabLayout tlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_up_file_size;
      TextView tvUpFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpFileSize == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      ImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      id = R.id.vp_context;
      NoTouchViewPager vpContext = ViewBindings.findChildViewById(rootView, id);
      if (vpContext == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the LinearLayout cast is the last
      // check, and a root of any other type fails here with ClassCastException.
      return new DeviceActivityUploadBinding((LinearLayout) rootView, cbAutoInstall, ivBack,
          ivTransfer, ivUnfold, llAutoInstall, llPermission, llSelectInstance, mainTabLayout,
          rlBottomBar, rvInstanceList, tlTitleBar, tvPermission, tvSelectedCount, tvUpFileSize,
          tvUpload, vLineInstanceList, vpContext);
    }
    // id still holds the last id tried, which is the one that came back null; getResourceName
    // turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
