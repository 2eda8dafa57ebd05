/*
 * Builds, entirely in code, a fixed-size entry view for customer portrait collection: a
 * right-aligned container holding a centered icon and a one-pixel divider line. The caller passes
 * one of the three PLP_TYPE constants, either to the constructor or to newInstance. That choice
 * decides which LayoutParams class the view gives itself, so the params match the parent it will
 * be added to. Width and height come from dimension resources, so the view keeps the same size
 * whichever parent type is chosen.
 */
package com.wellatra.cashier.portrait.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatra.cashier.R;

/**
 * @Description: 顾客采集入口
 */
public class PortraitCollectionEntryView extends RelativeLayout {
    /**
     * Parent layout kinds: 1 is FrameLayout, 2 is LinearLayout and 3 is RelativeLayout.
     */
    public static final int PLP_TYPE_FL = 1;
    public static final int PLP_TYPE_LL = 2;
    public static final int PLP_TYPE_RL = 3;

    public PortraitCollectionEntryView(Context context, int layoutParamsType) {
        super(context);
        // A fixed resource id lets findViewById locate this entry inside whatever parent it is
        // added to.
        this.setId(R.id.cashier_portrait_gather_entry);
        initView(context, layoutParamsType);
    }

    private void initView(Context context, int layoutParamsType) {
        ViewGroup.LayoutParams layoutParams;

        int h = context.getResources().getDimensionPixelSize(R.dimen.cashier_tab_indicator_height);
        int w = context.getResources().getDimensionPixelSize(R.dimen.cashier_view_wh_55);

        // 根据父布局类型创建对应的LayoutParams
        layoutParams = new ViewGroup.LayoutParams(w, h);
        if (PLP_TYPE_RL == layoutParamsType) {
            // The unqualified LayoutParams resolves to RelativeLayout.LayoutParams because this
            // class extends RelativeLayout.
            layoutParams = new LayoutParams(w, h);
            ((LayoutParams) layoutParams).addRule(ALIGN_PARENT_RIGHT);
        } else if (PLP_TYPE_LL == layoutParamsType) {
            layoutParams = new LinearLayout.LayoutParams(w, h);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.RIGHT;
        } else if (PLP_TYPE_FL == layoutParamsType) {
            layoutParams = new FrameLayout.LayoutParams(w, h);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.RIGHT;
        }
        // The params are set here, before any addView by the caller, so the parent receives params
        // of its own type with the right alignment already applied.
        this.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.cashier_ic_portrait_collection);
        // The icon wraps its drawable and is centered in the container.
        LayoutParams layoutParamsTemp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTemp.addRule(CENTER_IN_PARENT);
        addView(imageView, layoutParamsTemp);

        View grayLine = new View(context);
        grayLine.setBackgroundColor(getResources().getColor(R.color.cashier_color_e1e0e6));
        int lineMargin = context.getResources().getDimensionPixelSize(R.dimen.cashier_margin_7_5);
        // The divider is one pixel wide with wrap-content height. It gets no alignment rule, so it
        // sits at the container's top-left, inset vertically by equal top and bottom margins.
        layoutParamsTemp = new LayoutParams(1, LayoutParams.WRAP_CONTENT);
        layoutParamsTemp.topMargin = layoutParamsTemp.bottomMargin = lineMargin;
        addView(grayLine, layoutParamsTemp);
    }

    public static PortraitCollectionEntryView newInstance(Context context, int type) {
        return new PortraitCollectionEntryView(context, type);
    }
}
