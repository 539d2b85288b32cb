/*
 * Binds the layout_front_proxy form: four EditText fields, a type Spinner and an enable Switch.
 * Callers inflate it or pass an existing view to bind, which finds all six children by id before
 * building the instance through the private constructor. The fields are final, so a binding always
 * refers to the same views; it keeps only view references, and any form values live in those
 * views.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class LayoutFrontProxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFrontproxyAddr;

  @NonNull
  public final EditText etFrontproxyPassword;

  @NonNull
  public final EditText etFrontproxyPort;

  @NonNull
  public final EditText etFrontproxyUsername;

  @NonNull
  public final Spinner spFrontproxyType;

  @NonNull
  public final Switch swFrontproxyEnable;

  /**
   * Private, so bind is the only way an instance is made, and each argument has passed its null
   * check before it gets here.
   */
  private LayoutFrontProxyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFrontproxyAddr, @NonNull EditText etFrontproxyPassword,
      @NonNull EditText etFrontproxyPort, @NonNull EditText etFrontproxyUsername,
      @NonNull Spinner spFrontproxyType, @NonNull Switch swFrontproxyEnable) {
    this.rootView = rootView;
    this.etFrontproxyAddr = etFrontproxyAddr;
    this.etFrontproxyPassword = etFrontproxyPassword;
    this.etFrontproxyPort = etFrontproxyPort;
    this.etFrontproxyUsername = etFrontproxyUsername;
    this.spFrontproxyType = spFrontproxyType;
    this.swFrontproxyEnable = swFrontproxyEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFrontProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFrontProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; with attachToParent true and a null parent, the
    // addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_front_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFrontProxyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go address, password, port, username, type, enable; the first one missing ends the
    // block and id keeps its value for the error below, so a layout lacking both port and username
    // reports port.
    missingId: {
      id = R.id.et_frontproxy_addr;
      EditText etFrontproxyAddr = ViewBindings.findChildViewById(rootView, id);
      if (etFrontproxyAddr == null) {
        break missingId;
      }

      id = R.id.et_frontproxy_password;
      EditText etFrontproxyPassword = ViewBindings.findChildViewById(rootView, id);
      if (etFrontproxyPassword == null) {
        break missingId;
      }

      id = R.id.et_frontproxy_port;
      EditText etFrontproxyPort = ViewBindings.findChildViewById(rootView, id);
      if (etFrontproxyPort == null) {
        break missingId;
      }

      id = R.id.et_frontproxy_username;
      EditText etFrontproxyUsername = ViewBindings.findChildViewById(rootView, id);
      if (etFrontproxyUsername == null) {
        break missingId;
      }

      id = R.id.sp_frontproxy_type;
      Spinner spFrontproxyType = ViewBindings.findChildViewById(rootView, id);
      if (spFrontproxyType == null) {
        break missingId;
      }

      id = R.id.sw_frontproxy_enable;
      Switch swFrontproxyEnable = ViewBindings.findChildViewById(rootView, id);
      if (swFrontproxyEnable == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutFrontProxyBinding((LinearLayout) rootView, etFrontproxyAddr,
          etFrontproxyPassword, etFrontproxyPort, etFrontproxyUsername, spFrontproxyType,
          swFrontproxyEnable);
    }
    // getResourceName maps the id to its name; e.g. a missing et_frontproxy_port yields a message
    // ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
