/*
 * Binds the fragment_main layout to nine typed child views under a LinearLayout root. The views
 * are an AdView, two LinearLayout groups, four buttons and two text views. Callers inflate through
 * either inflate overload or wrap an existing tree with bind. bind checks that every child is
 * present before building the immutable binding. A missing child stops construction with a
 * NullPointerException naming its resource.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.mj.leap.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind casts the root to LinearLayout, so changing the layout's
   * top element type requires changing this field and the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final Button chooseLineButton;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final TextView currentLineText;

  @NonNull
  public final Button renewButton;

  @NonNull
  public final Button signInButton;

  /**
   * Bound from R.id.signInLayout. A separate group from buyLayout, so code using this binding can
   * toggle each group independently.
   */
  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final TextView vipTimeText;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout buyLayout, @NonNull Button chooseLineButton,
      @NonNull Button connectButton, @NonNull TextView currentLineText,
      @NonNull Button renewButton, @NonNull Button signInButton,
      @NonNull LinearLayout signInLayout, @NonNull TextView vipTimeText) {
    this.rootView = rootView;
    this.adView = adView;
    this.buyLayout = buyLayout;
    this.chooseLineButton = chooseLineButton;
    this.connectButton = connectButton;
    this.currentLineText = currentLineText;
    this.renewButton = renewButton;
    this.signInButton = signInButton;
    this.signInLayout = signInLayout;
    this.vipTimeText = vipTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied here, so the view stays detached and uses its own layout parameters
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed to the inflater. The separate addView call below
    // attaches only when asked, and it dereferences parent, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in the order of the constructor's parameters. The first null ends the
    // block with id still set to that view's ID. For example, if currentLineText is missing,
    // connectButton and earlier views were found, and the later ones are never looked up.
    missingId: {
      id = R.id.adView;
      // The lookup result is typed from the variable it is assigned to, so the view declared under
      // this ID must be an AdView.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buyLayout;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.chooseLineButton;
      Button chooseLineButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseLineButton == null) {
        break missingId;
      }

      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.currentLineText;
      TextView currentLineText = ViewBindings.findChildViewById(rootView, id);
      if (currentLineText == null) {
        break missingId;
      }

      id = R.id.renewButton;
      Button renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.vipTimeText;
      TextView vipTimeText = ViewBindings.findChildViewById(rootView, id);
      if (vipTimeText == null) {
        break missingId;
      }

      // The cast is the only check on the root itself. A root of another type throws
      // ClassCastException even when every child was found.
      return new FragmentMainBinding((LinearLayout) rootView, adView, buyLayout, chooseLineButton,
          connectButton, currentLineText, renewButton, signInButton, signInLayout, vipTimeText);
    }
    // Builds the message from the resource name of the missing ID, for example one ending in
    // id/vipTimeText, which makes the failing layout entry identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
