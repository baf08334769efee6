/*
 * Wraps the device_activity_proxy_redact layout so callers get typed references to its edit
 * fields, status icons, containers and text views without repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind looks up sixteen child IDs in a fixed order. Only if every one
 * resolves does it pass them, with the cast root, to the private constructor, so a returned
 * instance never holds a null field.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceActivityProxyRedactBinding implements ViewBinding {
  /**
   * The tree's root, which is the same object passed to bind after it has been cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etHost;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPort;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final AppCompatImageView ivCheckStatus;

  @NonNull
  public final AppCompatImageView ivProtocolArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDetect;

  /**
   * Declared as RelativeLayout, not LinearLayout. bind assigns its lookup to that type, so the
   * layout element for ll_operation_bar must be a RelativeLayout or the assignment in bind throws
   * a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llOperationBar;

  @NonNull
  public final LinearLayout llProtocol;

  /**
   * Declared as LinearLayout, and the same type rule as llOperationBar applies to
   * rl_check_status_bar.
   */
  @NonNull
  public final LinearLayout rlCheckStatusBar;

  @NonNull
  public final AppCompatTextView tvCheckStatus;

  @NonNull
  public final AppCompatTextView tvPortErrorTip;

  @NonNull
  public final AppCompatTextView tvProtocol;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DeviceActivityProxyRedactBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etHost, @NonNull AppCompatEditText etName,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatEditText etPort,
      @NonNull AppCompatEditText etUsername, @NonNull AppCompatImageView ivCheckStatus,
      @NonNull AppCompatImageView ivProtocolArrow, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDetect, @NonNull RelativeLayout llOperationBar,
      @NonNull LinearLayout llProtocol, @NonNull LinearLayout rlCheckStatusBar,
      @NonNull AppCompatTextView tvCheckStatus, @NonNull AppCompatTextView tvPortErrorTip,
      @NonNull AppCompatTextView tvProtocol, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.etHost = etHost;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.etUsername = etUsername;
    this.ivCheckStatus = ivCheckStatus;
    this.ivProtocolArrow = ivProtocolArrow;
    this.llContent = llContent;
    this.llDetect = llDetect;
    this.llOperationBar = llOperationBar;
    this.llProtocol = llProtocol;
    this.rlCheckStatusBar = rlCheckStatusBar;
    this.tvCheckStatus = tvCheckStatus;
    this.tvPortErrorTip = tvPortErrorTip;
    this.tvProtocol = tvProtocol;
    this.tvSave = tvSave;
  }

  /**
   * Narrows ViewBinding's View return type, so callers can use the root as a RelativeLayout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any parent.
   * The caller must attach the returned root itself, for example through setContentView.
   */
  @NonNull
  public static DeviceActivityProxyRedactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns this layout's own root rather than
   * the parent, and the parent only supplies layout parameters. Attaching is done afterwards with
   * addView. If attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DeviceActivityProxyRedactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_activity_proxy_redact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first null. If several IDs are missing, say
   * et_name and et_port, only et_name is reported.
   */
  @NonNull
  public static DeviceActivityProxyRedactBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this labeled block skips the constructor call and falls through to
    // the exception below, with id still holding the ID that failed.
    missingId: {
      id = R.id.et_host;
      AppCompatEditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_port;
      AppCompatEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_check_status;
      AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.iv_protocol_arrow;
      AppCompatImageView ivProtocolArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolArrow == null) {
        break missingId;
      }

      // This ID comes from the bizlibrary module's R class, not this module's, so the view carries
      // an ID declared in that module's resources.
      id = com.talbera.bizlibrary.R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar;
      RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.rl_check_status_bar;
      LinearLayout rlCheckStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_port_error_tip;
      AppCompatTextView tvPortErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPortErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AppCompatTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The null tests above do not check the root's type. A root that is not a RelativeLayout
      // throws a ClassCastException here even after all lookups succeed.
      return new DeviceActivityProxyRedactBinding((RelativeLayout) rootView, etHost, etName,
          etPassword, etPort, etUsername, ivCheckStatus, ivProtocolArrow, llContent, llDetect,
          llOperationBar, llProtocol, rlCheckStatusBar, tvCheckStatus, tvPortErrorTip, tvProtocol,
          tvSave);
    }
    // getResourceName gives the full package:type/entry name, so a missing et_port is reported
    // with a name ending in id/et_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
