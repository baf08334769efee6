/*
 * Holds typed references to the indicator image and indicator text of the app_item_tab_main
 * layout. inflate builds the layout and passes its top view to bind, and bind can also wrap a view
 * already inflated from that layout. Both ids must resolve before an instance is built, otherwise
 * bind throws with the name of the first missing id.
 */
package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.app.R;

public final class AppItemTabMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvIndicator;

  private AppItemTabMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIndicator,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the parent, if given, supplies layout params, and addView
    // below runs only for attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.app_item_tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemTabMainBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // iv_indicator is checked before tv_indicator, so if both are missing, iv_indicator is the one
    // reported.
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      return new AppItemTabMainBinding((RelativeLayout) rootView, ivIndicator, tvIndicator);
    }
    // id still holds the id whose lookup returned null when the break jumped here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
