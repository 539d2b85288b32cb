/*
 * Binds the activity_apps layout. inflate builds the view tree and hands its root to bind, which
 * looks up the two switches, the loading image and the list by id. If any of them cannot be found,
 * bind fails with a NullPointerException naming the first missing id.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ActivityAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch bypassSwitch;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ListView lvMain;

  @NonNull
  public final Switch openSwitch;

  private ActivityAppsBinding(@NonNull LinearLayout rootView, @NonNull Switch bypassSwitch,
      @NonNull ImageView ivLoading, @NonNull ListView lvMain, @NonNull Switch openSwitch) {
    this.rootView = rootView;
    this.bypassSwitch = bypassSwitch;
    this.ivLoading = ivLoading;
    this.lvMain = lvMain;
    this.openSwitch = openSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is always the layout's own root,
    // which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_apps, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs in order, and the first null breaks out with id still holding that view's
    // id, so later views are not checked.
    missingId: {
      id = R.id.bypassSwitch;
      Switch bypassSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bypassSwitch == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lv_main;
      ListView lvMain = ViewBindings.findChildViewById(rootView, id);
      if (lvMain == null) {
        break missingId;
      }

      id = R.id.openSwitch;
      Switch openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new ActivityAppsBinding((LinearLayout) rootView, bypassSwitch, ivLoading, lvMain,
          openSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
