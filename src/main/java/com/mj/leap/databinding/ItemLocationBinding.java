/*
 * Binds the item_location layout, whose root is a LinearLayout, to five typed child views. Both
 * inflate overloads end in bind, which looks up label_tcping, linearlayout, locationImage,
 * locationName and locationPing in that order. If any lookup returns null, bind stops at that view
 * and throws a NullPointerException with its resource name, so a built binding has every field
 * non-null.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelTcping;

    /**
     * A nested LinearLayout child, distinct from the root, because the lookup in bind never
     * matches rootView itself.
     */
    @NonNull
    public final LinearLayout linearlayout;

    @NonNull
    public final ImageView locationImage;

    @NonNull
    public final TextView locationName;

    @NonNull
    public final TextView locationPing;

    private ItemLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTcping,
            @NonNull LinearLayout linearlayout, @NonNull ImageView locationImage,
            @NonNull TextView locationName, @NonNull TextView locationPing) {
        this.rootView = rootView;
        this.labelTcping = labelTcping;
        this.linearlayout = linearlayout;
        this.locationImage = locationImage;
        this.locationName = locationName;
        this.locationPing = locationPing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form detaches the result: no parent, no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item root, which bind casts; parent is used only
        // for layout params.
        View root = inflater.inflate(R.layout.item_location, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocationBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Every lookup assigns id first, so a break leaves id at the failing view; if
        // locationImage and locationPing are both missing, only locationImage is reported.
        missingId: {
            id = R.id.label_tcping;
            TextView labelTcping = ViewBindings.findChildViewById(rootView, id);
            if (labelTcping == null) {
                break missingId;
            }

            id = R.id.linearlayout;
            // findChildViewById searches below rootView, so this finds a descendant with the
            // linearlayout id and never the root, even though both are LinearLayouts.
            LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
            if (linearlayout == null) {
                break missingId;
            }

            id = R.id.locationImage;
            ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
            if (locationImage == null) {
                break missingId;
            }

            id = R.id.locationName;
            TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.locationPing;
            TextView locationPing = ViewBindings.findChildViewById(rootView, id);
            if (locationPing == null) {
                break missingId;
            }

            // The root cast happens last, after all five children were found, so a wrong root
            // class shows up as ClassCastException.
            return new ItemLocationBinding((LinearLayout) rootView, labelTcping, linearlayout,
                    locationImage, locationName, locationPing);
        }
        // The message carries the full resource name, package:id/entry, of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
