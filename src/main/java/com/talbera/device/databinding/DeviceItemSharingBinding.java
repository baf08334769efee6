/*
 * Inflates the sharing-list item layout, or wraps a view already inflated from it, and holds typed
 * references to its root and descendant views as final fields. Both inflate overloads end in bind,
 * which finds each child by resource ID in a fixed order and only then calls the private
 * constructor, so every instance has all fields set. A layout that lacks any expected ID fails
 * inside bind with a NullPointerException naming that resource, not later when a caller first
 * touches the view.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

/**
 * The constructor is private and every field is final, so instances come only from bind and each
 * one stays tied to the views of a single inflated row.
 */
public final class DeviceItemSharingBinding implements ViewBinding {
  /**
   * The same object as llItem; it is kept private and returned through getRoot to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivSharingCodeCopy;

  /**
   * Not found by ID: bind stores the root view itself here, so llItem and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final RelativeLayout rlFromAccount;

  @NonNull
  public final RelativeLayout rlInstanceLeftTime;

  @NonNull
  public final RelativeLayout rlSharingCode;

  @NonNull
  public final RelativeLayout rlSharingEndTime;

  @NonNull
  public final RelativeLayout rlSharingLeftTime;

  @NonNull
  public final RelativeLayout rlToAccount;

  @NonNull
  public final AppCompatTextView tvFromAccount;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvSharingCode;

  @NonNull
  public final AppCompatTextView tvSharingEndTime;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  @NonNull
  public final AppCompatTextView tvTitleFromAccount;

  @NonNull
  public final AppCompatTextView tvTitleInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvTitleToAccount;

  @NonNull
  public final AppCompatTextView tvToAccount;

  /**
   * Only stores references. bind has already checked that each argument is non-null, so no view is
   * looked up or changed here.
   */
  private DeviceItemSharingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivSharingCodeCopy, @NonNull RelativeLayout llItem,
      @NonNull RelativeLayout rlFromAccount, @NonNull RelativeLayout rlInstanceLeftTime,
      @NonNull RelativeLayout rlSharingCode, @NonNull RelativeLayout rlSharingEndTime,
      @NonNull RelativeLayout rlSharingLeftTime, @NonNull RelativeLayout rlToAccount,
      @NonNull AppCompatTextView tvFromAccount, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvInstanceLeftTime, @NonNull AppCompatTextView tvInstanceName,
      @NonNull AppCompatTextView tvSharingCode, @NonNull AppCompatTextView tvSharingEndTime,
      @NonNull AppCompatTextView tvSharingLeftTime, @NonNull AppCompatTextView tvTitleFromAccount,
      @NonNull AppCompatTextView tvTitleInstanceLeftTime,
      @NonNull AppCompatTextView tvTitleToAccount, @NonNull AppCompatTextView tvToAccount) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivSharingCodeCopy = ivSharingCodeCopy;
    this.llItem = llItem;
    this.rlFromAccount = rlFromAccount;
    this.rlInstanceLeftTime = rlInstanceLeftTime;
    this.rlSharingCode = rlSharingCode;
    this.rlSharingEndTime = rlSharingEndTime;
    this.rlSharingLeftTime = rlSharingLeftTime;
    this.rlToAccount = rlToAccount;
    this.tvFromAccount = tvFromAccount;
    this.tvInstanceCode = tvInstanceCode;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvSharingCode = tvSharingCode;
    this.tvSharingEndTime = tvSharingEndTime;
    this.tvSharingLeftTime = tvSharingLeftTime;
    this.tvTitleFromAccount = tvTitleFromAccount;
    this.tvTitleInstanceLeftTime = tvTitleInstanceLeftTime;
    this.tvTitleToAccount = tvTitleToAccount;
    this.tvToAccount = tvToAccount;
  }

  /**
   * Returns the view that was passed to bind. It is the view to hand to an adapter's view holder
   * or add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater has no container to
   * build LayoutParams from the root's layout attributes.
   */
  @NonNull
  public static DeviceItemSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root's layout attributes yield LayoutParams for that
   * container. attachToRoot stays false so that attaching is a separate, optional step. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DeviceItemSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item_sharing, parent, false);
    // Adding the view here, instead of passing true to inflate, keeps root as the item view. With
    // attachToRoot true, LayoutInflater returns the parent, and bind would search and cast the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, for example one recycled by a list adapter. The
   * root must be a RelativeLayout, or the cast fails with ClassCastException.
   */
  @NonNull
  public static DeviceItemSharingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A labeled block is used instead of early returns. Each failed lookup breaks out while id
    // still holds the resource being searched, so the code after the block knows which view was
    // missing. Example: if cb_select and iv_instance_icon resolve but iv_sharing_code_copy does
    // not, id equals R.id.iv_sharing_code_copy at the throw.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_code_copy;
      AppCompatImageView ivSharingCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingCodeCopy == null) {
        break missingId;
      }

      // The root is cast here rather than searched, because findChildViewById looks only below the
      // root and would never match the root's own ID. The cast runs after the first three lookups,
      // so a missing checkbox or image is reported before a wrong root type.
      RelativeLayout llItem = (RelativeLayout) rootView;

      id = R.id.rl_from_account;
      RelativeLayout rlFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFromAccount == null) {
        break missingId;
      }

      id = R.id.rl_instance_left_time;
      RelativeLayout rlInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_code;
      RelativeLayout rlSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCode == null) {
        break missingId;
      }

      id = R.id.rl_sharing_end_time;
      RelativeLayout rlSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingEndTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_left_time;
      RelativeLayout rlSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_to_account;
      RelativeLayout rlToAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlToAccount == null) {
        break missingId;
      }

      id = R.id.tv_from_account;
      AppCompatTextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_sharing_code;
      AppCompatTextView tvSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCode == null) {
        break missingId;
      }

      id = R.id.tv_sharing_end_time;
      AppCompatTextView tvSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingEndTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_title_from_account;
      AppCompatTextView tvTitleFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_title_instance_left_time;
      AppCompatTextView tvTitleInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_title_to_account;
      AppCompatTextView tvTitleToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToAccount == null) {
        break missingId;
      }

      id = R.id.tv_to_account;
      AppCompatTextView tvToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvToAccount == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The root object goes into the constructor twice,
      // once as rootView and once as llItem.
      return new DeviceItemSharingBinding((RelativeLayout) rootView, cbSelect, ivInstanceIcon,
          ivSharingCodeCopy, llItem, rlFromAccount, rlInstanceLeftTime, rlSharingCode,
          rlSharingEndTime, rlSharingLeftTime, rlToAccount, tvFromAccount, tvInstanceCode,
          tvInstanceLeftTime, tvInstanceName, tvSharingCode, tvSharingEndTime, tvSharingLeftTime,
          tvTitleFromAccount, tvTitleInstanceLeftTime, tvTitleToAccount, tvToAccount);
    }
    // getResourceName turns the numeric ID into a package:type/entry string. A crash log then
    // names the view, such as tv_to_account, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so code that
    // guards a call to bind must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
