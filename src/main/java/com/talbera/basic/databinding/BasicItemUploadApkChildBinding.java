/*
 * Binds a row whose RelativeLayout root holds a CheckBoxX, an image view, a nested RelativeLayout
 * and two text views. inflate creates the row from its layout and calls bind; bind can also be
 * given an existing row. bind resolves the five children by id in declaration order and builds the
 * binding only when all of them exist. Otherwise it throws, naming the first one that is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class BasicItemUploadApkChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CheckBoxX from the bizlibrary widget package rather than a platform checkbox. The view under
   * cb_select must be of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBoxX cbSelect;

  @NonNull
  public final AppCompatImageView ivApkIcon;

  /**
   * A RelativeLayout nested below the root and distinct from rootView; bind finds it by its own
   * id.
   */
  @NonNull
  public final RelativeLayout rlLayoutApp;

  @NonNull
  public final TextView tvApkName;

  @NonNull
  public final TextView tvApkSize;

  private BasicItemUploadApkChildBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbSelect, @NonNull AppCompatImageView ivApkIcon,
      @NonNull RelativeLayout rlLayoutApp, @NonNull TextView tvApkName,
      @NonNull TextView tvApkSize) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivApkIcon = ivApkIcon;
    this.rlLayoutApp = rlLayoutApp;
    this.tvApkName = tvApkName;
    this.tvApkSize = tvApkSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicItemUploadApkChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicItemUploadApkChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, and
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_item_upload_apk_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicItemUploadApkChildBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // With the first four views present and tv_apk_size absent, the last assignment leaves id at
    // tv_apk_size, and the exception message names it.
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_apk_icon;
      AppCompatImageView ivApkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivApkIcon == null) {
        break missingId;
      }

      id = R.id.rl_layout_app;
      RelativeLayout rlLayoutApp = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutApp == null) {
        break missingId;
      }

      id = R.id.tv_apk_name;
      TextView tvApkName = ViewBindings.findChildViewById(rootView, id);
      if (tvApkName == null) {
        break missingId;
      }

      id = R.id.tv_apk_size;
      TextView tvApkSize = ViewBindings.findChildViewById(rootView, id);
      if (tvApkSize == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type shows up as ClassCastException
      // only after all five children have been found.
      return new BasicItemUploadApkChildBinding((RelativeLayout) rootView, cbSelect, ivApkIcon,
          rlLayoutApp, tvApkName, tvApkSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
