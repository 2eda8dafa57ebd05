/*
 * Finds each view of the goods row once and keeps it in a final field, so callers reach the views
 * without searching again. inflate always builds the row detached and, if asked, adds it to the
 * parent itself. bind then finds every required id under the root and stops early through need
 * when one is absent.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

/**
 * View binding of R.layout.cashier_item_promotion_aty_details_goods: one goods row of a
 * promotion suit, with its SKU choice and the count buttons.
 */
public final class CashierItemPromotionAtyDetailsGoodsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivGoodsImage;
    @NonNull
    public final TextView tvGoodsTitle;
    @NonNull
    public final TextView tvSkuName;
    @NonNull
    public final ImageView btnSelectSku;
    @NonNull
    public final TextView tvCurrentPrice;
    @NonNull
    public final TextView tvLineationPrice;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final ImageView btnSubGoods;
    @NonNull
    public final TextView tvGoodsNum;
    @NonNull
    public final ImageView btnAddGoods;

    /**
     * Takes views that have already been found; bind is the usual way to supply them, with each
     * one checked.
     */
    public CashierItemPromotionAtyDetailsGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoodsImage,
            @NonNull TextView tvGoodsTitle, @NonNull TextView tvSkuName, @NonNull ImageView btnSelectSku,
            @NonNull TextView tvCurrentPrice, @NonNull TextView tvLineationPrice, @NonNull TextView tvStock,
            @NonNull ImageView btnSubGoods, @NonNull TextView tvGoodsNum, @NonNull ImageView btnAddGoods) {
        this.rootView = rootView;
        this.ivGoodsImage = ivGoodsImage;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvSkuName = tvSkuName;
        this.btnSelectSku = btnSelectSku;
        this.tvCurrentPrice = tvCurrentPrice;
        this.tvLineationPrice = tvLineationPrice;
        this.tvStock = tvStock;
        this.btnSubGoods = btnSubGoods;
        this.tvGoodsNum = tvGoodsNum;
        this.btnAddGoods = btnAddGoods;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout params on the XML root are not applied, since inflating against a
     * null root ignores them.
     */
    @NonNull
    public static CashierItemPromotionAtyDetailsGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierItemPromotionAtyDetailsGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root take its layout params
        // from parent, and the explicit addView does the attaching. attachToParent = true
        // therefore needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.cashier_item_promotion_aty_details_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierItemPromotionAtyDetailsGoodsBinding bind(@NonNull View rootView) {
        // The root itself must be a LinearLayout, or the cast throws ClassCastException; each
        // child is cast to the type its field declares.
        return new CashierItemPromotionAtyDetailsGoodsBinding((LinearLayout) rootView,
                (ImageView) need(rootView, R.id.ivGoodsImage), (TextView) need(rootView, R.id.tvGoodsTitle),
                (TextView) need(rootView, R.id.tvSkuName), (ImageView) need(rootView, R.id.btnSelectSku),
                (TextView) need(rootView, R.id.tvCurrentPrice), (TextView) need(rootView, R.id.tvLineationPrice),
                (TextView) need(rootView, R.id.tvStock), (ImageView) need(rootView, R.id.btnSubGoods),
                (TextView) need(rootView, R.id.tvGoodsNum), (ImageView) need(rootView, R.id.btnAddGoods));
    }

    /**
     * Turns a missing id into a NullPointerException carrying the id's resource name, so the
     * failure shows up here rather than as a null field later.
     */
    private static View need(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return v;
    }
}
