package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.app.R;

/**
 * View binding for app_activity_guide_page: the pager of the guide pages, one indicator per page and
 * the button that enters the app.
 */
public final class AppActivityGuidePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView goToMainBtn;

  @NonNull
  public final AppCompatImageView indicatorImage1;

  @NonNull
  public final AppCompatImageView indicatorImage2;

  @NonNull
  public final AppCompatImageView indicatorImage3;

  @NonNull
  public final ViewPager2 viewPager;

  private AppActivityGuidePageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView goToMainBtn, @NonNull AppCompatImageView indicatorImage1,
      @NonNull AppCompatImageView indicatorImage2, @NonNull AppCompatImageView indicatorImage3,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.goToMainBtn = goToMainBtn;
    this.indicatorImage1 = indicatorImage1;
    this.indicatorImage2 = indicatorImage2;
    this.indicatorImage3 = indicatorImage3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_activity_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityGuidePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_main_btn;
      AppCompatTextView goToMainBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToMainBtn == null) {
        break missingId;
      }

      id = R.id.indicator_image1;
      AppCompatImageView indicatorImage1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage1 == null) {
        break missingId;
      }

      id = R.id.indicator_image2;
      AppCompatImageView indicatorImage2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage2 == null) {
        break missingId;
      }

      id = R.id.indicator_image3;
      AppCompatImageView indicatorImage3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImage3 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AppActivityGuidePageBinding((RelativeLayout) rootView, goToMainBtn,
          indicatorImage1, indicatorImage2, indicatorImage3, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
