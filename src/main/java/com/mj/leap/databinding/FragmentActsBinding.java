/*
 * Gives typed access to the fourteen views of the fragment_acts layout. The layout contains
 * buttons, text views, two LinearLayout groups and an AdView from the Google Mobile Ads SDK.
 * inflate produces the root and passes it to bind. bind resolves every child by ID in a fixed
 * order, then hands all of them to the private constructor. If any ID is not found, nothing is
 * constructed and a NullPointerException carrying that view's resource name is thrown. Fields are
 * final, so a binding stays tied to the view tree it was built from.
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

public final class FragmentActsBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to LinearLayout. getRoot returns it, typically as
   * the fragment's content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adSignInLayout;

  @NonNull
  public final TextView adSignInText;

  /**
   * Only looked up here. No ad request is made by this binding, so loading ads is left to the code
   * that uses adView.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final Button buyVIPButton;

  @NonNull
  public final Button display;

  @NonNull
  public final Button invitationButton;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final TextView pcUrl;

  @NonNull
  public final Button pcUrlCopy;

  @NonNull
  public final Button scoreAndCommentsButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView signInText;

  /**
   * The parameter order matches the field order and the order bind looks the views up. Adding a
   * view to the layout means changing all three places together.
   */
  private FragmentActsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adSignInLayout, @NonNull TextView adSignInText,
      @NonNull AdView adView, @NonNull LinearLayout buyLayout, @NonNull Button buyVIPButton,
      @NonNull Button display, @NonNull Button invitationButton, @NonNull Button joinButton,
      @NonNull TextView pcUrl, @NonNull Button pcUrlCopy, @NonNull Button scoreAndCommentsButton,
      @NonNull Button shareButton, @NonNull Button signInButton, @NonNull TextView signInText) {
    this.rootView = rootView;
    this.adSignInLayout = adSignInLayout;
    this.adSignInText = adSignInText;
    this.adView = adView;
    this.buyLayout = buyLayout;
    this.buyVIPButton = buyVIPButton;
    this.display = display;
    this.invitationButton = invitationButton;
    this.joinButton = joinButton;
    this.pcUrl = pcUrl;
    this.pcUrlCopy = pcUrlCopy;
    this.scoreAndCommentsButton = scoreAndCommentsButton;
    this.shareButton = shareButton;
    this.signInButton = signInButton;
    this.signInText = signInText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root is not attached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added by hand
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_acts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first and breaks on null, so after a break id identifies the first
    // missing child. For example, if everything up to joinButton exists but pcUrl does not, the
    // error names pcUrl. pcUrlCopy and the views after it are not searched.
    missingId: {
      id = R.id.adSignInLayout;
      LinearLayout adSignInLayout = ViewBindings.findChildViewById(rootView, id);
      if (adSignInLayout == null) {
        break missingId;
      }

      id = R.id.adSignInText;
      TextView adSignInText = ViewBindings.findChildViewById(rootView, id);
      if (adSignInText == null) {
        break missingId;
      }

      id = R.id.adView;
      // The returned view is typed as AdView. A layout that used a different view class under this
      // ID would fail at this point rather than later.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buyLayout;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.buyVIPButton;
      Button buyVIPButton = ViewBindings.findChildViewById(rootView, id);
      if (buyVIPButton == null) {
        break missingId;
      }

      id = R.id.display;
      Button display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.invitationButton;
      Button invitationButton = ViewBindings.findChildViewById(rootView, id);
      if (invitationButton == null) {
        break missingId;
      }

      id = R.id.joinButton;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.pcUrl;
      TextView pcUrl = ViewBindings.findChildViewById(rootView, id);
      if (pcUrl == null) {
        break missingId;
      }

      id = R.id.pcUrlCopy;
      Button pcUrlCopy = ViewBindings.findChildViewById(rootView, id);
      if (pcUrlCopy == null) {
        break missingId;
      }

      id = R.id.scoreAndCommentsButton;
      Button scoreAndCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreAndCommentsButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInText;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views, so every @NonNull field is
      // guaranteed to be set.
      return new FragmentActsBinding((LinearLayout) rootView, adSignInLayout, adSignInText, adView,
          buyLayout, buyVIPButton, display, invitationButton, joinButton, pcUrl, pcUrlCopy,
          scoreAndCommentsButton, shareButton, signInButton, signInText);
    }
    // Resolves the int ID kept in id to its resource name, so the message points at a layout entry
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
