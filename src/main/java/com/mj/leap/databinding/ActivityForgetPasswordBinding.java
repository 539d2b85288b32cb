/*
 * Binds the activity_forget_password layout: a toolbar, three buttons, four text inputs and a
 * message text view under a LinearLayout root. inflate creates the tree detached, optionally adds
 * it to the parent, and passes the root to bind. bind looks up the nine views in turn and either
 * builds the binding with all of them or throws a NullPointerException naming the first view it
 * could not find.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar idToolbar;

  @NonNull
  public final Button regBtnCode;

  @NonNull
  public final Button regBtnLogin;

  @NonNull
  public final Button regBtnSure;

  @NonNull
  public final EditText regCode;

  @NonNull
  public final TextView regErrnoMessage;

  @NonNull
  public final EditText regPassword;

  @NonNull
  public final EditText regPassword2;

  @NonNull
  public final EditText regUsername;

  /**
   * Every field is set once here and is final, so a binding always refers to the same views for
   * its lifetime.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar idToolbar, @NonNull Button regBtnCode, @NonNull Button regBtnLogin,
      @NonNull Button regBtnSure, @NonNull EditText regCode, @NonNull TextView regErrnoMessage,
      @NonNull EditText regPassword, @NonNull EditText regPassword2,
      @NonNull EditText regUsername) {
    this.rootView = rootView;
    this.idToolbar = idToolbar;
    this.regBtnCode = regBtnCode;
    this.regBtnLogin = regBtnLogin;
    this.regBtnSure = regBtnSure;
    this.regCode = regCode;
    this.regErrnoMessage = regErrnoMessage;
    this.regPassword = regPassword;
    this.regPassword2 = regPassword2;
    this.regUsername = regUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on an already inflated view, so it can bind a layout inflated elsewhere as long as
   * the needed ids are present beneath rootView.
   */
  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow the field order. For example, a layout lacking both reg_password2 and
    // reg_username fails on reg_password2, the earlier lookup.
    missingId: {
      id = R.id.id_toolbar;
      Toolbar idToolbar = ViewBindings.findChildViewById(rootView, id);
      if (idToolbar == null) {
        break missingId;
      }

      id = R.id.reg_btn_code;
      Button regBtnCode = ViewBindings.findChildViewById(rootView, id);
      if (regBtnCode == null) {
        break missingId;
      }

      id = R.id.reg_btn_login;
      Button regBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (regBtnLogin == null) {
        break missingId;
      }

      id = R.id.reg_btn_sure;
      Button regBtnSure = ViewBindings.findChildViewById(rootView, id);
      if (regBtnSure == null) {
        break missingId;
      }

      id = R.id.reg_code;
      EditText regCode = ViewBindings.findChildViewById(rootView, id);
      if (regCode == null) {
        break missingId;
      }

      id = R.id.reg_errnoMessage;
      TextView regErrnoMessage = ViewBindings.findChildViewById(rootView, id);
      if (regErrnoMessage == null) {
        break missingId;
      }

      id = R.id.reg_password;
      EditText regPassword = ViewBindings.findChildViewById(rootView, id);
      if (regPassword == null) {
        break missingId;
      }

      id = R.id.reg_password2;
      EditText regPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (regPassword2 == null) {
        break missingId;
      }

      id = R.id.reg_username;
      EditText regUsername = ViewBindings.findChildViewById(rootView, id);
      if (regUsername == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, idToolbar, regBtnCode,
          regBtnLogin, regBtnSure, regCode, regErrnoMessage, regPassword, regPassword2,
          regUsername);
    }
    // getResourceName gives the full resource name, so the error text identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
