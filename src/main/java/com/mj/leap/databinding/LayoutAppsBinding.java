/*
 * Binds the layout_apps layout: either inflate overload or bind gives a LayoutAppsBinding whose
 * fields hold the layout's RecyclerView, two switches and progress bar, each found once by id.
 * bind requires all four views and a LinearLayout root, so a successful result never holds a null
 * field.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class LayoutAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView applistview;

  @NonNull
  public final Switch bypassSwitch;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Switch onSwitch;

  private LayoutAppsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView applistview,
      @NonNull Switch bypassSwitch, @NonNull ProgressBar loading, @NonNull Switch onSwitch) {
    this.rootView = rootView;
    this.applistview = applistview;
    this.bypassSwitch = bypassSwitch;
    this.loading = loading;
    this.onSwitch = onSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; the view is added
    // by hand below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first one that returns null; id still holds that
    // view's id when control lands after the block.
    missingId: {
      id = R.id.applistview;
      RecyclerView applistview = ViewBindings.findChildViewById(rootView, id);
      if (applistview == null) {
        break missingId;
      }

      id = R.id.bypassSwitch;
      Switch bypassSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bypassSwitch == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.onSwitch;
      Switch onSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new LayoutAppsBinding((LinearLayout) rootView, applistview, bypassSwitch, loading,
          onSwitch);
    }
    // Converts the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
