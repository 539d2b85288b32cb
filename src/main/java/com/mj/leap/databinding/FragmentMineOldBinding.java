/*
 * Binds the views of the fragment_mine_old layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up eleven child views by id in a fixed order, and only if all of them are found
 * does it build an instance through the private constructor. A missing id ends bind with a
 * NullPointerException naming that id, so any instance has every field set.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leon.lib.settingview.LSettingItem;
import com.mj.leap.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineOldBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot and typed as LinearLayout because
     * bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This and the other public fields are children found by bind; none is null once an instance
     * exists, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final LSettingItem autoConnectSwift;

    @NonNull
    public final LSettingItem autoLoginSwift;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LSettingItem changePassword;

    @NonNull
    public final LSettingItem choosePayType;

    @NonNull
    public final LSettingItem logout;

    @NonNull
    public final LSettingItem scoreAndComments;

    @NonNull
    public final LSettingItem share;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView usernameText;

    @NonNull
    public final TextView versionText;

    private FragmentMineOldBinding(@NonNull LinearLayout rootView,
            @NonNull LSettingItem autoConnectSwift, @NonNull LSettingItem autoLoginSwift,
            @NonNull CircleImageView avatar, @NonNull LSettingItem changePassword,
            @NonNull LSettingItem choosePayType, @NonNull LSettingItem logout,
            @NonNull LSettingItem scoreAndComments, @NonNull LSettingItem share,
            @NonNull TextView tipText, @NonNull TextView usernameText,
            @NonNull TextView versionText) {
        this.rootView = rootView;
        this.autoConnectSwift = autoConnectSwift;
        this.autoLoginSwift = autoLoginSwift;
        this.avatar = avatar;
        this.changePassword = changePassword;
        this.choosePayType = choosePayType;
        this.logout = logout;
        this.scoreAndComments = scoreAndComments;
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
    public static FragmentMineOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no layout params from a
        // parent; the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than
        // parent, while parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_mine_old, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose descendants carry all eleven ids; bind reads the tree
     * as it stands, so it also accepts a root inflated elsewhere.
     */
    @NonNull
    public static FragmentMineOldBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Each step sets id before its lookup and breaks out on null, so leaving the block means
        // id names the first missing view, while success returns from inside. If avatar and logout
        // are both absent, the message names avatar because it is checked first.
        missingId: {
            id = R.id.autoConnectSwift;
            // findChildViewById searches the children of rootView, not rootView itself, and yields
            // null when no child subtree has the id or rootView is not a ViewGroup.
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

            id = R.id.changePassword;
            LSettingItem changePassword = ViewBindings.findChildViewById(rootView, id);
            if (changePassword == null) {
                break missingId;
            }

            id = R.id.choosePayType;
            LSettingItem choosePayType = ViewBindings.findChildViewById(rootView, id);
            if (choosePayType == null) {
                break missingId;
            }

            id = R.id.logout;
            LSettingItem logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.scoreAndComments;
            LSettingItem scoreAndComments = ViewBindings.findChildViewById(rootView, id);
            if (scoreAndComments == null) {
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

            // The cast runs only after all lookups succeed; a root of another class throws
            // ClassCastException here instead of the missing-view error.
            return new FragmentMineOldBinding((LinearLayout) rootView, autoConnectSwift,
                    autoLoginSwift, avatar, changePassword, choosePayType, logout, scoreAndComments,
                    share, tipText, usernameText, versionText);
        }
        // getResourceName gives the full package:type/entry form, so the message ends in something
        // like package:id/avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
