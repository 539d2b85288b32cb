/*
 * Binds the layout_profiles screen: a profile RecyclerView, a group Spinner, and a floating action
 * menu with five floating action buttons. bind looks up all eight children by id in a fixed order,
 * stops at the first absent one and reports its resource name, and otherwise builds the binding
 * through the private constructor. The inflate overloads inflate the layout and hand the root to
 * bind, so every route gives an instance whose fields are all non-null and whose root is a
 * LinearLayout.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.mj.leap.R;

public final class LayoutProfilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This FloatingActionButton is the type imported from com.github.clans.fab, not the Material
   * Components class, so code that casts or builds it must use the same import.
   */
  @NonNull
  public final FloatingActionButton fabImportAdd;

  @NonNull
  public final FloatingActionButton fabManualAdd;

  @NonNull
  public final FloatingActionButton fabNfcAdd;

  @NonNull
  public final FloatingActionButton fabQrcodeAdd;

  @NonNull
  public final FloatingActionButton fabSsrSub;

  @NonNull
  public final Spinner groupChooseSpinner;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final RecyclerView profilesList;

  private LayoutProfilesBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabImportAdd, @NonNull FloatingActionButton fabManualAdd,
      @NonNull FloatingActionButton fabNfcAdd, @NonNull FloatingActionButton fabQrcodeAdd,
      @NonNull FloatingActionButton fabSsrSub, @NonNull Spinner groupChooseSpinner,
      @NonNull FloatingActionMenu menu, @NonNull RecyclerView profilesList) {
    this.rootView = rootView;
    this.fabImportAdd = fabImportAdd;
    this.fabManualAdd = fabManualAdd;
    this.fabNfcAdd = fabNfcAdd;
    this.fabQrcodeAdd = fabQrcodeAdd;
    this.fabSsrSub = fabSsrSub;
    this.groupChooseSpinner = groupChooseSpinner;
    this.menu = menu;
    this.profilesList = profilesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens only through addView below, so a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the first missing view in this order;
    // e.g. a layout lacking both menu and profilesList reports menu.
    missingId: {
      id = R.id.fab_import_add;
      FloatingActionButton fabImportAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabImportAdd == null) {
        break missingId;
      }

      id = R.id.fab_manual_add;
      FloatingActionButton fabManualAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabManualAdd == null) {
        break missingId;
      }

      id = R.id.fab_nfc_add;
      FloatingActionButton fabNfcAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabNfcAdd == null) {
        break missingId;
      }

      id = R.id.fab_qrcode_add;
      FloatingActionButton fabQrcodeAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabQrcodeAdd == null) {
        break missingId;
      }

      id = R.id.fab_ssr_sub;
      FloatingActionButton fabSsrSub = ViewBindings.findChildViewById(rootView, id);
      if (fabSsrSub == null) {
        break missingId;
      }

      id = R.id.group_choose_spinner;
      Spinner groupChooseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (groupChooseSpinner == null) {
        break missingId;
      }

      id = R.id.menu;
      // menu is found by its own id, separately from the buttons; bind does not check that the
      // buttons sit inside it.
      FloatingActionMenu menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.profilesList;
      RecyclerView profilesList = ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout.
      return new LayoutProfilesBinding((LinearLayout) rootView, fabImportAdd, fabManualAdd,
          fabNfcAdd, fabQrcodeAdd, fabSsrSub, groupChooseSpinner, menu, profilesList);
    }
    // getResourceName maps the numeric id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
