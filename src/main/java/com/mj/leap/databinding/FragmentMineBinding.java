/*
 * Gives typed access to the seventeen child views of the fragment_mine layout under a LinearLayout
 * root. Most of the children are LSettingItem rows. The rest are a CircleImageView, a ScrollView,
 * a LinearLayout and three text views. inflate loads the layout and defers to bind. bind resolves
 * every ID in a fixed order and constructs the binding only if all are present. The constructor
 * stores each reference once in a final field, so the binding never points at views from another
 * inflation.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leon.lib.settingview.LSettingItem;
import com.mj.leap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout. getRoot returns it so the fragment
   * can use it as its view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LSettingItem autoConnectSwift;

  @NonNull
  public final LSettingItem autoLoginSwift;

  /**
   * Typed as CircleImageView from the circleimageview library. The view declared under R.id.avatar
   * must be that class or a subclass for the lookup to type correctly.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * Bound from R.id.bottom_info. Underscored IDs become camel-case field names, so renaming the ID
   * in the layout changes this field's name.
   */
  @NonNull
  public final LinearLayout bottomInfo;

  @NonNull
  public final LSettingItem bypassApps;

  @NonNull
  public final LSettingItem changePassword;

  @NonNull
  public final LSettingItem checkVersion;

  @NonNull
  public final LSettingItem floatingSwift;

  @NonNull
  public final LSettingItem invitationCode;

  @NonNull
  public final LSettingItem logout;

  @NonNull
  public final LSettingItem passChinaSwift;

  @NonNull
  public final LSettingItem scoreAndComments;

  /**
   * Bound from R.id.settings_scroll_view, another ID whose underscores are dropped in the field
   * name.
   */
  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final LSettingItem share;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters follow the alphabetical order of the IDs, matching both the field order and the
   * lookup order in bind, so the positional arguments line up.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull LSettingItem autoConnectSwift, @NonNull LSettingItem autoLoginSwift,
      @NonNull CircleImageView avatar, @NonNull LinearLayout bottomInfo,
      @NonNull LSettingItem bypassApps, @NonNull LSettingItem changePassword,
      @NonNull LSettingItem checkVersion, @NonNull LSettingItem floatingSwift,
      @NonNull LSettingItem invitationCode, @NonNull LSettingItem logout,
      @NonNull LSettingItem passChinaSwift, @NonNull LSettingItem scoreAndComments,
      @NonNull ScrollView settingsScrollView, @NonNull LSettingItem share, @NonNull TextView tipText,
      @NonNull TextView usernameText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.autoConnectSwift = autoConnectSwift;
    this.autoLoginSwift = autoLoginSwift;
    this.avatar = avatar;
    this.bottomInfo = bottomInfo;
    this.bypassApps = bypassApps;
    this.changePassword = changePassword;
    this.checkVersion = checkVersion;
    this.floatingSwift = floatingSwift;
    this.invitationCode = invitationCode;
    this.logout = logout;
    this.passChinaSwift = passChinaSwift;
    this.scoreAndComments = scoreAndComments;
    this.settingsScrollView = settingsScrollView;
    this.share = share;
    this.tipText = tipText;
    this.usernameText = usernameText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root carries no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. If attachToParent is true it is added
    // afterwards, and a null parent would fail on addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All seventeen lookups share the single id variable. When one returns null, the break leaves
    // id at that view's ID. For example, a layout without logout but with every earlier view
    // produces an error naming logout, and passChinaSwift onward are not searched.
    missingId: {
      id = R.id.autoConnectSwift;
      // The generic lookup returns whatever type the variable declares, so each LSettingItem
      // lookup relies on the layout declaring that ID with that class.
      LSettingItem autoConnectSwift = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectSwift == null) {
        break missingId;
      }

      id = R.id.autoLoginSwift;
      LSettingItem autoLoginSwift = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginSwift == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_info;
      LinearLayout bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.bypassApps;
      LSettingItem bypassApps = ViewBindings.findChildViewById(rootView, id);
      if (bypassApps == null) {
        break missingId;
      }

      id = R.id.changePassword;
      LSettingItem changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.checkVersion;
      LSettingItem checkVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkVersion == null) {
        break missingId;
      }

      id = R.id.floatingSwift;
      LSettingItem floatingSwift = ViewBindings.findChildViewById(rootView, id);
      if (floatingSwift == null) {
        break missingId;
      }

      id = R.id.invitationCode;
      LSettingItem invitationCode = ViewBindings.findChildViewById(rootView, id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.logout;
      LSettingItem logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.passChinaSwift;
      LSettingItem passChinaSwift = ViewBindings.findChildViewById(rootView, id);
      if (passChinaSwift == null) {
        break missingId;
      }

      id = R.id.scoreAndComments;
      LSettingItem scoreAndComments = ViewBindings.findChildViewById(rootView, id);
      if (scoreAndComments == null) {
        break missingId;
      }

      id = R.id.settings_scroll_view;
      // The scroll container is required like any other child. A layout variant without it fails
      // here even if the setting rows exist.
      ScrollView settingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollView == null) {
        break missingId;
      }

      id = R.id.share;
      LSettingItem share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded, which is what lets each constructor parameter and
      // field be marked @NonNull.
      return new FragmentMineBinding((LinearLayout) rootView, autoConnectSwift, autoLoginSwift,
          avatar, bottomInfo, bypassApps, changePassword, checkVersion, floatingSwift,
          invitationCode, logout, passChinaSwift, scoreAndComments, settingsScrollView, share,
          tipText, usernameText, versionText);
    }
    // Converts the remaining numeric id into its resource name so the exception identifies which
    // of the seventeen required views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
