/*
 * Binds the redeem-code entry layout to typed fields: a tag text, a confirm text, the code input,
 * a bottom bar, an OS version section with its title and horizontal list, and a content reference.
 * inflate builds the tree and passes its root to bind. bind checks each required child in a fixed
 * order and throws with the first missing id's name. One field, rlContent, is the root itself
 * rather than a looked-up child.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

public final class TransactionActivityRedeemCodeAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView codeTag;

  @NonNull
  public final AppCompatTextView confirmed;

  @NonNull
  public final AppCompatEditText editCode;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llOsVersion;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final HorizontalRecyclerView rvOsVersion;

  @NonNull
  public final AppCompatTextView tvOsVersionTitle;

  /**
   * Private, so instances come only from bind, which fills every field with a non-null view.
   */
  private TransactionActivityRedeemCodeAddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView codeTag, @NonNull AppCompatTextView confirmed,
      @NonNull AppCompatEditText editCode, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llOsVersion, @NonNull LinearLayout rlContent,
      @NonNull HorizontalRecyclerView rvOsVersion, @NonNull AppCompatTextView tvOsVersionTitle) {
    this.rootView = rootView;
    this.codeTag = codeTag;
    this.confirmed = confirmed;
    this.editCode = editCode;
    this.llBottomBar = llBottomBar;
    this.llOsVersion = llOsVersion;
    this.rlContent = rlContent;
    this.rvOsVersion = rvOsVersion;
    this.tvOsVersionTitle = tvOsVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityRedeemCodeAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityRedeemCodeAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the new root. With attachToParent true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.transaction_activity_redeem_code_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityRedeemCodeAddBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    // Each lookup that comes back null breaks to the throw below; since checks stop at the first
    // failure, a layout missing both edit_code and ll_os_version reports only edit_code.
    missingId: {
      id = R.id.code_tag;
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

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_os_version;
      LinearLayout llOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (llOsVersion == null) {
        break missingId;
      }

      // rlContent takes the root view itself and needs no lookup, so this step cannot break to the
      // throw and leaves id unchanged. The root is therefore reachable both through getRoot and
      // through rlContent. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rlContent = (LinearLayout) rootView;

      id = R.id.rv_os_version;
      HorizontalRecyclerView rvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (rvOsVersion == null) {
        break missingId;
      }

      id = R.id.tv_os_version_title;
      AppCompatTextView tvOsVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersionTitle == null) {
        break missingId;
      }

      // Only reached when every lookup has succeeded; the first constructor argument and rlContent
      // are the same object.
      return new TransactionActivityRedeemCodeAddBinding((LinearLayout) rootView, codeTag, confirmed,
          editCode, llBottomBar, llOsVersion, rlContent, rvOsVersion, tvOsVersionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
