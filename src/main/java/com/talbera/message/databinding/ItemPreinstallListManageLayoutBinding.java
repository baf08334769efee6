/*
 * Holds typed references to the seven child views of the preinstall list management item, a
 * RelativeLayout with an icon, name, size, version row, remove action and error tip. Both inflate
 * methods end in bind, which finds each view by ID in a fixed order and throws as soon as one is
 * missing. Any instance returned therefore has every field set, and getRoot returns the view bind
 * was given.
 */
package com.talbera.message.databinding;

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

import com.talbera.message.R;

public final class ItemPreinstallListManageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView errorTip;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvAppSize;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final AppCompatTextView tvVersion;

  /**
   * Container of the version row; tvVersion is found by searching from the root, not from this
   * layout.
   */
  @NonNull
  public final LinearLayout versionLayout;

  /**
   * Private, so instances come only from bind once all seven views are found.
   */
  private ItemPreinstallListManageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView errorTip, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatTextView tvAppSize, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRemove, @NonNull AppCompatTextView tvVersion,
      @NonNull LinearLayout versionLayout) {
    this.rootView = rootView;
    this.errorTip = errorTip;
    this.imgIcon = imgIcon;
    this.tvAppSize = tvAppSize;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
    this.tvVersion = tvVersion;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreinstallListManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreinstallListManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preinstall_list_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreinstallListManageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the ID of the first view not found; the
    // order is error_tip, img_icon, tv_app_size, tv_name, tv_remove, tv_version, version_layout.
    missingId: {
      id = R.id.error_tip;
      AppCompatTextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_size;
      AppCompatTextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a RelativeLayout root and
      // throws ClassCastException otherwise.
      return new ItemPreinstallListManageLayoutBinding((RelativeLayout) rootView, errorTip, imgIcon,
          tvAppSize, tvName, tvRemove, tvVersion, versionLayout);
    }
    // Converts the numeric ID to its resource name, so a missing version row is reported by the
    // name of R.id.version_layout rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
