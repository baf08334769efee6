/*
 * Holds typed references to the views of an inflated agreement-item layout: its root LinearLayout
 * and the item-name TextView inside it. Callers either inflate the layout, optionally attaching it
 * to a parent, or hand an existing view to bind. Both paths end in bind, which looks up the child
 * and throws a NullPointerException naming the ID when it is absent.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talbera.other.R;

public final class OtherItemAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStatement;

  @NonNull
  public final TextView tvItemName;

  private OtherItemAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStatement, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.llStatement = llStatement;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherItemAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherItemAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params while keeping the inflated
    // view, not the parent, as the returned root; it is added to parent only when asked.
    View root = inflater.inflate(R.layout.other_item_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherItemAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llStatement = (LinearLayout) rootView;

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      return new OtherItemAgreementBinding((LinearLayout) rootView, llStatement, tvItemName);
    }
    // The id variable still holds the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
