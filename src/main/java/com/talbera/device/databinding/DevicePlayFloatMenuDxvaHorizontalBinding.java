/*
 * Wraps the horizontal floating menu layout so callers get its three image buttons, its content
 * row and its root as typed fields instead of finding them by id. Either inflate overload builds
 * the view tree and hands it to bind, which can also be called directly on a tree inflated
 * elsewhere. bind resolves each child once, stops at the first one absent and throws with that
 * view's resource name, so a returned binding never holds a null field.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DevicePlayFloatMenuDxvaHorizontalBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnHome;

  @NonNull
  public final AppCompatImageView btnRecent;

  @NonNull
  public final LinearLayout flContent;

  /**
   * Root of the tree, exposed through getRoot; floatMenuDialogBg refers to this same object.
   */
  private final RelativeLayout rootView;

  /**
   * 悬浮菜单对话框背景视图
   */
  @NonNull
  public final RelativeLayout floatMenuDialogBg;

  private DevicePlayFloatMenuDxvaHorizontalBinding(RelativeLayout rootView, AppCompatImageView btnBack,
      AppCompatImageView btnHome, AppCompatImageView btnRecent, LinearLayout flContent,
      RelativeLayout floatMenuDialogBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.btnRecent = btnRecent;
    this.flContent = flContent;
    this.floatMenuDialogBg = floatMenuDialogBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePlayFloatMenuDxvaHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePlayFloatMenuDxvaHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, not the
    // parent, so bind receives the right view; attaching happens by hand afterwards, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_play_float_menu_dxva_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePlayFloatMenuDxvaHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before every lookup, so when a lookup returns null and the block is left, id
    // still names the view that was missing; lookups run in the order below, so with btn_home and
    // fl_content both absent the message names btn_home.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_home;
      AppCompatImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_recent;
      AppCompatImageView btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // The background is the root itself, so nothing can be missing here; the cast throws
      // ClassCastException if bind is handed a root that is not a RelativeLayout.
      RelativeLayout floatMenuDialogBg = (RelativeLayout) rootView;

      return new DevicePlayFloatMenuDxvaHorizontalBinding((RelativeLayout) rootView, btnBack,
          btnHome, btnRecent, flContent, floatMenuDialogBg);
    }
    // Only reached after a break; the numeric id is turned into its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
