/*
 * Builds a typed holder for the views of the redeem-code renewal layout, either by inflating that
 * layout or by binding a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up each required child once and hands the results to the private constructor, so a built
 * instance never holds a null view. The fields are final, so the holder reflects the tree as it
 * was at bind time. A missing child aborts construction with a NullPointerException that names it.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionActivityRedeemCodeRenewalBinding implements ViewBinding {
  /**
   * Same object as rlContent, because bind casts the passed root and uses it for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView codeTag;

  @NonNull
  public final AppCompatTextView confirmed;

  @NonNull
  public final AppCompatEditText editCode;

  @NonNull
  public final AppCompatImageView imgSelectTag;

  @NonNull
  public final ImageView lineInstanceList;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final RelativeLayout selectDeviceLayout;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final AppCompatTextView tvSelectTag;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   */
  private TransactionActivityRedeemCodeRenewalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView codeTag, @NonNull AppCompatTextView confirmed,
      @NonNull AppCompatEditText editCode, @NonNull AppCompatImageView imgSelectTag,
      @NonNull ImageView lineInstanceList, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout rlContent, @NonNull RelativeLayout selectDeviceLayout,
      @NonNull RecyclerView selectList, @NonNull AppCompatTextView tvSelectTag) {
    this.rootView = rootView;
    this.codeTag = codeTag;
    this.confirmed = confirmed;
    this.editCode = editCode;
    this.imgSelectTag = imgSelectTag;
    this.lineInstanceList = lineInstanceList;
    this.llBottomBar = llBottomBar;
    this.rlContent = rlContent;
    this.selectDeviceLayout = selectDeviceLayout;
    this.selectList = selectList;
    this.tvSelectTag = tvSelectTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityRedeemCodeRenewalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the inflated root gets no layout params
    // from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityRedeemCodeRenewalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater derive layout params from it.
    // Attaching is done separately below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.transaction_activity_redeem_code_renewal, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityRedeemCodeRenewalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the
    // view that was not found. Lookups run in field-name order: if both edit_code and select_list
    // are absent, the message names edit_code.
    missingId: {
      id = R.id.code_tag;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when the root is not a ViewGroup. The found view is cast to the declared
      // type, so a view of another class throws ClassCastException.
      AppCompatTextView codeTag = ViewBindings.findChildViewById(rootView, id);
      if (codeTag == null) {
        break missingId;
      }

      id = R.id.confirmed;
      AppCompatTextView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      id = R.id.edit_code;
      AppCompatEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.img_select_tag;
      AppCompatImageView imgSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectTag == null) {
        break missingId;
      }

      id = R.id.line_instance_list;
      ImageView lineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (lineInstanceList == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // rlContent is the root itself, so it needs no lookup or null check. A root that is a
      // ViewGroup but not a LinearLayout fails this cast with ClassCastException.
      LinearLayout rlContent = (LinearLayout) rootView;

      id = R.id.select_device_layout;
      RelativeLayout selectDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceLayout == null) {
        break missingId;
      }

      id = R.id.select_list;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.tv_select_tag;
      AppCompatTextView tvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTag == null) {
        break missingId;
      }

      return new TransactionActivityRedeemCodeRenewalBinding((LinearLayout) rootView, codeTag,
          confirmed, editCode, imgSelectTag, lineInstanceList, llBottomBar, rlContent,
          selectDeviceLayout, selectList, tvSelectTag);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/edit_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
