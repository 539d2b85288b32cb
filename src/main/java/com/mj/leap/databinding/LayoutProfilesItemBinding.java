/*
 * Binds the layout_profiles_item row: its LinearLayout root, two image views, and a
 * CheckedTextView that uses the platform id android.R.id.text1. bind finds the three children by
 * id and fails on the first absent one; otherwise it builds the binding. The inflate overloads
 * inflate and delegate to it.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class LayoutProfilesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled in bind with the root view itself, so container and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView pingSingle;

  @NonNull
  public final ImageView share;

  @NonNull
  public final CheckedTextView text1;

  private LayoutProfilesItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView pingSingle, @NonNull ImageView share,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.container = container;
    this.pingSingle = pingSingle;
    this.share = share;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profiles_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, so it throws ClassCastException before any child lookup if the
      // root is not a LinearLayout; the same cast at the constructor call therefore cannot fail
      // afterwards.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ping_single;
      ImageView pingSingle = ViewBindings.findChildViewById(rootView, id);
      if (pingSingle == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // This is the platform id, not an app id, so the layout must give the CheckedTextView
      // exactly android.R.id.text1.
      id = android.R.id.text1;
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new LayoutProfilesItemBinding((LinearLayout) rootView, container, pingSingle, share,
          text1);
    }
    // Reached only through a break, with id on the first missing view checked in the order
    // ping_single, share, text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
