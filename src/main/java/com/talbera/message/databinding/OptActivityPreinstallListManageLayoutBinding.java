/*
 * Binds the preinstall list management layout, with a RelativeLayout root, to eleven typed child
 * fields: list and empty-state containers, a tip row with a close icon, action texts, group and
 * space texts, and an upload size text. Either inflate variant passes the root to bind, which
 * looks up every child in alphabetical id order and builds the binding only when all are present.
 * Five ids (add_btn, empty_layout, load_fail_tip, recycler_view, report) also appear in
 * OptActivityPreinstallLayoutBinding. Each binding searches only under its own root, so the two
 * never share views.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;

public final class OptActivityPreinstallListManageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView addBtn;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Both listLayout and emptyLayout are LinearLayouts; they are told apart only by id, so swapping
   * the ids in the layout would swap the fields with no error.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView loadFailTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView report;

  @NonNull
  public final ImageView tipClose;

  /**
   * Same RelativeLayout type as the root, but found by the tip_layout id among the root's
   * descendants, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final AppCompatTextView tvGroupName;

  /**
   * The field name follows the tv_space_stutas id exactly; renaming either breaks the match
   * between lookup and field.
   */
  @NonNull
  public final AppCompatTextView tvSpaceStutas;

  @NonNull
  public final AppCompatTextView uploadApkSize;

  private OptActivityPreinstallListManageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addBtn, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout listLayout, @NonNull TextView loadFailTip,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView report,
      @NonNull ImageView tipClose, @NonNull RelativeLayout tipLayout,
      @NonNull AppCompatTextView tvGroupName, @NonNull AppCompatTextView tvSpaceStutas,
      @NonNull AppCompatTextView uploadApkSize) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
    this.loadFailTip = loadFailTip;
    this.recyclerView = recyclerView;
    this.report = report;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
    this.tvGroupName = tvGroupName;
    this.tvSpaceStutas = tvSpaceStutas;
    this.uploadApkSize = uploadApkSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptActivityPreinstallListManageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptActivityPreinstallListManageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here, because attachment is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.opt_activity_preinstall_list_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptActivityPreinstallListManageLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // With eleven required children, the first missing id in alphabetical order is the one
      // reported, even if later ones are missing too.
      id = R.id.add_btn;
      AppCompatTextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.load_fail_tip;
      TextView loadFailTip = ViewBindings.findChildViewById(rootView, id);
      if (loadFailTip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      // tip_close is checked before tip_layout because of the alphabetical order, not because one
      // is inside the other.
      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_space_stutas;
      AppCompatTextView tvSpaceStutas = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceStutas == null) {
        break missingId;
      }

      id = R.id.upload_apk_size;
      AppCompatTextView uploadApkSize = ViewBindings.findChildViewById(rootView, id);
      if (uploadApkSize == null) {
        // For example, if the first ten children are found and only upload_apk_size is missing, id
        // holds R.id.upload_apk_size here and all ten found views are discarded.
        break missingId;
      }

      // Argument order matches the constructor's parameter order, and several neighbouring
      // arguments share a type, so a reordering would still compile while putting views in the
      // wrong fields.
      return new OptActivityPreinstallListManageLayoutBinding((RelativeLayout) rootView, addBtn,
          emptyLayout, listLayout, loadFailTip, recyclerView, report, tipClose, tipLayout,
          tvGroupName, tvSpaceStutas, uploadApkSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing id is reported per call, so a layout lacking several children shows them
    // one at a time as each is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
