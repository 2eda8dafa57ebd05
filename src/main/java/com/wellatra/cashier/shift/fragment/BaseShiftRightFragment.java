/*
 * Shared right-hand pane that shows one shift's totals, used for the current shift and for past
 * records. Subclasses call initView to find the views, set up two-column grids and apply fonts.
 * They then call bindDetails to fill the views from a ShiftDetailsVO, which is kept in
 * shiftDetails for later use. The remark is written through bindRemark so that subclasses can
 * update it on its own. The host is also kept as a CashierBaseActivity when it is one.
 */
package com.wellatra.cashier.shift.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.shift.itemview.ShiftReceiveChannelViewItem;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

/**
 * <pre>
 * 描述：右侧基类
 * 主要复用带接班与交接班记录右侧
 * </pre>
 */
public abstract class BaseShiftRightFragment<P extends AbsBasePresenter> extends MvpBaseFragment<P> {
    public static final String TAG = BaseShiftRightFragment.class.getCanonicalName();
    public TextView cashAmountView;//现金实收
    public TextView remarkView;//交接班备注
    public TextView receivablesView;//总应收
    public TextView orderAmountView;//总笔数
    public RecyclerView receiveChannelList;//收款渠道详情
    public TextView refundAmountView;//退款金额
    public TextView refundOrderNumView;//退款笔数
    public RecyclerView refundChannelList;//退款渠道明细
    public TextView writeOffAmountView;//拆单折扣金额
    public TextView writeOffOrderNumView;//拆单折扣笔数

    public ShiftDetailsVO shiftDetails;
    public CashierBaseActivity cashierActivity;
    /**
     * Passed to each channel item view when the channel lists are built; a change only affects
     * lists bound afterwards.
     */
    public boolean editable;//是否可以编辑

    public final void bindFontStyles() {
        FontStyleUtils.applyDinBoldFont(cashAmountView);//现金实收 字体样式
        FontStyleUtils.applyDinBoldFont(receivablesView);//总应收 字体样式
        FontStyleUtils.applyDinBoldFont(orderAmountView);//总笔数 字体样式
        FontStyleUtils.applyDinBoldFont(refundAmountView);//订单退款： 退款金额 字体样式
        FontStyleUtils.applyDinBoldFont(refundOrderNumView);//订单退款： 退款笔数 字体样式
        FontStyleUtils.applyDinBoldFont(writeOffAmountView);//拆单折扣： 退款金额 字体样式
        FontStyleUtils.applyDinBoldFont(writeOffOrderNumView);//拆单折扣： 退款笔数 字体样式
    }

    /**
     * Expects initView to have run and getCashAmount to be non-null, since it is compared with
     * zero.
     */
    public void bindDetails(ShiftDetailsVO shiftDetailsVO) {
        this.shiftDetails = shiftDetailsVO;
        int res = R.string.cashier_shift_details_cash;
        String moneyFlag = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        String sign = "";
        // The cash amount is formatted from its absolute value, with a minus sign put in front of
        // the whole string. For -12.50 the view shows "-" followed by the formatted text for
        // 12.50, and unlike the other amounts it does not go through round2.
        if (shiftDetailsVO.getCashAmount().compareTo(BigDecimal.ZERO) < 0) {
            sign = "-";
        }
        cashAmountView.setText(sign + activity.getString(res, moneyFlag, shiftDetailsVO.getCashAmount().abs()));
        // The other money fields go through round2 and reuse the same format string as the cash
        // amount.
        receivablesView.setText(activity.getString(res, moneyFlag, BigDecimalUtils.round2(shiftDetailsVO.getPaymentAmount()).toString()));
        orderAmountView.setText(String.valueOf(shiftDetailsVO.getOrderNum()));
        refundAmountView.setText(activity.getString(res, moneyFlag, BigDecimalUtils.round2(shiftDetailsVO.getRightsAmount()).toString()));
        refundOrderNumView.setText(String.valueOf(shiftDetailsVO.getRightsNum()));
        writeOffAmountView.setText(activity.getString(res, moneyFlag, BigDecimalUtils.round2(shiftDetailsVO.getWriteOffAmount()).toString()));
        writeOffOrderNumView.setText(String.valueOf(shiftDetailsVO.getWriteOffNum()));
        bindRemark(shiftDetailsVO.getRemark());//绑定备注
        // An adapter is built only when its channel list has entries; for a null or empty list,
        // the RecyclerView keeps whatever adapter an earlier bind gave it.
        if (shiftDetailsVO.getCollectionChannelList() != null && !shiftDetailsVO.getCollectionChannelList().isEmpty()) {
            //收款渠道详情
            OneTypeAdapter adapter1 = new OneTypeAdapter<>();
            adapter1.setViewItem(new ShiftReceiveChannelViewItem(true, editable));//数据项的 itemView
            adapter1.getData().addAll(shiftDetailsVO.getCollectionChannelList());
            receiveChannelList.setAdapter(adapter1);
        }

        if (shiftDetailsVO.getRightsChannelList() != null && !shiftDetailsVO.getRightsChannelList().isEmpty()) {
            //退款渠道明细
            OneTypeAdapter adapter2 = new OneTypeAdapter<>();
            adapter2.setViewItem(new ShiftReceiveChannelViewItem(false, editable));//数据项的 itemView
            adapter2.getData().addAll(shiftDetailsVO.getRightsChannelList());
            refundChannelList.setAdapter(adapter2);
        }
    }

    /**
     * With a remark, the hint is cleared and the text is shown; with null or empty input, the hint
     * asking for a remark comes back and the text is set to what was given.
     */
    public void bindRemark(String remark) {
        if (StringUtils.isNotEmpty(remark)) {
            remarkView.setHint("");
        } else {
            remarkView.setHint(R.string.cashier_shift_details_input_remark);
        }
        remarkView.setText(remark);
    }

    public void initView(View view) {
        cashAmountView = (TextView) view.findViewById(R.id.tv_cash_amount);//现金实收
        remarkView = (TextView) view.findViewById(R.id.tv_shift_remark);//交接班备注
        receivablesView = (TextView) view.findViewById(R.id.tv_receivables_amount);//总应收
        orderAmountView = (TextView) view.findViewById(R.id.tv_order_amount);//总笔数
        receiveChannelList = (RecyclerView) view.findViewById(R.id.rv_receive_details);//收款渠道详情
        receiveChannelList.setLayoutManager(new GridLayoutManager(activity, 2));//两列
        receiveChannelList.setNestedScrollingEnabled(false);

        refundAmountView = (TextView) findViewById(R.id.tv_refund_amount);//退款金额
        refundOrderNumView = (TextView) findViewById(R.id.tv_refund_order_num);//退款笔数
        refundChannelList = (RecyclerView) findViewById(R.id.rv_refund_details);//退款渠道明细
        refundChannelList.setLayoutManager(new GridLayoutManager(activity, 2));//两列
        refundChannelList.setNestedScrollingEnabled(false);
        writeOffAmountView = (TextView) findViewById(R.id.tv_write_off_amount);//拆单折扣金额
        writeOffOrderNumView = (TextView) findViewById(R.id.tv_write_off_order_num);//拆单折扣笔数
        // Fonts are applied last because this needs every amount and count view to be found
        // already.
        bindFontStyles();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // cashierActivity stays null when the host is some other activity; the printing in
        // ShiftMainRightFragment passes this field on.
        if (activity instanceof CashierBaseActivity) {
            cashierActivity = (CashierBaseActivity) activity;
        }
    }
}
