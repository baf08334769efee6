/*
 * Binds one row whose LinearLayout root holds a checkbox, three image views, a header LinearLayout
 * and seven text views. Callers use inflate, which inflates the row's layout and hands the new
 * view to bind. They can also call bind directly on a view already built from that layout. bind
 * looks up every child by id in a fixed order. It either returns a binding that holds all of them
 * or throws, naming the first id it could not find. The binding only keeps references to the
 * views; it sets no text or state itself.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class BasicItemProxyIpBinding implements ViewBinding {
  /**
   * Root of the row; kept private and handed out only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatImageView ivCheckStatus;

  @NonNull
  public final AppCompatImageView ivChecking;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final AppCompatTextView tvBoundCount;

  @NonNull
  public final AppCompatTextView tvCheckStatus;

  @NonNull
  public final AppCompatTextView tvProxyAddress;

  @NonNull
  public final AppCompatTextView tvProxyName;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final AppCompatTextView tvValidTime;

  /**
   * Private, so instances come only from bind, which has checked that every argument was found and
   * is non-null.
   */
  private BasicItemProxyIpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView ivCheckStatus,
      @NonNull AppCompatImageView ivChecking, @NonNull AppCompatImageView ivMore,
      @NonNull LinearLayout llHeader, @NonNull AppCompatTextView tvBoundCount,
      @NonNull AppCompatTextView tvCheckStatus, @NonNull AppCompatTextView tvProxyAddress,
      @NonNull AppCompatTextView tvProxyName, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvSource, @NonNull AppCompatTextView tvValidTime) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCheckStatus = ivCheckStatus;
    this.ivChecking = ivChecking;
    this.ivMore = ivMore;
    this.llHeader = llHeader;
    this.tvBoundCount = tvBoundCount;
    this.tvCheckStatus = tvCheckStatus;
    this.tvProxyAddress = tvProxyAddress;
    this.tvProxyName = tvProxyName;
    this.tvRegion = tvRegion;
    this.tvSource = tvSource;
    this.tvValidTime = tvValidTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static BasicItemProxyIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicItemProxyIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the row itself, while the parent can still
    // supply layout params for the root. Attaching with true would make inflate return the parent
    // instead of the row, and bind needs the row root.
    View root = inflater.inflate(R.layout.basic_item_proxy_ip, parent, false);
    // A true flag with a null parent throws NullPointerException here, so attaching requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view obtained elsewhere, as long as its subtree holds every id looked up below and
   * its root is a LinearLayout.
   */
  @NonNull
  public static BasicItemProxyIpBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
    // For example, if cb_select and iv_check_status are found but iv_checking is absent, id ends
    // as the iv_checking id and the later lookups never run.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_check_status;
      AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_checking;
      AppCompatImageView ivChecking = ViewBindings.findChildViewById(rootView, id);
      if (ivChecking == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_bound_count;
      AppCompatTextView tvBoundCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundCount == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_proxy_address;
      AppCompatTextView tvProxyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyAddress == null) {
        break missingId;
      }

      id = R.id.tv_proxy_name;
      AppCompatTextView tvProxyName = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyName == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      AppCompatTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new BasicItemProxyIpBinding((LinearLayout) rootView, cbSelect, ivCheckStatus,
          ivChecking, ivMore, llHeader, tvBoundCount, tvCheckStatus, tvProxyAddress, tvProxyName,
          tvRegion, tvSource, tvValidTime);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // shows a readable name. Only the first absent view is reported, even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
