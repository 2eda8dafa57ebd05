/*
 * Binds an already-inflated settlement guider view whose ConstraintLayout root holds two
 * TextViews. bind is the class's only factory, so callers pass in a view inflated elsewhere. It
 * finds both children by ID and throws with the resource name of the first one it cannot find.
 */
package com.wellatra.cashier.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentSettlementGuiderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvGuiderChange;

    @NonNull
    public final TextView tvGuiderSelect;

    public CashierFragmentSettlementGuiderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvGuiderChange,
            @NonNull TextView tvGuiderSelect) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tvGuiderChange = tvGuiderChange;
        this.tvGuiderSelect = tvGuiderSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierFragmentSettlementGuiderBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException before a child could be reported as absent.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        int id;
        // Both lookups must succeed; the first one that returns null leaves its ID in id for the
        // message below.
        missingId: {
            id = R.id.tv_guider_change;
            TextView tvGuiderChange = rootView.findViewById(id);
            if (tvGuiderChange == null) {
                break missingId;
            }

            id = R.id.tv_guider_select;
            TextView tvGuiderSelect = rootView.findViewById(id);
            if (tvGuiderSelect == null) {
                break missingId;
            }

            return new CashierFragmentSettlementGuiderBinding((ConstraintLayout) rootView, rootLayout,
                    tvGuiderChange, tvGuiderSelect);
        }
        // Example: if tv_guider_change resolves but tv_guider_select does not, the exception names
        // tv_guider_select's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
