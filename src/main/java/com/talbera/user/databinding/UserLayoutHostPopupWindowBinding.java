/*
 * Wraps the user_layout_host_popup_window layout, a LinearLayout at the top, in a holder with one
 * TextView field per mode entry: tvDebugMode, tvDevelopMode, tvDiyMode, tvReleaseMode and
 * tvStandardMode. inflate builds the layout and hands its top view to bind. bind looks up all five
 * TextViews by id and only then builds the holder, so a returned holder has every field set. A
 * missing view stops bind with a NullPointerException naming its id.
 */
package com.talbera.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.user.R;

public final class UserLayoutHostPopupWindowBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView tvDebugMode;

  @NonNull public final TextView tvDevelopMode;

  @NonNull public final TextView tvDiyMode;

  @NonNull public final TextView tvReleaseMode;

  @NonNull public final TextView tvStandardMode;

  private UserLayoutHostPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDebugMode, @NonNull TextView tvDevelopMode, @NonNull TextView tvDiyMode,
      @NonNull TextView tvReleaseMode, @NonNull TextView tvStandardMode) {
    this.rootView = rootView;
    this.tvDebugMode = tvDebugMode;
    this.tvDevelopMode = tvDevelopMode;
    this.tvDiyMode = tvDiyMode;
    this.tvReleaseMode = tvReleaseMode;
    this.tvStandardMode = tvStandardMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLayoutHostPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLayoutHostPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated top view rather than parent, which is
    // what bind expects. addView then attaches it, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.user_layout_host_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLayoutHostPopupWindowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    missingId: {
      id = R.id.tv_debug_mode;
      TextView tvDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugMode == null) {
        break missingId;
      }

      id = R.id.tv_develop_mode;
      TextView tvDevelopMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDevelopMode == null) {
        break missingId;
      }

      id = R.id.tv_diy_mode;
      TextView tvDiyMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyMode == null) {
        break missingId;
      }

      id = R.id.tv_release_mode;
      TextView tvReleaseMode = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseMode == null) {
        break missingId;
      }

      id = R.id.tv_standard_mode;
      TextView tvStandardMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardMode == null) {
        break missingId;
      }

      return new UserLayoutHostPopupWindowBinding((LinearLayout) rootView, tvDebugMode,
          tvDevelopMode, tvDiyMode, tvReleaseMode, tvStandardMode);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, a failed
    // tv_diy_mode lookup yields a name ending in id/tv_diy_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
