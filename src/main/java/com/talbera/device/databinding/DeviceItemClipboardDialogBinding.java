/*
 * Binds a swipeable clipboard row whose SwipeMenuLayout root contains an edit text, a send button,
 * a clear text and a right-side menu view. inflate builds the tree from
 * R.layout.device_item_clipboard_dialog. bind resolves editText, rightMenuView, sendDataBtn and
 * tvClear by id and stops with a NullPointerException on the first absent one. swipeLayout is not
 * searched for: it and rootView refer to the same SwipeMenuLayout, so getRoot and swipeLayout
 * return one object.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.libutil.uiutil.widget.SwipeMenuLayout;
import com.talbera.bizlibrary.widget.swipemenu.SwipeRightMenuView;
import com.talbera.device.R;

public final class DeviceItemClipboardDialogBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final SwipeRightMenuView rightMenuView;

  @NonNull
  public final AppCompatTextView sendDataBtn;

  /**
   * Same object as rootView, set from a cast of the root rather than a child lookup.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvClear;

  private DeviceItemClipboardDialogBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull SwipeRightMenuView rightMenuView,
      @NonNull AppCompatTextView sendDataBtn, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.editText = editText;
    this.rightMenuView = rightMenuView;
    this.sendDataBtn = sendDataBtn;
    this.swipeLayout = swipeLayout;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemClipboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemClipboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row root because the attach flag is false; addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.device_item_clipboard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemClipboardDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, with edit_text and right_menu_view present but
    // send_data_btn absent, the break leaves id at R.id.send_data_btn.
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.right_menu_view;
      SwipeRightMenuView rightMenuView = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuView == null) {
        break missingId;
      }

      id = R.id.send_data_btn;
      AppCompatTextView sendDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendDataBtn == null) {
        break missingId;
      }

      // The cast comes before the tv_clear lookup but uses no id, so a failure here is a
      // ClassCastException, not the missing-view error.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      return new DeviceItemClipboardDialogBinding((SwipeMenuLayout) rootView, editText,
          rightMenuView, sendDataBtn, swipeLayout, tvClear);
    }
    // Turns the numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
