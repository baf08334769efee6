/*
 * Binds the base_footer_load_more_gif layout, whose LinearLayout root is also exposed as
 * llContent, plus one footer text view. inflate builds the tree and bind checks the single
 * required child.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseFooterLoadMoreGifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind takes it by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvFooterText;

  private BaseFooterLoadMoreGifBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView tvFooterText) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvFooterText = tvFooterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFooterLoadMoreGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFooterLoadMoreGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that bind receives the layout root. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.base_footer_load_more_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFooterLoadMoreGifBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID so it can be reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-LinearLayout root throws ClassCastException
      // before tv_footer_text is checked. id is only ever set by that one lookup.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_footer_text;
      TextView tvFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterText == null) {
        break missingId;
      }

      return new BaseFooterLoadMoreGifBinding((LinearLayout) rootView, llContent, tvFooterText);
    }
    // Reachable only when tv_footer_text is missing, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
