/*
 * Binds the layout_edittext layout, whose only required view is one EditText under a LinearLayout
 * root. The inflate overloads inflate the layout and then call bind, the single place that builds
 * an instance.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class LayoutEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextInput;

  private LayoutEdittextBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextInput) {
    this.rootView = rootView;
    this.editTextInput = editTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEdittextBinding bind(@NonNull View rootView) {
    // With just one view to find, a plain null check replaces the labeled block used where several
    // lookups share one error path.
    int id = R.id.editTextInput;
    EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
    if (editTextInput == null) {
      // If editTextInput is absent, getResourceName gives its full resource name and the
      // NullPointerException message ends with it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // ClassCastException if the root is not a LinearLayout; reached only after the EditText was
    // found.
    return new LayoutEdittextBinding((LinearLayout) rootView, editTextInput);
  }
}
