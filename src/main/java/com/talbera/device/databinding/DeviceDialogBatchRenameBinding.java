/*
 * Gives typed, non-null access to the eighteen views of the device_dialog_batch_rename layout,
 * whose root is a RelativeLayout rather than a LinearLayout. The inflate overloads inflate the
 * layout and hand the result to bind. bind looks the views up one by one in alphabetical order of
 * their id names and builds the binding only when all are found. A single missing view stops
 * binding with an exception that names it, so callers never see a binding with absent views.
 */
package com.talbera.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.device.R;

public final class DeviceDialogBatchRenameBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearContent;

  /**
   * Declared as plain EditText while the two serial count inputs are AppCompatEditText; bind casts
   * each lookup to the declared type, so the layout's views must be of these classes or their
   * subclasses.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final LinearLayout editContentLayout;

  @NonNull
  public final LinearLayout endOptLayout;

  @NonNull
  public final AppCompatTextView endSerial;

  @NonNull
  public final AppCompatEditText etEndSerialCount;

  @NonNull
  public final AppCompatEditText etStartSerialCount;

  @NonNull
  public final ImageView ivEndSerialAdd;

  @NonNull
  public final ImageView ivEndSerialSubtract;

  @NonNull
  public final ImageView ivStartSerialAdd;

  @NonNull
  public final ImageView ivStartSerialSubtract;

  @NonNull
  public final AppCompatTextView namePrefix;

  @NonNull
  public final LinearLayout serialOptLayout;

  @NonNull
  public final AppCompatTextView startSerial;

  @NonNull
  public final TextView tips;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Only bind calls this, passing nineteen references it has already checked, so every field is
   * non-null once construction finishes.
   */
  private DeviceDialogBatchRenameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearContent, @NonNull EditText editContent,
      @NonNull LinearLayout editContentLayout, @NonNull LinearLayout endOptLayout,
      @NonNull AppCompatTextView endSerial, @NonNull AppCompatEditText etEndSerialCount,
      @NonNull AppCompatEditText etStartSerialCount, @NonNull ImageView ivEndSerialAdd,
      @NonNull ImageView ivEndSerialSubtract, @NonNull ImageView ivStartSerialAdd,
      @NonNull ImageView ivStartSerialSubtract, @NonNull AppCompatTextView namePrefix,
      @NonNull LinearLayout serialOptLayout, @NonNull AppCompatTextView startSerial,
      @NonNull TextView tips, @NonNull AppCompatTextView title, @NonNull TextView tvCancel,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.clearContent = clearContent;
    this.editContent = editContent;
    this.editContentLayout = editContentLayout;
    this.endOptLayout = endOptLayout;
    this.endSerial = endSerial;
    this.etEndSerialCount = etEndSerialCount;
    this.etStartSerialCount = etStartSerialCount;
    this.ivEndSerialAdd = ivEndSerialAdd;
    this.ivEndSerialSubtract = ivEndSerialSubtract;
    this.ivStartSerialAdd = ivStartSerialAdd;
    this.ivStartSerialSubtract = ivStartSerialSubtract;
    this.namePrefix = namePrefix;
    this.serialOptLayout = serialOptLayout;
    this.startSerial = startSerial;
    this.tips = tips;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDialogBatchRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no container layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDialogBatchRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving LayoutInflater the parent while passing false lets it build the root's layout params
    // from parent without attaching it; attaching, if asked, is done below.
    View root = inflater.inflate(R.layout.device_dialog_batch_rename, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it before
    // bind, and the view stays added even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup decides the error: with title and tv_ok both missing, the fifteen
   * lookups before title succeed, title fails, and tv_ok is never checked, so the message names
   * title alone.
   */
  @NonNull
  public static DeviceDialogBatchRenameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every break leaves this labelled block and lands on the throw; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.clear_content;
      ImageView clearContent = ViewBindings.findChildViewById(rootView, id);
      if (clearContent == null) {
        break missingId;
      }

      id = R.id.edit_content;
      // The generic lookup result is cast to EditText on assignment; a view of an unrelated class
      // under this id would throw ClassCastException instead of breaking to the missing-view
      // error.
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_content_layout;
      LinearLayout editContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (editContentLayout == null) {
        break missingId;
      }

      id = R.id.end_opt_layout;
      LinearLayout endOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (endOptLayout == null) {
        break missingId;
      }

      id = R.id.end_serial;
      AppCompatTextView endSerial = ViewBindings.findChildViewById(rootView, id);
      if (endSerial == null) {
        break missingId;
      }

      id = R.id.et_end_serial_count;
      // Same pattern with AppCompatEditText; the start and end count fields are looked up
      // separately, and either one missing stops binding.
      AppCompatEditText etEndSerialCount = ViewBindings.findChildViewById(rootView, id);
      if (etEndSerialCount == null) {
        break missingId;
      }

      id = R.id.et_start_serial_count;
      AppCompatEditText etStartSerialCount = ViewBindings.findChildViewById(rootView, id);
      if (etStartSerialCount == null) {
        break missingId;
      }

      id = R.id.iv_end_serial_add;
      ImageView ivEndSerialAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivEndSerialAdd == null) {
        break missingId;
      }

      id = R.id.iv_end_serial_subtract;
      ImageView ivEndSerialSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivEndSerialSubtract == null) {
        break missingId;
      }

      id = R.id.iv_start_serial_add;
      ImageView ivStartSerialAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSerialAdd == null) {
        break missingId;
      }

      id = R.id.iv_start_serial_subtract;
      ImageView ivStartSerialSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSerialSubtract == null) {
        break missingId;
      }

      id = R.id.name_prefix;
      AppCompatTextView namePrefix = ViewBindings.findChildViewById(rootView, id);
      if (namePrefix == null) {
        break missingId;
      }

      id = R.id.serial_opt_layout;
      LinearLayout serialOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialOptLayout == null) {
        break missingId;
      }

      id = R.id.start_serial;
      AppCompatTextView startSerial = ViewBindings.findChildViewById(rootView, id);
      if (startSerial == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all eighteen views were found.
      return new DeviceDialogBatchRenameBinding((RelativeLayout) rootView, clearContent,
          editContent, editContentLayout, endOptLayout, endSerial, etEndSerialCount,
          etStartSerialCount, ivEndSerialAdd, ivEndSerialSubtract, ivStartSerialAdd,
          ivStartSerialSubtract, namePrefix, serialOptLayout, startSerial, tips, title, tvCancel,
          tvOk);
    }
    // id is the id whose lookup returned null; getResourceName gives its package:type/entry name,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
