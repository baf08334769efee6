/*
 * Binds a layout with a LinearLayout root that holds a horizontal recycler list and a title text.
 * inflate creates the root and delegates to bind. bind finds both children by ID and returns a
 * binding only if each one exists; otherwise it throws.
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

import com.talbera.bizlibrary.widget.HorizontalRecyclerView;
import com.talbera.transaction.R;

/**
 * A view binding class for the layout transaction_layout_system_version.xml.
 */
public final class TransactionLayoutSystemVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRecyclerView rvOsVersion;

  @NonNull
  public final AppCompatTextView tvOsVersionTitle;

  private TransactionLayoutSystemVersionBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRecyclerView rvOsVersion, @NonNull AppCompatTextView tvOsVersionTitle) {
    this.rootView = rootView;
    this.rvOsVersion = rvOsVersion;
    this.tvOsVersionTitle = tvOsVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutSystemVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent-based layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutSystemVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_layout_system_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutSystemVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is looked up first, so when both children are missing the exception names
      // rv_os_version, not the title.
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

      // The root is cast only here, after both lookups. A root of the wrong type therefore passes
      // the ID checks and then fails at this line with ClassCastException.
      return new TransactionLayoutSystemVersionBinding((LinearLayout) rootView, rvOsVersion,
          tvOsVersionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
