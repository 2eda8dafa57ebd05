/*
 * A tab title for a MagicIndicator navigator: it pads its text 10 dp per side, adds a 29 dp right
 * margin once attached, and fades its text color between the normal and selected colors as the
 * pager scrolls, while picking or leaving a tab only toggles the selected state.
 */
package com.wellatra.cashier.widget.tabViewPager;

import android.content.Context;
import android.widget.LinearLayout;

import com.wellatra.common.utils.DisplayUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommonTransitionPagerTitleView extends SimplePagerTitleView {
    public CommonTransitionPagerTitleView(Context context) {
        super(context);
        int padding = DisplayUtils.dp2px(context, 10);
        this.setPadding(padding, 0, padding, 0);
        // Posted so it runs after the view is in its parent; before then getLayoutParams is null
        // and the early return skips the margin.
        post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) CommonTransitionPagerTitleView.this.getLayoutParams();
                if (layoutParams == null) {
                    return;
                }
                layoutParams.rightMargin = DisplayUtils.dp2px(CommonTransitionPagerTitleView.this.getContext(), 29);
                CommonTransitionPagerTitleView.this.requestLayout();
            }
        });
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // At enterPercent 0.5 the color is halfway from normal to selected; onLeave blends the
        // other way.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));

    }
}
