/*
 * Binds the preinstall activity layout to typed fields for an add button, an empty-state layout, a
 * load failure tip, a RecyclerView and a report text. Inflation hands the root to bind, which
 * checks the five children in alphabetical id order and fails on the first one missing. All five
 * are required, so the layout must contain each id, whichever of them is visible at a time.
 */
package com.talbera.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.message.R;

public final class OptActivityPreinstallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addBtn;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Typed as plain TextView, so any TextView subclass with this id binds, while addBtn and report
   * accept only AppCompatTextView or its subclasses.
   */
  @NonNull
  public final TextView loadFailTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView report;

  private OptActivityPreinstallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addBtn, @NonNull LinearLayout emptyLayout,
      @NonNull TextView loadFailTip, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView report) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.emptyLayout = emptyLayout;
    this.loadFailTip = loadFailTip;
    this.recyclerView = recyclerView;
    this.report = report;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptActivityPreinstallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptActivityPreinstallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opt_activity_preinstall_layout, parent, false);
    // The inflate call above passes false, so the add here is the only attach, and it needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptActivityPreinstallLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_btn;
      AppCompatTextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // If add_btn and empty_layout are found but load_fail_tip is not, the break leaves id as
      // R.id.load_fail_tip, and recycler_view and report are not searched.
      id = R.id.load_fail_tip;
      TextView loadFailTip = ViewBindings.findChildViewById(rootView, id);
      if (loadFailTip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a ConstraintLayout fails only once
      // every child is found.
      return new OptActivityPreinstallLayoutBinding((ConstraintLayout) rootView, addBtn, emptyLayout,
          loadFailTip, recyclerView, report);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id name comes from the root's resources, so the message shows the resource name instead
    // of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
