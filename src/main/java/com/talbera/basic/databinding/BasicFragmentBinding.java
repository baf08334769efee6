/*
 * Wraps the basic_fragment layout, whose root FrameLayout is itself the content container, so bind
 * looks up no children and only casts the root.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talbera.basic.R;

public final class BasicFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private BasicFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.basic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicFragmentBinding bind(@NonNull View rootView) {
    // Checks the non-null contract at runtime and puts the parameter name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContent is the root view itself and not a child, so getRoot and flContent return the same
    // FrameLayout.
    FrameLayout flContent = (FrameLayout) rootView;

    return new BasicFragmentBinding((FrameLayout) rootView, flContent);
  }
}
