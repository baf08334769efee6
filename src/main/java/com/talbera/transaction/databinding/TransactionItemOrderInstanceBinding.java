/*
 * Gives typed access to the three views of the order instance item layout, whose root is a
 * LinearLayout. Inflation always goes through bind, which finds the divider and both text views in
 * that order. It throws a NullPointerException naming the first id that is missing.
 */
package com.talbera.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.transaction.R;

public final class TransactionItemOrderInstanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvOsVersion;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private TransactionItemOrderInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerVertical, @NonNull AppCompatTextView tvInstanceName,
      @NonNull AppCompatTextView tvOsVersion) {
    this.rootView = rootView;
    this.dividerVertical = dividerVertical;
    this.tvInstanceName = tvInstanceName;
    this.tvOsVersion = tvOsVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are dropped.
   */
  @NonNull
  public static TransactionItemOrderInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemOrderInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this item's root; a true flag is handled by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_item_order_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemOrderInstanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A layout missing both divider_vertical and tv_os_version reports only divider_vertical, the
    // first id checked.
    missingId: {
      id = R.id.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_os_version;
      AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersion == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a root of another type fails here with
      // ClassCastException.
      return new TransactionItemOrderInstanceBinding((LinearLayout) rootView, dividerVertical,
          tvInstanceName, tvOsVersion);
    }
    // Turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
