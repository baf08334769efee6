/*
 * Gives typed, final references to the root and twelve child views of the
 * device_activity_instance_replace layout. Both inflate overloads end in bind, and bind can also
 * be called directly on a root inflated elsewhere. bind looks up each child by resource ID in a
 * fixed order and builds the instance only if every lookup succeeds. The first view not found
 * stops the search and throws an exception naming its resource. The root must be a LinearLayout,
 * since bind casts it.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceActivityInstanceReplaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is private while the children are public final, so callers can read
   * every view but reassign none.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivUnfold;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final LinearLayout llSelectOs;

  @NonNull
  public final LinearLayout llWarnTips;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final RecyclerView rvOsList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvRule;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvWarnTips;

  @NonNull
  public final AppCompatImageView vLineInstanceList;

  /**
   * Private, so instances come only from bind, which passes each child only after its null check.
   */
  private DeviceActivityInstanceReplaceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivUnfold, @NonNull LinearLayout llSelectInstance,
      @NonNull LinearLayout llSelectOs, @NonNull LinearLayout llWarnTips,
      @NonNull RecyclerView rvInstanceList, @NonNull RecyclerView rvOsList,
      @NonNull ScrollView scrollView, @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvRule,
      @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatTextView tvWarnTips,
      @NonNull AppCompatImageView vLineInstanceList) {
    this.rootView = rootView;
    this.ivUnfold = ivUnfold;
    this.llSelectInstance = llSelectInstance;
    this.llSelectOs = llSelectOs;
    this.llWarnTips = llWarnTips;
    this.rvInstanceList = rvInstanceList;
    this.rvOsList = rvOsList;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvRule = tvRule;
    this.tvSelectedCount = tvSelectedCount;
    this.tvWarnTips = tvWarnTips;
    this.vLineInstanceList = vLineInstanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityInstanceReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityInstanceReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies the root's LayoutParams. Attaching
    // happens solely through the explicit addView below.
    View root = inflater.inflate(R.layout.device_activity_instance_replace, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after addView, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DeviceActivityInstanceReplaceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls to the error path, with id
    // still holding the failed ID. For example, if ll_select_os is absent, iv_unfold and
    // ll_select_instance are found, the third lookup breaks, and the message names ll_select_os.
    missingId: {
      id = R.id.iv_unfold;
      // The result type is inferred from the local variable. A view that exists under this ID but
      // has another type throws ClassCastException here instead of reaching the null check.
      AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.ll_select_os;
      LinearLayout llSelectOs = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOs == null) {
        break missingId;
      }

      id = R.id.ll_warn_tips;
      LinearLayout llWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (llWarnTips == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.rv_os_list;
      RecyclerView rvOsList = ViewBindings.findChildViewById(rootView, id);
      if (rvOsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      AppCompatTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      AppCompatTextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      AppCompatImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DeviceActivityInstanceReplaceBinding((LinearLayout) rootView, ivUnfold,
          llSelectInstance, llSelectOs, llWarnTips, rvInstanceList, rvOsList, scrollView, tvConfirm,
          tvRule, tvSelectedCount, tvWarnTips, vLineInstanceList);
    }
    // Turns the numeric ID into its full "package:id/entry" name. Only the first missing view is
    // reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
