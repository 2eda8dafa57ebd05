/*
 * Drives the member points and balance panels on a checkout screen, each tracked by a state of 1
 * (unusable), 2 (usable, not chosen) or 3 (chosen). A tap flips only the state and tells the
 * listener. The panels are redrawn when updateFromOrder receives the next order response, which
 * also supplies the figures shown. getPointsToUse and getBalanceToUse turn the two states plus the
 * last tapped panel into amounts a caller can send. initView only looks up views inside a
 * contentView given through setContentView, so that call must come first.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderRequestVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.common.utils.DrawableUtils;

import java.math.BigDecimal;

public class MemberPointAndBalanceLayoutManager extends CashierLayoutManager<String> {

    private TextView pointTitleText, totalPointText, usedPointText, usedPointDiscountText;
    private ImageView pointTriangleIcon, balanceTriangleIcon;
    private TextView balanceTitleText, totalBalanceText, usedBalanceText;
    private ConstraintLayout pointInfoLayout, balanceInfoLayout;

    /**
     * Display strings shown before the first usable response; updateFromOrder replaces them,
     * falling back to "0", "0.00" and "0.00" when the response has null used values.
     */
    private String usedPointValue = "0", usedPointDiscountValue = "0.00";
    private String usedBalanceValue = "0";
    private String userPointValue = "0", userBalanceValue = "0.00";

    /**
     * True when the points panel was tapped last, false when the balance panel was; it starts
     * false, so before any tap the balance panel counts as last tapped.
     */
    private boolean isPointSelected;
    /**
     * 积分的状态  1不可用   2可用未选中   3可用且选中
     */
    private int pointState = 1, balanceState = 1;
    /**
     * 选中状态是否还在初始化过程中
     */
    private boolean isInitialState = true;

    /**
     * 积分和余额区域是否响应点击
     */
    private boolean canClick = true;
    /**
     * Copied from the payment info of the latest response; a false value forces that panel to
     * state 1.
     */
    private boolean enableUsePoints, enableUseBalance;

    /**
     * Latest response passed to updateFromOrder; both getters return null until it is set.
     */
    private ConfirmOrderResponseVO orderResponse;

    public MemberPointAndBalanceLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Relies on contentView already being set, because this method does not inflate a layout.
        pointInfoLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_member_point_info);
        pointTitleText = (TextView) contentView.findViewById(R.id.tv_member_point_text);
        totalPointText = (TextView) contentView.findViewById(R.id.tv_member_total_point);
        usedPointText = (TextView) contentView.findViewById(R.id.tv_member_point_already_use);
        usedPointDiscountText =
                (TextView) contentView.findViewById(R.id.tv_member_point_already_use_discount_amount);
        pointTriangleIcon = (ImageView) contentView.findViewById(R.id.iv_icon_triangle_point);

        balanceInfoLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_member_balance_info);
        balanceTitleText = (TextView) contentView.findViewById(R.id.tv_member_balance_text);
        totalBalanceText = (TextView) contentView.findViewById(R.id.tv_member_total_balance);
        usedBalanceText = (TextView) contentView.findViewById(R.id.tv_member_balance_already_use);
        balanceTriangleIcon = (ImageView) contentView.findViewById(R.id.iv_icon_triangle_balance);
        setupClickListeners();
    }

    private void setupClickListeners() {
        pointInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止不可用被点击
                if (pointState == 1 || !canClick) {
                    return;
                }
                // The tapped panel is recorded before the flip so the getters and toggleSelection
                // know which one changed. The state flips 2 to 3 or 3 to 2 without any redraw, and
                // a panel in state 1 or a setCanClick(false) call blocks the tap.
                isPointSelected = true;
                togglePointSelected();
                if (clickListener != null) {
                    clickListener.onSelectionChanged();
                }
            }
        });

        balanceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止不可用被点击
                if (balanceState == 1 || !canClick) {
                    return;
                }
                // Same as the points tap, but records that the balance panel was tapped last.
                isPointSelected = false;
                toggleBalanceSelected();
                if (clickListener != null) {
                    clickListener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Returns null unless a response exists and points are chosen. If points were tapped last, or
     * balance is not chosen, it asks for the response's maxUsePoints. If balance was tapped last
     * and is also chosen, it returns the response's usedPoint. Example: both chosen, balance
     * tapped last, usedPoint 200 gives 200.
     */
    public Integer getPointsToUse() {
        if (orderResponse != null && pointState == 3) {
            if (isPointSelected) {
                //选中自身
                return orderResponse.maxUsePoints();
            } else {
                //未选中自身
                if (balanceState == 3) {
                    //未选中自身，并且选中了balance
                    return orderResponse.usedPoint();
                } else {
                    //未选中自身，并且未选中balance
                    return orderResponse.maxUsePoints();
                }
            }
        }
        return null;
    }

    /**
     * Returns null unless a response exists and balance is chosen. It asks for maxUseBalance when
     * balance was tapped last or points are in state 2. When points were tapped last and are in
     * state 1 or 3, it returns the response's usedBalance. Example: both chosen, points tapped
     * last, so the server's usedBalance is passed back unchanged.
     */
    public BigDecimal getBalanceToUse() {
        if (orderResponse != null && balanceState == 3) {
            if (!isPointSelected) {
                //选中自身
                return orderResponse.maxUseBalance();
            } else {
                //未选中自身
                if (pointState == 2) {
                    //未选中自身，并且未选中point
                    return orderResponse.maxUseBalance();
                } else {
                    //未选中自身，并且选中了point
                    return orderResponse.usedBalance();
                }
            }
        }

        return null;
    }

    /**
     * A null response is ignored and leaves all state as it was.
     */
    public void updateFromOrder(ConfirmOrderResponseVO response) {
        if (response == null) {
            return;
        }
        orderResponse = response;
        //判断是否可用-接口返回的是否可用积分与余额
        enableUsePoints = orderResponse.getPaymentInfo().getEnableUsePoints();
        enableUseBalance = orderResponse.getPaymentInfo().getEnableUseBalance();
        // An unusable panel is forced to state 1 and redrawn with the member title. A usable one
        // moves from 1 to 2 but keeps 2 or 3, so a choice survives a refresh.
        if (!enableUsePoints) {//不可用
            showPointUnselected(false);
        } else {//判断之前的选中状态
            if (pointState == 1) {//不可用则改为可用
                pointState = 2;
            }
        }
        if (!enableUseBalance) {//不可用
            showBalanceUnselected(false);
        } else {//判断之前的选中状态
            if (balanceState == 1) {//不可用则改为可用
                balanceState = 2;
            }
        }

        //都不可用了不需要继续设置，不可用状态也不需要后台返回值
        if (pointState == 1 && balanceState == 1) {
            return;
        }

        //拿到可用积分和余额需要更新下
        userPointValue = orderResponse.userPoint().toString();
        userBalanceValue = orderResponse.userBalance().toString();
        //更新值
        usedPointValue = orderResponse.usedPoint() == null ? "0" : orderResponse.usedPoint().toString();
        usedPointDiscountValue = orderResponse.usedPointDiscountAmount() == null ? "0.00" : orderResponse
                .usedPointDiscountAmount().toString();

        usedBalanceValue = orderResponse.usedBalance() == null ? "0.00" : orderResponse.usedBalance().toString();
        //更新布局显示
        if (pointState == 3) {
            showPointSelected();
        } else if (pointState == 2) {
            showPointNormal();
        }
        if (balanceState == 3) {
            showBalanceSelected();
        } else if (balanceState == 2) {
            showBalanceNormal();
        }
    }

    /**
     * Sets both panels to state 2, not chosen, and redraws them with the values currently stored,
     * clearing any earlier choice.
     */
    public void selectPointAndBalance() {
        pointState = 2;
        balanceState = 2;
        showPointNormal();
        showBalanceNormal();
    }

    /**
     * With a member chosen, both panels become usable and unchosen. Without one, both become
     * unusable and show the customer title instead of the points or balance title.
     */
    public void updateSelection(ConfirmOrderRequestVO request) {
        //已选会员时切换成可用状态
        if (request.hasSelectedMember()) {
            selectPointAndBalance();
        } else {
            showPointUnselected(true);
            showBalanceUnselected(true);
        }
    }

    @Override
    protected void bindData(String data) {
        //Nothing
    }

    /*-------------------改变标题/可用/------------------*/
    public void showPointUnselected(boolean hasUser) {
        // Draws the points panel as unusable: grey border on white, unselected icon, grey title
        // and a fixed not-usable message, with total and discount hidden. It also sets state 1 so
        // drawing and state agree.
        DrawableUtils.setStrokedRoundedBackground(pointInfoLayout, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F,
                context.getResources().getColor(R.color.white));
        pointTriangleIcon.setImageResource(R.drawable.cashier_icon_un_selected_triangle);

        String temTv1Text = context.getResources().getString(hasUser ? R.string.cashier_customer : R.string
                .cashier_member_point);
        pointTitleText.setText(temTv1Text);
        pointTitleText.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));

        usedPointText.setText(context.getResources().getString(R.string.cashier_un_can_use_point));
        usedPointText.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));

        totalPointText.setVisibility(View.GONE);
        usedPointDiscountText.setVisibility(View.GONE);
        pointState = 1;
    }

    /**
     * Balance counterpart of the unusable look; the balance panel has no discount line, so only
     * the total is hidden.
     */
    public void showBalanceUnselected(boolean hasUser) {
        DrawableUtils.setStrokedRoundedBackground(balanceInfoLayout, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F,
                context.getResources().getColor(R.color.white));

        balanceTriangleIcon.setImageResource(R.drawable.cashier_icon_un_selected_triangle);
        String balance = context.getResources().getString(hasUser ? R.string.cashier_customer : R.string
                .cashier_member_balance);
        balanceTitleText.setText(balance);
        balanceTitleText.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));

        usedBalanceText.setText(context.getResources().getString(R.string.cashier_un_can_use_balance));
        usedBalanceText.setTextColor(context.getResources().getColor(R.color.cashier_color_d9d7dc));

        totalBalanceText.setVisibility(View.GONE);

        balanceState = 1;
    }

    /**
     * Usable but not chosen: neutral border and text colours, totals shown, and state set to 2.
     * With userPointValue "1500" the total reads "1500 积分".
     */
    public void showPointNormal() {
        DrawableUtils.setStrokedRoundedBackground(pointInfoLayout, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F,
                context.getResources().getColor(R.color.white));

        pointTriangleIcon.setImageResource(R.drawable.cashier_icon_un_selected_triangle);

        pointTitleText.setText(context.getResources().getString(R.string.cashier_member_point));
        pointTitleText.setTextColor(context.getResources().getColor(R.color.color_61616A));

        totalPointText.setText(userPointValue + " 积分");

        usedPointText.setTextColor(context.getResources().getColor(R.color.color_61616A));
        usedPointText.setText("已使用 " + usedPointValue + " 积分");

        usedPointDiscountText.setTextColor(context.getResources().getColor(R.color.color_61616A));
        usedPointDiscountText.setText("抵扣 " + usedPointDiscountValue + " 元");

        totalPointText.setVisibility(View.VISIBLE);
        usedPointDiscountText.setVisibility(View.VISIBLE);
        pointState = 2;
    }

    /**
     * Chosen look: blue border on a light blue fill, selected icon, and blue used and discount
     * lines; sets state 3.
     */
    public void showPointSelected() {
        DrawableUtils.setStrokedRoundedBackground(pointInfoLayout, 1, context.getResources().getColor(R.color.color_2589ff), 5.0F,
                context.getResources().getColor(R.color.cashier_color_e9f3ff));

        pointTriangleIcon.setImageResource(R.drawable.cashier_icon_selected_triangle);

        pointTitleText.setText(context.getResources().getString(R.string.cashier_member_point));
        pointTitleText.setTextColor(context.getResources().getColor(R.color.color_61616A));

        totalPointText.setText(userPointValue + " 积分");

        usedPointText.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        usedPointText.setText("已使用 " + usedPointValue + " 积分");

        usedPointDiscountText.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        usedPointDiscountText.setText("抵扣 " + usedPointDiscountValue + " 元");

        totalPointText.setVisibility(View.VISIBLE);
        usedPointDiscountText.setVisibility(View.VISIBLE);


        pointState = 3;
    }

    /**
     * Balance not chosen; the total has no space before 元, unlike the used line, giving for
     * example "88.00元" and "已使用 10.00 元".
     */
    public void showBalanceNormal() {
        DrawableUtils.setStrokedRoundedBackground(balanceInfoLayout, 1, context.getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F,
                context.getResources().getColor(R.color.white));

        balanceTriangleIcon.setImageResource(R.drawable.cashier_icon_un_selected_triangle);

        balanceTitleText.setText(context.getResources().getString(R.string.cashier_member_balance));
        balanceTitleText.setTextColor(context.getResources().getColor(R.color.color_61616A));

        totalBalanceText.setText(userBalanceValue + "元");

        usedBalanceText.setText("已使用 " + usedBalanceValue + " 元");
        usedBalanceText.setTextColor(context.getResources().getColor(R.color.color_61616A));

        totalBalanceText.setVisibility(View.VISIBLE);

        balanceState = 2;
    }

    /**
     * Balance chosen look, matching showPointSelected, and sets state 3.
     */
    public void showBalanceSelected() {
        DrawableUtils.setStrokedRoundedBackground(balanceInfoLayout, 1, context.getResources().getColor(R.color.color_2589ff), 5.0F,
                context.getResources().getColor(R.color.cashier_color_e9f3ff));

        balanceTriangleIcon.setImageResource(R.drawable.cashier_icon_selected_triangle);

        balanceTitleText.setText(context.getResources().getString(R.string.cashier_member_balance));
        balanceTitleText.setTextColor(context.getResources().getColor(R.color.color_61616A));

        totalBalanceText.setText(userBalanceValue + "元");

        usedBalanceText.setText("已使用 " + usedBalanceValue + " 元");
        usedBalanceText.setTextColor(context.getResources().getColor(R.color.color_2589ff));

        totalBalanceText.setVisibility(View.VISIBLE);

        balanceState = 3;
    }

    /**
     * 切换选中状态
     */
    public void toggleSelection() {
        // The first call after construction only clears the flag and changes nothing. Each later
        // call flips the state of the panel tapped last, without redrawing.
        if (isInitialState) {
            isInitialState = false;
            return;
        }

        if (isPointSelected) {
            togglePointSelected();
        } else {
            toggleBalanceSelected();
        }
    }

    /**
     * When false, taps on both panels are ignored and their states and views stay untouched.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Any state other than 3, including 1, becomes 3; only the click handlers guard against
     * flipping an unusable panel.
     */
    private void togglePointSelected() {
        if (pointState == 3) {
            pointState = 2;
        } else {
            pointState = 3;
        }
    }

    private void toggleBalanceSelected() {
        if (balanceState == 3) {
            balanceState = 2;
        } else {
            balanceState = 3;
        }
    }

    /*-------------------点击事件----------------------*/
    private OnMemberAndPointClickListener clickListener;

    /**
     * Sets the single listener that receives onSelectionChanged after an accepted tap; a later
     * call replaces it.
     */
    public void setOnMemberAndPointClickListener(OnMemberAndPointClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Fired after a tap flips a panel's state; the panels change look only when updateFromOrder
     * runs next.
     */
    public interface OnMemberAndPointClickListener {
        void onSelectionChanged();
    }
}
