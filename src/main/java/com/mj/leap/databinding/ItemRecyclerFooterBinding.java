/*
 * Binds the item_recycler_footer layout: a LinearLayout root exposed both through getRoot and as
 * itemBg, plus one child, layout_edit. bind takes the root as itemBg without a lookup, then
 * searches for layout_edit, throwing a NullPointerException with the resource name if it is
 * absent.
 */
package com.mj.leap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj.leap.R;

public final class ItemRecyclerFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, so getRoot and itemBg return one view.
     */
    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final LinearLayout layoutEdit;

    private ItemRecyclerFooterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the footer detached, with no parent for its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the footer root, which bind casts and reuses as itemBg.
        View root = inflater.inflate(R.layout.item_recycler_footer, parent, false);
        // Requires a non-null parent when attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerFooterBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            // itemBg is the root itself and needs no lookup, which matters because
            // findChildViewById only searches children; the cast throws ClassCastException before
            // layout_edit is checked if the root is not a LinearLayout.
            LinearLayout itemBg = (LinearLayout) rootView;

            // layout_edit is the only lookup, so it is the only id the error can name.
            id = R.id.layout_edit;
            LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            return new ItemRecyclerFooterBinding((LinearLayout) rootView, itemBg, layoutEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
