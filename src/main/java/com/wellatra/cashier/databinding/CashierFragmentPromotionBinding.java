/*
 * Wraps the promotion layout, whose root is itself a PullRecyclerView, so bind needs no child
 * lookup and only casts the root.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public final class CashierFragmentPromotionBinding implements ViewBinding {
    @NonNull
    public final PullRecyclerView rootView;

    /**
     * The same object as rootView, exposed under a second name.
     */
    @NonNull
    public final PullRecyclerView recyclerView;

    public CashierFragmentPromotionBinding(@NonNull PullRecyclerView rootView,
            @NonNull PullRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public PullRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters; attaching is done by addView, so bind sees the
        // inflated root.
        View root = inflater.inflate(R.layout.cashier_fragment_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierFragmentPromotionBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView; a root that is not a
        // PullRecyclerView fails the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        PullRecyclerView recyclerView = (PullRecyclerView) rootView;

        return new CashierFragmentPromotionBinding((PullRecyclerView) rootView, recyclerView);
    }
}
