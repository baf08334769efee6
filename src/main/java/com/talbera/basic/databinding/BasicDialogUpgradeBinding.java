/*
 * Gives typed access to the views of the basic_dialog_upgrade layout, so callers need no
 * findViewById lookups of their own. Both inflate overloads inflate the layout without attaching
 * it and pass the root to bind. bind looks up each required child by ID in a fixed order and
 * builds the binding only when every one is found. The first missing child ends the lookups with a
 * NullPointerException that names its ID, so any binding that exists holds only non-null views.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so each
 * instance keeps the views it was built with.
 */
public final class BasicDialogUpgradeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rlPage, because bind casts the root once for
   * each.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final AppCompatTextView errorTip;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Not found by ID: bind assigns the cast root view itself, so this field names the layout root
   * and not a child.
   */
  @NonNull
  public final FrameLayout rlPage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final AppCompatTextView tvQuitUpgrade;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatImageView upClose;

  @NonNull
  public final AppCompatTextView versionName;

  private BasicDialogUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dialogContent, @NonNull AppCompatTextView errorTip,
      @NonNull LinearLayout llPermission, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView progressText, @NonNull FrameLayout rlPage,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvPermission, @NonNull AppCompatTextView tvQuitUpgrade,
      @NonNull AppCompatTextView tvUpgrade, @NonNull AppCompatImageView upClose,
      @NonNull AppCompatTextView versionName) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.errorTip = errorTip;
    this.llPermission = llPermission;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rlPage = rlPage;
    this.title = title;
    this.tvContent = tvContent;
    this.tvPermission = tvPermission;
    this.tvQuitUpgrade = tvQuitUpgrade;
    this.tvUpgrade = tvUpgrade;
    this.upClose = upClose;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the XML root's layout attributes
    // against, so the caller must set layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand makes root the layout
    // root in both cases; inflate with true would return the parent, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.basic_dialog_upgrade, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDialogUpgradeBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID being searched, so after a break it still holds the
    // ID of the view that was not found.
    int id;
    // Every break jumps past the return to the error path below; only a run that passes all twelve
    // lookups reaches the constructor.
    missingId: {
      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.error_tip;
      AppCompatTextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with a ClassCastException
      // instead of the missing-view error.
      FrameLayout rlPage = (FrameLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_quit_upgrade;
      AppCompatTextView tvQuitUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.up_close;
      AppCompatImageView upClose = ViewBindings.findChildViewById(rootView, id);
      if (upClose == null) {
        break missingId;
      }

      id = R.id.version_name;
      AppCompatTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new BasicDialogUpgradeBinding((FrameLayout) rootView, dialogContent, errorTip,
          llPermission, progressBar, progressText, rlPage, title, tvContent, tvPermission,
          tvQuitUpgrade, tvUpgrade, upClose, versionName);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, which
    // makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
