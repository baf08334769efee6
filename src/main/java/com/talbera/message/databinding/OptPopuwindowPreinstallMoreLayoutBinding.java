/*
 * Binds a popup layout whose root is a LinearLayout to its three AppCompatTextView entries, so
 * callers can work with them directly. Either inflate overload inflates the layout detached and
 * passes the root to bind. bind finds each entry by ID and throws, naming the first absent ID, if
 * any entry is missing.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;

public final class OptPopuwindowPreinstallMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvAppManage;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvReName;

  private OptPopuwindowPreinstallMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvAppManage, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvReName) {
    this.rootView = rootView;
    this.tvAppManage = tvAppManage;
    this.tvDelete = tvDelete;
    this.tvReName = tvReName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptPopuwindowPreinstallMoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptPopuwindowPreinstallMoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root itself; attaching is done
    // separately below when requested.
    View root = inflater.inflate(R.layout.opt_popuwindow_preinstall_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptPopuwindowPreinstallMoreLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order app manage, delete, rename; the first null ends the block with id
      // left at that entry's ID.
      id = R.id.tv_app_manage;
      AppCompatTextView tvAppManage = ViewBindings.findChildViewById(rootView, id);
      if (tvAppManage == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_re_name;
      AppCompatTextView tvReName = ViewBindings.findChildViewById(rootView, id);
      if (tvReName == null) {
        break missingId;
      }

      return new OptPopuwindowPreinstallMoreLayoutBinding((LinearLayout) rootView, tvAppManage,
          tvDelete, tvReName);
    }
    // This line is reached only through break, so id names the missing view; getResourceName turns
    // the int into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
