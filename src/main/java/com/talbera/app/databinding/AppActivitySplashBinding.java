/*
 * Typed view holder for the splash screen layout, with a RelativeLayout root. inflate creates the
 * view tree and passes it to bind, which resolves the agreement container, splash image and skip
 * text by ID in that order. bind returns a binding only when all three exist, and otherwise throws
 * with the first missing ID's resource name.
 */
package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.app.R;

public final class AppActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPrivateAgreement;

  @NonNull
  public final AppCompatImageView ivSplash;

  @NonNull
  public final AppCompatTextView tvSkip;

  private AppActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPrivateAgreement, @NonNull AppCompatImageView ivSplash,
      @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.flPrivateAgreement = flPrivateAgreement;
    this.ivSplash = ivSplash;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_activity_splash, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the single-argument overload passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching, so the break always reports the lookup that
    // failed, and a break skips the constructor entirely.
    int id;
    missingId: {
      id = R.id.fl_private_agreement;
      FrameLayout flPrivateAgreement = ViewBindings.findChildViewById(rootView, id);
      if (flPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new AppActivitySplashBinding((RelativeLayout) rootView, flPrivateAgreement, ivSplash,
          tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
