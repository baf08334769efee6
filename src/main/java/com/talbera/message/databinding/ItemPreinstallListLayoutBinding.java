/*
 * Holds typed references to the six child views of the preinstall list item, a RelativeLayout
 * containing a title row, an app info text, a nested RecyclerView and copy and more controls. Both
 * inflate methods end in bind, which finds each view by ID in a fixed order and throws at the
 * first one missing. Any instance returned therefore has every field set, and getRoot returns the
 * view bind was given.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;

public final class ItemPreinstallListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvCopyUrl;

  /**
   * Declared as an image view despite its prefix, because the layout's tv_more entry is looked up
   * as AppCompatImageView in bind.
   */
  @NonNull
  public final AppCompatImageView tvMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private ItemPreinstallListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appInfo, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView tvCopyUrl,
      @NonNull AppCompatImageView tvMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvCopyUrl = tvCopyUrl;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreinstallListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays unattached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreinstallListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; the separate addView attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preinstall_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreinstallListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the first missing view's ID; the order
    // is app_info, recycler_view, title_layout, tv_copy_url, tv_more, tv_title.
    missingId: {
      id = R.id.app_info;
      AppCompatTextView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The nested RecyclerView is only located here; its adapter and layout manager must be set
      // by the caller.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      AppCompatTextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatImageView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemPreinstallListLayoutBinding((RelativeLayout) rootView, appInfo, recyclerView,
          titleLayout, tvCopyUrl, tvMore, tvTitle);
    }
    // Reports the resource name of the first view not found, such as that of R.id.tv_more, instead
    // of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
