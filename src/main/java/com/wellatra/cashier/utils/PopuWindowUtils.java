/*
 * Shows popups near a view: one shared benefit-tips popup placed above an anchor, and one-off text
 * tips dropped below an anchor. The static currentHelper holds the tips popup. A later
 * showBenefitTips call reuses that popup, setting the new text and moving it, instead of creating
 * another one. Input that is missing, or tips that add up to no text, dismiss the existing popup
 * and clear the reference.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.comfirm.DiscountPlanTipsVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

public class PopuWindowUtils {

    /**
     * Shared by every caller in the process. It is set only when showBenefitTips creates a popup
     * and cleared only through dismissCurrent.
     */
    public static PopuWindowHelper currentHelper;
    public static void dismissCurrent(){
        if(currentHelper!=null){
            currentHelper.dismiss();
            currentHelper = null;
        }
    }

    /**
     * 展示优惠提示框
     */
    public static void showBenefitTips(Activity activity, View anchor, List<DiscountPlanTipsVO> list){
        // Missing input hides any tip already on screen, so it does not keep showing stale text.
        if (activity == null || anchor == null || list == null || list.isEmpty()) {
            dismissCurrent();
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Tips are joined with no separator, and null items and empty tips are skipped. For
        // example, tips "A", "", "B" give "AB".
        for (DiscountPlanTipsVO discountPlanTipsVO : list) {
            if(discountPlanTipsVO==null)
                continue;

            if(StringUtils.isNotEmpty(discountPlanTipsVO.tips)){
                stringBuffer.append(discountPlanTipsVO.tips);
            }
        }
        if(StringUtils.isEmpty(stringBuffer.toString())){
            dismissCurrent();
            return;
        }

        // Reuse path: the existing popup gets the new text and is repositioned against the given
        // anchor. The activity argument is not used here.
        if (currentHelper != null) {
            PopupWindow popupWindow = currentHelper.getPopupWindow();
            View contentView = popupWindow.getContentView();
            TextView tvTxt = contentView.findViewById(R.id.tv_aty_benefit_btn_tips);
            tvTxt.setText(stringBuffer.toString());

            //更新位置
            contentView.measure(0, 0); // 测量内容视图
            // 计算水平位置
            int x = -((contentView.getMeasuredWidth() - anchor.getMeasuredWidth())/2);
            // update(anchor, ...) places the popup relative to the anchor's bottom-left, as a
            // drop-down. x centres it: content 300 wide over an anchor 100 wide gives x=-100. y
            // lifts it above the anchor: content 80 tall and anchor 40 tall give y=-120.
            int y = -(contentView.getMeasuredHeight() + anchor.getMeasuredHeight());
            currentHelper.updatePosition(anchor, x, y, -1, -1);

            return;
        }

        View contentView = activity.getLayoutInflater().inflate(R.layout.cashier_lay_aty_benefit_btn_tips, null);

        TextView tvTxt = contentView.findViewById(R.id.tv_aty_benefit_btn_tips);
        tvTxt.setText(stringBuffer.toString());

        // 弹出框显示在控件之上
        contentView.measure(0, 0); // 测量内容视图
        // 计算水平位置
        int x[] = new int[2];
        anchor.getLocationOnScreen(x);
        // x[0] becomes the left edge that centres the content over the anchor, and x[1], the
        // anchor's screen top, sets the popup's top at content-height above it.
        x[0] = x[0] - ((contentView.getMeasuredWidth() - anchor.getMeasuredWidth())/2);
        // 计算垂直位置
        int y = x[1] -  contentView.getMeasuredHeight();

        // 创建 PopuWindowHelper
        currentHelper = PopuWindowHelper.create();
        currentHelper.setActivity(activity);
        // No dim alpha is set, so the activity window keeps its brightness and the popup has no
        // dismiss listener. Because focusability is off, outside touches do not dismiss it either.
        currentHelper.setContentView(contentView);
        // 设置 Focusable 为 false，不拦截点击事件
        currentHelper.setFocusable(false);

        // 显示 PopupWindow
        currentHelper.showAtLocation(anchor, Gravity.NO_GRAVITY, x[0], y);
    }

    /**
     * 简单文本提示
     */
    public static void showTextTip(Activity activity, View anchor, String str) {
        // Bad input returns silently and, unlike the benefit tips, leaves currentHelper alone.
        if (activity == null || anchor == null || StringUtils.isEmpty(str)) {
            return;
        }
        TextView textView = new TextView(activity);
        // The tip is as wide as the anchor's measured width, which is 0 if the anchor has not been
        // laid out yet, and 50dp tall.
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                anchor.getMeasuredWidth(),
                DisplayUtils.dp2px(activity, 50)
        ));
        textView.setBackgroundResource(R.drawable.cashier_bg_shadow);
        textView.setText(str);
        textView.setTextColor(activity.getResources().getColor(R.color.color_191919));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.addView(textView);

        // A new helper is used for each call and never stored, so dismissCurrent cannot close this
        // tip. The activity window stays at 0.9 alpha until the tip is dismissed.
        PopuWindowHelper helper = PopuWindowHelper.create();
        helper.setActivity(activity);
        helper.setDimAlpha(0.9f);
        helper.setContentView(linearLayout);
        helper.showAsDropDown(anchor);
    }

}
