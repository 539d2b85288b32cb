/*
 * Binds the one ImageView, iv_qcode, of the item_qrcode layout under a LinearLayout root. inflate
 * hands the inflated root to bind, which returns a binding if the image is found among the root's
 * children and otherwise throws a NullPointerException naming the id.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemQrcodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQcode;

    private ItemQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQcode) {
        this.rootView = rootView;
        this.ivQcode = ivQcode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root stays detached and has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root that bind casts.
        View root = inflater.inflate(R.layout.item_qrcode, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQrcodeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            id = R.id.iv_qcode;
            // Only children of rootView are searched, so iv_qcode set on the root itself would not
            // be found.
            ImageView ivQcode = ViewBindings.findChildViewById(rootView, id);
            if (ivQcode == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the image
            // lookup.
            return new ItemQrcodeBinding((LinearLayout) rootView, ivQcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
