/*
 * Typed view holder for the main activity layout, whose root is itself the side-menu drawer.
 * inflate builds the view tree and hands it to bind. bind looks up each required child by ID in a
 * fixed order and either returns a binding holding all of them or throws naming the first missing
 * ID. The nested side-menu layout is wrapped in its own binding.
 */
package com.talbera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.app.R;
import com.talbera.basic.view.MenuSideDrawerLayout;
import com.google.android.material.tabs.TabLayout;

public final class AppActivityMainBinding implements ViewBinding {
  @NonNull
  private final MenuSideDrawerLayout rootView;

  /**
   * Same object as rootView: the root is cast once for this field and once for the constructor.
   */
  @NonNull
  public final MenuSideDrawerLayout dlLayout;

  @NonNull
  public final AppLayoutMenuSideBinding layoutMenuSide;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TabLayout tlTabBar;

  @NonNull
  public final ViewPager2 vpContent;

  private AppActivityMainBinding(@NonNull MenuSideDrawerLayout rootView,
      @NonNull MenuSideDrawerLayout dlLayout, @NonNull AppLayoutMenuSideBinding layoutMenuSide,
      @NonNull LinearLayout tabLayout, @NonNull TabLayout tlTabBar,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.dlLayout = dlLayout;
    this.layoutMenuSide = layoutMenuSide;
    this.tabLayout = tabLayout;
    this.tlTabBar = tlTabBar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public MenuSideDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without adding the view. Attaching is done explicitly next, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMainBinding bind(@NonNull View rootView) {
    MenuSideDrawerLayout dlLayout = (MenuSideDrawerLayout) rootView;

    // Holds the ID being looked up, so on a break it names the view that was missing. For example,
    // if tl_tab_bar is absent, the message ends with that ID's resource name.
    int id;
    missingId: {
      id = R.id.layout_menu_side;
      View layoutMenuSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuSide == null) {
        break missingId;
      }
      AppLayoutMenuSideBinding binding_layoutMenuSide = AppLayoutMenuSideBinding.bind(layoutMenuSide);

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tl_tab_bar;
      TabLayout tlTabBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTabBar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new AppActivityMainBinding((MenuSideDrawerLayout) rootView, dlLayout,
          binding_layoutMenuSide, tabLayout, tlTabBar, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
