/*
 * Gives typed access to the layout_apps_item layout, holding its switch and icon. Instances come
 * only from bind, which the inflate overloads call after inflating, and bind throws unless both
 * views are present under a LinearLayout root.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class LayoutAppsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch itemcheck;

  @NonNull
  public final ImageView itemicon;

  private LayoutAppsItemBinding(@NonNull LinearLayout rootView, @NonNull Switch itemcheck,
      @NonNull ImageView itemicon) {
    this.rootView = rootView;
    this.itemcheck = itemcheck;
    this.itemicon = itemicon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppsItemBinding bind(@NonNull View rootView) {
    int id;
    // itemcheck is looked up before itemicon, so when both are absent the exception names
    // itemcheck.
    missingId: {
      id = R.id.itemcheck;
      Switch itemcheck = ViewBindings.findChildViewById(rootView, id);
      if (itemcheck == null) {
        break missingId;
      }

      id = R.id.itemicon;
      ImageView itemicon = ViewBindings.findChildViewById(rootView, id);
      if (itemicon == null) {
        break missingId;
      }

      // rootView itself is cast, not looked up, so a root of another type fails with
      // ClassCastException.
      return new LayoutAppsItemBinding((LinearLayout) rootView, itemcheck, itemicon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
