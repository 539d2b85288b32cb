/*
 * Binds one row of the item_recycler_bypass_list layout, a LinearLayout root holding a check box,
 * an icon and two text views, all AppCompat widgets. inflate produces the row and bind looks up
 * check_box, icon, name and package_name in that order. The first failed lookup ends bind with a
 * NullPointerException naming that id; otherwise the private constructor stores all four views, so
 * an instance never has a null field.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemRecyclerBypassListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView packageName;

    /**
     * Private, so bind is the only path to an instance and every argument has already been found.
     */
    private ItemRecyclerBypassListBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView name, @NonNull AppCompatTextView packageName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerBypassListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the row is not attached and gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerBypassListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the row itself, which bind casts; the parent still informs
        // layout params.
        View root = inflater.inflate(R.layout.item_recycler_bypass_list, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerBypassListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Because id is set before each lookup, a break leaves it on the missing view; with icon
        // and name both absent, icon is the one reported.
        missingId: {
            id = R.id.check_box;
            // The generic lookup casts at this assignment, so a view with this id that is not an
            // AppCompatCheckBox throws ClassCastException rather than the missing-view error.
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.package_name;
            AppCompatTextView packageName = ViewBindings.findChildViewById(rootView, id);
            if (packageName == null) {
                break missingId;
            }

            // The LinearLayout cast on the root comes only after all four children are found.
            return new ItemRecyclerBypassListBinding((LinearLayout) rootView, checkBox, icon, name,
                    packageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
