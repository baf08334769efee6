/*
 * Binds the other_activity_web layout, a LinearLayout root holding a WebView, a FrameLayout, a
 * ProgressBar, two TextViews and another LinearLayout. inflate loads the layout and calls bind,
 * which finds the six views by id in a fixed order and passes them to the private constructor. If
 * any view is absent, construction stops with an exception naming its id.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.other.R;

public final class OtherActivityWebBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout, so a root of a different type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvNextPermission;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView wvPage;

  private OtherActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPermission, @NonNull ProgressBar progressbar,
      @NonNull TextView tvNextPermission, @NonNull TextView tvPermission,
      @NonNull FrameLayout webContainer, @NonNull WebView wvPage) {
    this.rootView = rootView;
    this.llPermission = llPermission;
    this.progressbar = progressbar;
    this.tvNextPermission = tvNextPermission;
    this.tvPermission = tvPermission;
    this.webContainer = webContainer;
    this.wvPage = wvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root, while parent, if
    // present, still supplies layout params. Attaching, when asked for, is done by addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.other_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherActivityWebBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set, so the code after the block knows which view
    // was missing. For example, a layout lacking wv_page passes the first five checks and reports
    // R.id.wv_page.
    missingId: {
      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_next_permission;
      TextView tvNextPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // The resource id here is web_Container with a capital C, unlike the field name, so the
      // layout must use exactly that id for this lookup to succeed.
      id = R.id.web_Container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.wv_page;
      WebView wvPage = ViewBindings.findChildViewById(rootView, id);
      if (wvPage == null) {
        break missingId;
      }

      return new OtherActivityWebBinding((LinearLayout) rootView, llPermission, progressbar,
          tvNextPermission, tvPermission, webContainer, wvPage);
    }
    // getResourceName gives the id in package:type/entry form, which becomes the end of the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
