/*
 * Gives typed access to the views of the other_activity_settings_switch layout, whose root is a
 * RelativeLayout. The two inflate overloads load that layout and pass its root to bind, which also
 * works on a view inflated elsewhere. bind resolves sixteen descendants by id and feeds them to
 * the private constructor. The views form five numbered sets, each with a CheckBoxX, a
 * LinearLayout and a TextView, plus one llSelectBar. The number in each field name matches the
 * number in its resource id.
 */
package com.talbera.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.talbera.other.R;

public final class OtherActivitySettingsSwitchBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; its type is RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five cbSwitch fields hold CheckBoxX views imported from the bizlibrary package. Like every
   * public field here, they are non-null, since bind constructs only after all lookups succeed.
   */
  @NonNull
  public final CheckBoxX cbSwitch1;

  @NonNull
  public final CheckBoxX cbSwitch2;

  @NonNull
  public final CheckBoxX cbSwitch3;

  @NonNull
  public final CheckBoxX cbSwitch4;

  @NonNull
  public final CheckBoxX cbSwitch5;

  @NonNull
  public final LinearLayout llSelectBar;

  @NonNull
  public final LinearLayout llSwitch1;

  @NonNull
  public final LinearLayout llSwitch2;

  @NonNull
  public final LinearLayout llSwitch3;

  @NonNull
  public final LinearLayout llSwitch4;

  @NonNull
  public final LinearLayout llSwitch5;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  /**
   * The constructor is private, so the only way to get an instance is through bind or the inflate
   * overloads that call it.
   */
  private OtherActivitySettingsSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbSwitch1, @NonNull CheckBoxX cbSwitch2, @NonNull CheckBoxX cbSwitch3,
      @NonNull CheckBoxX cbSwitch4, @NonNull CheckBoxX cbSwitch5,
      @NonNull LinearLayout llSelectBar, @NonNull LinearLayout llSwitch1,
      @NonNull LinearLayout llSwitch2, @NonNull LinearLayout llSwitch3,
      @NonNull LinearLayout llSwitch4, @NonNull LinearLayout llSwitch5, @NonNull TextView tvItem1,
      @NonNull TextView tvItem2, @NonNull TextView tvItem3, @NonNull TextView tvItem4,
      @NonNull TextView tvItem5) {
    this.rootView = rootView;
    this.cbSwitch1 = cbSwitch1;
    this.cbSwitch2 = cbSwitch2;
    this.cbSwitch3 = cbSwitch3;
    this.cbSwitch4 = cbSwitch4;
    this.cbSwitch5 = cbSwitch5;
    this.llSelectBar = llSelectBar;
    this.llSwitch1 = llSwitch1;
    this.llSwitch2 = llSwitch2;
    this.llSwitch3 = llSwitch3;
    this.llSwitch4 = llSwitch4;
    this.llSwitch5 = llSwitch5;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherActivitySettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater does not apply the layout params written on the root in
    // XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherActivitySettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root rather than the parent. Attaching is done
    // separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.other_activity_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all sixteen views under rootView. rootView must be a RelativeLayout, or the cast at
   * the return throws ClassCastException even though every lookup has passed.
   */
  @NonNull
  public static OtherActivitySettingsSwitchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labeled block with id set to the failing id, skipping
    // the return. Code after the block runs only through such a break.
    missingId: {
      // Order decides what is reported: the checkboxes are checked first, then the layouts, then
      // the text views. So if cb_switch_5 and tv_item_2 are both missing, the error names
      // cb_switch_5.
      id = R.id.cb_switch_1;
      CheckBoxX cbSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch1 == null) {
        break missingId;
      }

      id = R.id.cb_switch_2;
      CheckBoxX cbSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch2 == null) {
        break missingId;
      }

      id = R.id.cb_switch_3;
      CheckBoxX cbSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch3 == null) {
        break missingId;
      }

      id = R.id.cb_switch_4;
      CheckBoxX cbSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch4 == null) {
        break missingId;
      }

      id = R.id.cb_switch_5;
      CheckBoxX cbSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch5 == null) {
        break missingId;
      }

      id = R.id.ll_select_bar;
      LinearLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.ll_switch_1;
      LinearLayout llSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch1 == null) {
        break missingId;
      }

      id = R.id.ll_switch_2;
      LinearLayout llSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch2 == null) {
        break missingId;
      }

      id = R.id.ll_switch_3;
      LinearLayout llSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch3 == null) {
        break missingId;
      }

      id = R.id.ll_switch_4;
      LinearLayout llSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch4 == null) {
        break missingId;
      }

      id = R.id.ll_switch_5;
      LinearLayout llSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch5 == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item_4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_item_5;
      TextView tvItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem5 == null) {
        break missingId;
      }

      return new OtherActivitySettingsSwitchBinding((RelativeLayout) rootView, cbSwitch1, cbSwitch2,
          cbSwitch3, cbSwitch4, cbSwitch5, llSelectBar, llSwitch1, llSwitch2, llSwitch3, llSwitch4,
          llSwitch5, tvItem1, tvItem2, tvItem3, tvItem4, tvItem5);
    }
    // The value left in id is the lookup that failed, turned into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
