/*
 * Binds the single EditText of the fragment_routing_settings layout, whose root is a FrameLayout.
 * inflate hands the inflated root to bind, which looks up et_routing_content and either builds the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class FragmentRoutingSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText etRoutingContent;

    private FragmentRoutingSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull EditText etRoutingContent) {
        this.rootView = rootView;
        this.etRoutingContent = etRoutingContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoutingSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, which bind needs for its FrameLayout
        // cast; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_routing_settings, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoutingSettingsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            id = R.id.et_routing_content;
            // The lookup covers only the children of rootView, so the EditText cannot be the root
            // itself.
            EditText etRoutingContent = ViewBindings.findChildViewById(rootView, id);
            if (etRoutingContent == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the EditText
            // was found.
            return new FragmentRoutingSettingsBinding((FrameLayout) rootView, etRoutingContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
