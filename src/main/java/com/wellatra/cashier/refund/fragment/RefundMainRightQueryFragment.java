/*
 * Entry panel of the refund screen: it looks up an order and hands it to the matching operation
 * panel. The order number can be typed on the keypad, scanned, or passed in the arguments; these
 * go through queryNotesDetail to the notes-detail presenter, whose result returns in
 * onNotesDetailLoaded. A scan screen can also broadcast a ready-made detail straight into that
 * method. The detail is shown on the left panel and decides which operation fragment replaces this
 * one on the right. The receiver lives from onCreate to onDestroy, while the view setup runs in
 * onViewCreated before any argument query.
 */
package com.wellatra.cashier.refund.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierKeyboardBaseFragment;
import com.wellatra.cashier.notes.contract.CashierNotesDetailContract;
import com.wellatra.cashier.notes.presenter.CashierNotesDetailPresenter;
import com.wellatra.cashier.notes.utils.NotesIntentUtil;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.utils.RefundIntentUtil;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@PresenterInject(CashierNotesDetailPresenter.class)
public class RefundMainRightQueryFragment extends CashierKeyboardBaseFragment implements CashierNotesDetailContract.View {
    public static final String QUERY_FRAGMENT_TAG = RefundMainRightQueryFragment.class.getCanonicalName();

    public TextView queryTipsText;
    public BroadcastReceiverHelper broadcastHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_main_right_query;
    }

    public final void initView(View view) {
        queryTipsText = (TextView) view.findViewById(R.id.tv_refund_query_tips);
        // buildQueryTips reads this view's current text, so the view must be bound first.
        queryTipsText.setText(buildQueryTips());
        // Without LinkMovementMethod the clickable span in the tips would not receive clicks.
        queryTipsText.setMovementMethod(LinkMovementMethod.getInstance());

        addListener();
    }

    public final void addListener() {
    }

    @Override
    public void onKeyboardOperation(String keyboardNum) {
        // Empty input shows a toast and sends no query; the scan path below follows the same rule.
        if (StringUtils.isEmpty(keyboardNum)) {
            showToast("请输入正确的订单编号");
            return;
        }

        queryNotesDetail(keyboardNum);
    }

    @Override
    public void onScanCodeResult(String scanNum) {
        if (StringUtils.isEmpty(scanNum)) {
            showToast("请扫描正确的小票条码");
            return;
        }

        queryNotesDetail(scanNum);
    }

    //数据查询处理
    public final void queryFromArguments() {
        if (getArguments() != null && getArguments().containsKey("intent.key.orderNo")) {
            // The order number is stored as a long and sent to the presenter as its decimal
            // string. The 0 default is never reached because containsKey was checked first.
            long orderNo = getArguments().getLong("intent.key.orderNo", 0L);
            queryNotesDetail(String.valueOf(orderNo));
        }
    }

    public final void queryNotesDetail(String orderNo) {
        ((CashierNotesDetailPresenter) presenter).loadDetail(true, orderNo);
    }

    @Override
    public void onNotesDetailLoaded(CashierNotesDetailVO dto) {
        // A result arriving after the activity started finishing or was destroyed is dropped.
        if (scanActivity.isFinishing() || scanActivity.isDestroyed()) {
            return;
        }

        //左侧面板相应变化
        ((RefundMainLeftFragment) scanActivity.getLeftFragment()).showOrderDetail(dto);

        Bundle bundle = new Bundle();
        // The detail travels to the next panel under this key.
        bundle.putSerializable("bundle.key.refund.details", dto);
        // Consume or recharge orders open the consume panel; every other order opens the goods
        // panel.
        if (dto.isConsumeOrRechargeOrder()) {
            scanActivity.pushRightFragment(RefundMainRightOperConsumeFragment.CONSUME_FRAGMENT_TAG, bundle, true);
        } else {
            scanActivity.pushRightFragment(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG, bundle, true);
        }
    }

    //构建拼接文字
    public final SpannableStringBuilder buildQueryTips() {
        List<String> keyTexts = new ArrayList<>();
        keyTexts.add("收银记录");
        // The tips text is turned into a spannable in which the single phrase from keyTexts is
        // clickable and coloured. A click on it opens the notes activity, and position is not
        // used.
        return SpannableStringBuilderUtils.buildClickableSpan(queryTipsText.getText().toString(), keyTexts, R.color.color_2589ff, new SpannableStringBuilderUtils.OnClickableSpanListener() {
            @Override
            public void onSpanClick(int position) {
                //前往收银记录
                NotesIntentUtil.startNotesActivity(activity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivScan) {
            // Scanning only opens when the host is RefundMainActivity, whose left content width is
            // passed to the scan screen.
            if (activity instanceof RefundMainActivity) {
                RefundIntentUtil.openRefundOrderScan(activity, ((RefundMainActivity) activity).getLeftContentWidth());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastHelper = BroadcastReceiverHelper.withContext(activity);
        broadcastHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("refund_action_scan_code".equals(intent.getAction())) {
                    // The scan screen delivers the already loaded detail as a serializable extra,
                    // so no presenter query is needed on this path.
                    CashierNotesDetailVO dto = (CashierNotesDetailVO) intent.getSerializableExtra("intent_scan_refund_vo");
                    onNotesDetailLoaded(dto);
                }
            }
        });

        broadcastHelper.register(new String[]{"refund_action_scan_code"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastHelper.unregister();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        updateScanCallback(true);

        initView(root);
        // Runs after initView so that any argument-driven result finds the views already bound.
        queryFromArguments();
    }
}
