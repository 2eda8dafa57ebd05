/*
 * Holds typed references to the views of the promotion activity details layout: a navigation bar,
 * two list views and nine text views under a LinearLayout root. inflate creates the layout and
 * hands it to bind. bind looks up each view by ID in a fixed order and either builds the binding
 * or throws, naming the first ID it could not find. The references are final and set once, so an
 * instance mirrors one inflated view tree.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public final class CashierFragmentPromotionActivityDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CashierNaviBar naviBar;

    /**
     * Typed only through findViewById's generic return, so an ID that points at a different view
     * class fails when it is assigned in bind.
     */
    @NonNull
    public final PullRecyclerView prvGoods;

    @NonNull
    public final RecyclerView rvGroup;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvErrMsg;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvLineationPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceTips;

    @NonNull
    public final TextView tvPromoDiscountTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the references without checking them; bind is the path that ensures none is null.
     */
    public CashierFragmentPromotionActivityDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull CashierNaviBar naviBar, @NonNull PullRecyclerView prvGoods,
            @NonNull RecyclerView rvGroup, @NonNull TextView tvCategory,
            @NonNull TextView tvConfirm, @NonNull TextView tvErrMsg, @NonNull TextView tvInfo,
            @NonNull TextView tvLineationPrice, @NonNull TextView tvPrice,
            @NonNull TextView tvPriceTips, @NonNull TextView tvPromoDiscountTips,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.naviBar = naviBar;
        this.prvGoods = prvGoods;
        this.rvGroup = rvGroup;
        this.tvCategory = tvCategory;
        this.tvConfirm = tvConfirm;
        this.tvErrMsg = tvErrMsg;
        this.tvInfo = tvInfo;
        this.tvLineationPrice = tvLineationPrice;
        this.tvPrice = tvPrice;
        this.tvPriceTips = tvPriceTips;
        this.tvPromoDiscountTips = tvPromoDiscountTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierFragmentPromotionActivityDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierFragmentPromotionActivityDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the parent only supplies layout
        // parameters and the explicit addView does the attaching; bind then always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.cashier_fragment_promotion_activity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierFragmentPromotionActivityDetailsBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so that, after a break, it names the view that was not
        // found.
        int id;
        // Each null result breaks out of this block to the throw below; the return inside runs
        // only when all twelve lookups succeed.
        missingId: {
            id = R.id.naviBar;
            CashierNaviBar naviBar = rootView.findViewById(id);
            if (naviBar == null) {
                break missingId;
            }

            id = R.id.prv_goods;
            PullRecyclerView prvGoods = rootView.findViewById(id);
            if (prvGoods == null) {
                break missingId;
            }

            id = R.id.rv_group;
            RecyclerView rvGroup = rootView.findViewById(id);
            if (rvGroup == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = rootView.findViewById(id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_err_msg;
            TextView tvErrMsg = rootView.findViewById(id);
            if (tvErrMsg == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_lineation_price;
            TextView tvLineationPrice = rootView.findViewById(id);
            if (tvLineationPrice == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_tips;
            TextView tvPriceTips = rootView.findViewById(id);
            if (tvPriceTips == null) {
                break missingId;
            }

            id = R.id.tv_promo_discount_tips;
            TextView tvPromoDiscountTips = rootView.findViewById(id);
            if (tvPromoDiscountTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CashierFragmentPromotionActivityDetailsBinding((LinearLayout) rootView,
                    naviBar, prvGoods, rvGroup, tvCategory, tvConfirm, tvErrMsg, tvInfo,
                    tvLineationPrice, tvPrice, tvPriceTips, tvPromoDiscountTips, tvTitle);
        }
        // Example: if tv_price is absent but the earlier IDs resolve, id still holds R.id.tv_price
        // and the message ends with that resource's full name; the lookups after it are never
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
