/*
 * Binds the layout_main screen: views named title_bar and stat, rx and tx text views with their
 * rate views, a connection test label, a floating action button and a progress circle view. Unlike
 * the other layouts bound here, its root is a RelativeLayout, so both getRoot and the cast in bind
 * use that type. bind finds all nine children by id in a fixed order and fails on the first absent
 * one; the inflate overloads only inflate and then delegate to bind.
 */
package com.mj.leap.databinding;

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

import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mj.leap.R;

public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionTest;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FABProgressCircle fabProgressCircle;

  @NonNull
  public final TextView rx;

  @NonNull
  public final TextView rxRate;

  @NonNull
  public final LinearLayout stat;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tx;

  @NonNull
  public final TextView txRate;

  /**
   * Private; only bind calls it, after every reference has passed its null check.
   */
  private LayoutMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView connectionTest,
      @NonNull FloatingActionButton fab, @NonNull FABProgressCircle fabProgressCircle,
      @NonNull TextView rx, @NonNull TextView rxRate, @NonNull LinearLayout stat,
      @NonNull LinearLayout titleBar, @NonNull TextView tx, @NonNull TextView txRate) {
    this.rootView = rootView;
    this.connectionTest = connectionTest;
    this.fab = fab;
    this.fabProgressCircle = fabProgressCircle;
    this.rx = rx;
    this.rxRate = rxRate;
    this.stat = stat;
    this.titleBar = titleBar;
    this.tx = tx;
    this.txRate = txRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout parameters from a parent, and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added explicitly below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the first missing view; e.g.
    // if fab and rx are both missing, fab is checked first and is the one reported.
    missingId: {
      id = R.id.connection_test;
      TextView connectionTest = ViewBindings.findChildViewById(rootView, id);
      if (connectionTest == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabProgressCircle;
      FABProgressCircle fabProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (fabProgressCircle == null) {
        break missingId;
      }

      id = R.id.rx;
      TextView rx = ViewBindings.findChildViewById(rootView, id);
      if (rx == null) {
        break missingId;
      }

      id = R.id.rxRate;
      TextView rxRate = ViewBindings.findChildViewById(rootView, id);
      if (rxRate == null) {
        break missingId;
      }

      id = R.id.stat;
      LinearLayout stat = ViewBindings.findChildViewById(rootView, id);
      if (stat == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      id = R.id.txRate;
      TextView txRate = ViewBindings.findChildViewById(rootView, id);
      if (txRate == null) {
        break missingId;
      }

      // ClassCastException here if rootView is not a RelativeLayout.
      return new LayoutMainBinding((RelativeLayout) rootView, connectionTest, fab,
          fabProgressCircle, rx, rxRate, stat, titleBar, tx, txRate);
    }
    // Runs only after a break; getResourceName turns the id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
