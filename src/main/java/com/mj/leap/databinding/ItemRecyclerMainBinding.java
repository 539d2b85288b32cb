/*
 * Binds one row of the item_recycler_main layout: a LinearLayout root, a radio button, several
 * LinearLayout containers and five text views. inflate produces the row and bind resolves each
 * view in a fixed order, treating the root itself as itemBg and looking up the other ten views
 * among its children. The first lookup returning null ends bind with a NullPointerException naming
 * that id. Otherwise the private constructor stores all eleven views, so no field of an instance
 * is null.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemRecyclerMainBinding implements ViewBinding {
    /**
     * Root of the row; itemBg below refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatRadioButton btnRadio;

    /**
     * A child container found by id; layoutEdit, layoutRemove and layoutShare below are separate
     * child LinearLayouts found the same way.
     */
    @NonNull
    public final LinearLayout infoContainer;

    /**
     * The same view as rootView, set in bind by a cast rather than a lookup.
     */
    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    public final LinearLayout layoutRemove;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatistics;

    @NonNull
    public final TextView tvSubscription;

    @NonNull
    public final TextView tvTestResult;

    @NonNull
    public final TextView tvType;

    /**
     * Private, so instances come only from bind with every view already resolved.
     */
    private ItemRecyclerMainBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatRadioButton btnRadio, @NonNull LinearLayout infoContainer,
            @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit,
            @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutShare,
            @NonNull TextView tvName, @NonNull TextView tvStatistics,
            @NonNull TextView tvSubscription, @NonNull TextView tvTestResult,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.btnRadio = btnRadio;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
        this.layoutRemove = layoutRemove;
        this.layoutShare = layoutShare;
        this.tvName = tvName;
        this.tvStatistics = tvStatistics;
        this.tvSubscription = tvSubscription;
        this.tvTestResult = tvTestResult;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes no parent, so the row stays detached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the row root, which bind casts twice; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_recycler_main, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // id is set before each lookup, so a break leaves it at the failing view. If tv_name and
        // tv_type are both missing, the message names tv_name because it is checked earlier.
        missingId: {
            id = R.id.btn_radio;
            // The generic lookup casts at this assignment, so a view with this id that is not an
            // AppCompatRadioButton throws ClassCastException instead of the missing-view error.
            AppCompatRadioButton btnRadio = ViewBindings.findChildViewById(rootView, id);
            if (btnRadio == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // The root cast sits mid-sequence: a root that is not a LinearLayout throws
            // ClassCastException after btn_radio and info_container are found but before the
            // remaining lookups run. It has no id step, since findChildViewById cannot match the
            // root.
            LinearLayout itemBg = (LinearLayout) rootView;

            id = R.id.layout_edit;
            LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            id = R.id.layout_remove;
            LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemove == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_statistics;
            TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
            if (tvStatistics == null) {
                break missingId;
            }

            id = R.id.tv_subscription;
            TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscription == null) {
                break missingId;
            }

            id = R.id.tv_test_result;
            TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTestResult == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Reuses the root twice, once as rootView and once as itemBg; the second cast repeats
            // the check already passed above.
            return new ItemRecyclerMainBinding((LinearLayout) rootView, btnRadio, infoContainer,
                    itemBg, layoutEdit, layoutRemove, layoutShare, tvName, tvStatistics,
                    tvSubscription, tvTestResult, tvType);
        }
        // Resolves the failing id to its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
