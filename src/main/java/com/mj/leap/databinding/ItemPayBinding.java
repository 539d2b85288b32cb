/*
 * Binds the item_pay layout to its three child views under a LinearLayout root. inflate produces
 * the root and passes it to bind, which looks up linearlayout, payImage and payName in order and
 * either returns a binding holding all three or throws a NullPointerException naming the first id
 * it could not find.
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

public final class ItemPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child LinearLayout found by id, not the root, which getRoot returns separately.
     */
    @NonNull
    public final LinearLayout linearlayout;

    @NonNull
    public final ImageView payImage;

    @NonNull
    public final TextView payName;

    private ItemPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearlayout,
            @NonNull ImageView payImage, @NonNull TextView payName) {
        this.rootView = rootView;
        this.linearlayout = linearlayout;
        this.payImage = payImage;
        this.payName = payName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with no parent for its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the item root that bind needs; the parent only shapes
        // layout params.
        View root = inflater.inflate(R.layout.item_pay, parent, false);
        // Needs a non-null parent in this branch, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // The label gives a single exit for every failed lookup; id is set before each one, so it
        // names the view that was missing.
        missingId: {
            id = R.id.linearlayout;
            LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
            if (linearlayout == null) {
                break missingId;
            }

            id = R.id.payImage;
            ImageView payImage = ViewBindings.findChildViewById(rootView, id);
            if (payImage == null) {
                break missingId;
            }

            id = R.id.payName;
            TextView payName = ViewBindings.findChildViewById(rootView, id);
            if (payName == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only once all three lookups succeed.
            return new ItemPayBinding((LinearLayout) rootView, linearlayout, payImage, payName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
