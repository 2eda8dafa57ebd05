/*
 * Binds an already-inflated settlement header whose ConstraintLayout root holds one arrow image
 * and three repeated groups named for balance, point and stored value card. Each group is a
 * container, a triangle icon, and text, total and used TextViews. bind finds all sixteen child
 * views by ID in a fixed order and builds the binding, or stops at the first null result and
 * throws with that ID's resource name. bind is the only factory, so the view always comes from the
 * caller.
 */
package com.wellatra.cashier.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentSettlementHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Containers for the three groups; each group's icon and TextViews are looked up from the root
     * rather than from their container, so only the IDs tie a view to its group.
     */
    @NonNull
    public final ConstraintLayout clBalanceInfo;

    @NonNull
    public final ConstraintLayout clPointInfo;

    /**
     * Same object as rootView, supplied by casting the root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clStoredValueCard;

    @NonNull
    public final ImageView ivArrowRigh;

    /**
     * One triangle icon per group, matched to the balance, point and stored value card containers
     * by ID only.
     */
    @NonNull
    public final ImageView ivIconTriangleBalance;

    @NonNull
    public final ImageView ivIconTrianglePoint;

    @NonNull
    public final ImageView ivIconTriangleStoredCard;

    /**
     * The balance group's text, total and used trio; the point and stored value card groups below
     * repeat the same three roles.
     */
    @NonNull
    public final TextView tvBalanceText;

    @NonNull
    public final TextView tvBalanceTotal;

    @NonNull
    public final TextView tvBalanceUsed;

    @NonNull
    public final TextView tvPointText;

    @NonNull
    public final TextView tvPointTotal;

    @NonNull
    public final TextView tvPointUsed;

    @NonNull
    public final TextView tvStoredValueCardText;

    @NonNull
    public final TextView tvStoredValueCardTotal;

    @NonNull
    public final TextView tvStoredValueCardUsed;

    /**
     * Argument order must match the single call in bind; many parameters share a type, so two
     * swapped arguments of the same type would still compile and bind the wrong views.
     */
    public CashierFragmentSettlementHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBalanceInfo, @NonNull ConstraintLayout clPointInfo,
            @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout clStoredValueCard,
            @NonNull ImageView ivArrowRigh, @NonNull ImageView ivIconTriangleBalance,
            @NonNull ImageView ivIconTrianglePoint, @NonNull ImageView ivIconTriangleStoredCard,
            @NonNull TextView tvBalanceText, @NonNull TextView tvBalanceTotal,
            @NonNull TextView tvBalanceUsed, @NonNull TextView tvPointText,
            @NonNull TextView tvPointTotal, @NonNull TextView tvPointUsed,
            @NonNull TextView tvStoredValueCardText, @NonNull TextView tvStoredValueCardTotal,
            @NonNull TextView tvStoredValueCardUsed) {
        this.rootView = rootView;
        this.clBalanceInfo = clBalanceInfo;
        this.clPointInfo = clPointInfo;
        this.rootLayout = rootLayout;
        this.clStoredValueCard = clStoredValueCard;
        this.ivArrowRigh = ivArrowRigh;
        this.ivIconTriangleBalance = ivIconTriangleBalance;
        this.ivIconTrianglePoint = ivIconTrianglePoint;
        this.ivIconTriangleStoredCard = ivIconTriangleStoredCard;
        this.tvBalanceText = tvBalanceText;
        this.tvBalanceTotal = tvBalanceTotal;
        this.tvBalanceUsed = tvBalanceUsed;
        this.tvPointText = tvPointText;
        this.tvPointTotal = tvPointTotal;
        this.tvPointUsed = tvPointUsed;
        this.tvStoredValueCardText = tvStoredValueCardText;
        this.tvStoredValueCardTotal = tvStoredValueCardTotal;
        this.tvStoredValueCardUsed = tvStoredValueCardUsed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierFragmentSettlementHeaderBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the throw below can name the first view that
        // was not found.
        int id;
        missingId: {
            id = R.id.cl_balance_info;
            ConstraintLayout clBalanceInfo = rootView.findViewById(id);
            if (clBalanceInfo == null) {
                break missingId;
            }

            id = R.id.cl_point_info;
            ConstraintLayout clPointInfo = rootView.findViewById(id);
            if (clPointInfo == null) {
                break missingId;
            }

            // The root cast sits between lookups: if cl_balance_info or cl_point_info is absent
            // the NullPointerException comes first, and a non-ConstraintLayout root fails with
            // ClassCastException only after both resolve.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.cl_stored_value_card;
            ConstraintLayout clStoredValueCard = rootView.findViewById(id);
            if (clStoredValueCard == null) {
                break missingId;
            }

            id = R.id.iv_arrow_righ;
            ImageView ivArrowRigh = rootView.findViewById(id);
            if (ivArrowRigh == null) {
                break missingId;
            }

            id = R.id.iv_icon_triangle_balance;
            ImageView ivIconTriangleBalance = rootView.findViewById(id);
            if (ivIconTriangleBalance == null) {
                break missingId;
            }

            id = R.id.iv_icon_triangle_point;
            ImageView ivIconTrianglePoint = rootView.findViewById(id);
            if (ivIconTrianglePoint == null) {
                break missingId;
            }

            id = R.id.iv_icon_triangle_stored_card;
            ImageView ivIconTriangleStoredCard = rootView.findViewById(id);
            if (ivIconTriangleStoredCard == null) {
                break missingId;
            }

            id = R.id.tv_balance_text;
            TextView tvBalanceText = rootView.findViewById(id);
            if (tvBalanceText == null) {
                break missingId;
            }

            id = R.id.tv_balance_total;
            TextView tvBalanceTotal = rootView.findViewById(id);
            if (tvBalanceTotal == null) {
                break missingId;
            }

            id = R.id.tv_balance_used;
            TextView tvBalanceUsed = rootView.findViewById(id);
            if (tvBalanceUsed == null) {
                break missingId;
            }

            id = R.id.tv_point_text;
            TextView tvPointText = rootView.findViewById(id);
            if (tvPointText == null) {
                break missingId;
            }

            id = R.id.tv_point_total;
            TextView tvPointTotal = rootView.findViewById(id);
            if (tvPointTotal == null) {
                break missingId;
            }

            id = R.id.tv_point_used;
            TextView tvPointUsed = rootView.findViewById(id);
            if (tvPointUsed == null) {
                break missingId;
            }

            id = R.id.tv_stored_value_card_text;
            TextView tvStoredValueCardText = rootView.findViewById(id);
            if (tvStoredValueCardText == null) {
                break missingId;
            }

            id = R.id.tv_stored_value_card_total;
            TextView tvStoredValueCardTotal = rootView.findViewById(id);
            if (tvStoredValueCardTotal == null) {
                break missingId;
            }

            id = R.id.tv_stored_value_card_used;
            TextView tvStoredValueCardUsed = rootView.findViewById(id);
            if (tvStoredValueCardUsed == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups return non-null views, so every field of the
            // result is set.
            return new CashierFragmentSettlementHeaderBinding((ConstraintLayout) rootView,
                    clBalanceInfo, clPointInfo, rootLayout, clStoredValueCard, ivArrowRigh,
                    ivIconTriangleBalance, ivIconTrianglePoint, ivIconTriangleStoredCard,
                    tvBalanceText, tvBalanceTotal, tvBalanceUsed, tvPointText, tvPointTotal,
                    tvPointUsed, tvStoredValueCardText, tvStoredValueCardTotal,
                    tvStoredValueCardUsed);
        }
        // Example: with every balance and point view present but tv_stored_value_card_text absent,
        // id still holds that ID and the message names its resource; the total and used lookups
        // after it are not tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
