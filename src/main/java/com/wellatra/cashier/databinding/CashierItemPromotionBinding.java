/*
 * Keeps the four views of a promotion card as final fields on top of its LinearLayout root.
 * inflate creates the card unattached and can add it to a parent. bind looks up each id under the
 * root, and need stops construction with a NullPointerException if any id is missing.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

/**
 * View binding of R.layout.cashier_item_promotion: one promotion suit card.
 */
public final class CashierItemPromotionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvExpiredTime;

    @NonNull
    public final TextView tvGoodsCount;

    /**
     * Container for the suit's images; the binding only holds it, and filling it is left to the
     * caller.
     */
    @NonNull
    public final LinearLayout llImages;

    public CashierItemPromotionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
            @NonNull TextView tvExpiredTime, @NonNull TextView tvGoodsCount, @NonNull LinearLayout llImages) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvExpiredTime = tvExpiredTime;
        this.tvGoodsCount = tvGoodsCount;
        this.llImages = llImages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierItemPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are resolved. The explicit addView
        // below does the attaching, so attachToParent = true needs a non-null parent.
        View root = inflater.inflate(R.layout.cashier_item_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierItemPromotionBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails the cast with ClassCastException.
        return new CashierItemPromotionBinding((LinearLayout) rootView,
                (TextView) need(rootView, R.id.tvName), (TextView) need(rootView, R.id.tvExpiredTime),
                (TextView) need(rootView, R.id.tvGoodsCount), (LinearLayout) need(rootView, R.id.llImages));
    }

    /**
     * getResourceName runs only on failure, so the message names the missing id instead of giving
     * its number.
     */
    private static View need(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return v;
    }
}
