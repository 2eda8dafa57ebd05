/*
 * Base screen shown after a payment succeeds, showing a tips text, a key/value data area, and two
 * bottom buttons. initViews fills the texts from overridable resource ids and reads the
 * OrderFinishInfoReqVO passed through launchWithActivity. initData2 asks the presenter for finish
 * info. The presenter answers through showOrderFinish, which prints a ticket when automatic
 * printing is on. The left button enables manual printing and prints. printTicket selects the
 * ticket type from the concrete subclass.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.vo.PrintTicketOrderReqVO;
import com.wellatra.cashier.customer.contract.ReceivablesSuccessContract;
import com.wellatra.cashier.customer.fragment.RechargeSuccessFragment;
import com.wellatra.cashier.customer.presenter.ReceivablesSuccessPresenter;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;
import com.wellatra.cashier.customer.vo.recharge.req.OrderFinishInfoReqVO;
import com.wellatra.cashier.customer.widget.KeyValueContainerLay;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.common.utils.LogUtils;

import java.util.List;

/**
 * 收款成功页面基类
 */
public class BaseReceivablesSucFragment extends CashierBaseFragment<ReceivablesSuccessPresenter> implements ReceivablesSuccessContract.View {

    public final String TAG = BaseReceivablesSucFragment.class.getSimpleName();
    public TextView succTipsView;
    public KeyValueContainerLay keyValueContainer;
    public TextView bottomRightView;

    public OrderFinishInfoReqVO orderFinishInfo;

    /**
     * The request is stored under the same bundle key that parseArguments reads back.
     */
    public static void launchWithActivity(CashierBaseActivity activity, String tag, OrderFinishInfoReqVO orderFinishInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.order_finish_info_req_vo", orderFinishInfo);
        activity.openRightFragmentAndHideMask(tag, bundle, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_receivables_success;
    }

    @Override
    public void onViewClick(View v) {
        // Manual printing is enabled on the shared ticket setting before printing, so this print
        // is not skipped in non-manual modes.
        if (R.id.tv_bottom_left == v.getId()) {
            //手动打印
            TicketSettingManager.getInstance().getTicketSetting().enableManualPrint();
            printTicket();
        }
    }

    /**
     * 获取收款成功的文本值
     *
     * @return 资源ID
     */
    public int getSuccessTipsResId() {
        // Subclasses override this and getBottomRightTextResId to change the screen's texts.
        return R.string.cashier_complete_receivables;
    }

    /**
     * 右下角按钮的文字
     */
    public int getBottomRightTextResId() {
        return R.string.cashier_continue_cashier;
    }

    /**
     * 收款成功
     */
    @Override
    public void showOrderFinish(OrderFinishInfoVO orderFinishInfoVO) {
        //设置为自动打印时直接打印票据
        if (TicketSettingManager.getInstance().getTicketSetting().isAutomaticPrint()) {
            printTicket();
        }
    }

    @Override
    public void initViews() {
        succTipsView = (TextView) findViewById(R.id.tv_succ_tips);
        // setText receives the resource id, so the string is resolved from resources.
        succTipsView.setText(getSuccessTipsResId());

        keyValueContainer = (KeyValueContainerLay) findViewById(R.id.lay_key_value_container);//数据区域容器

        bottomRightView = (TextView) findViewById(R.id.tv_bottom_right);
        bottomRightView.setText(getBottomRightTextResId());

        // This sets orderFinishInfo, which initData2 and printTicket both use.
        parseArguments();
    }

    @Override
    public void initData2() {
        //查询收款完成信息
        presenter.queryOrderFinishInfo(orderFinishInfo);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_bottom_left).setOnClickListener(this);
        findViewById(R.id.tv_bottom_right).setOnClickListener(this);
    }

    public final void parseArguments() {
        // Without arguments, the screen logs, asks the activity to show the fragment tagged TAG,
        // and leaves orderFinishInfo null.
        if (getArguments() == null || getArguments().get("bundle.key.order_finish_info_req_vo") == null) {
            LogUtils.log(TAG, "argments is null");
            activity2.showRightFragment(TAG, true);
            return;
        }

        orderFinishInfo = (OrderFinishInfoReqVO) getArguments().getSerializable("bundle.key.order_finish_info_req_vo");
    }

    public final void printTicket() {
        // Goods tickets are the default. ReceivablesCompleteFragment switches to consume tickets
        // only in consume mode, and RechargeSuccessFragment switches to recharge tickets.
        int ticketType = TicketTypeEnum.GOODS.getValue();
        if (this instanceof ReceivablesCompleteFragment && OrderTypeBizConvertor.getInstance().isConsumeMode()) {
            ticketType = TicketTypeEnum.CONSUME.getValue();
        } else if (this instanceof RechargeSuccessFragment) {
            ticketType = TicketTypeEnum.RECHARGE.getValue();
        }
        // The print request identifies the order by its parent order number.
        PrintTicketOrderReqVO reqVO = new PrintTicketOrderReqVO(orderFinishInfo.getParentOrderNo());
        CashierPrintHelper.getInstance().print(activity2, ticketType, reqVO);
    }

    public final void updateKeyValues(List<WrapKeyValue> wrapKeyValues) {
        // Rendering of the key/value rows is left to the container view.
        keyValueContainer.updateViewContent(wrapKeyValues);
    }
}
