/*
 * Binds the four child views of the item_app layout, whose root is a RelativeLayout. inflate
 * returns the layout root unattached unless asked to attach it, then bind looks up the icon,
 * switch, name and package-name views in that order. The first one not found ends bind with a
 * NullPointerException naming its id; otherwise the private constructor stores all four, so no
 * field of an instance is null.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemAppBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivItemIcon;

    @NonNull
    public final Switch passSwitch;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final TextView tvItemPackageName;

    private ItemAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivItemIcon,
            @NonNull Switch passSwitch, @NonNull TextView tvItemName,
            @NonNull TextView tvItemPackageName) {
        this.rootView = rootView;
        this.ivItemIcon = ivItemIcon;
        this.passSwitch = passSwitch;
        this.tvItemName = tvItemName;
        this.tvItemPackageName = tvItemPackageName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is left detached and gets no parent-based layout params, so the
        // caller must add it before it shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the item root, not parent; attaching is
        // done below only on request.
        View root = inflater.inflate(R.layout.item_app, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // id is reassigned before each lookup, so on a break it holds the id that failed: with
        // both the switch and tv_item_name missing, the error names passSwitch.
        missingId: {
            id = R.id.iv_item_icon;
            ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemIcon == null) {
                break missingId;
            }

            id = R.id.passSwitch;
            // The generic lookup casts to Switch at this assignment, so a view with this id of
            // another class throws ClassCastException rather than the missing-view error.
            Switch passSwitch = ViewBindings.findChildViewById(rootView, id);
            if (passSwitch == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_item_package_name;
            TextView tvItemPackageName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemPackageName == null) {
                break missingId;
            }

            // The root cast to RelativeLayout is checked only here, after every child is found.
            return new ItemAppBinding((RelativeLayout) rootView, ivItemIcon, passSwitch, tvItemName,
                    tvItemPackageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
