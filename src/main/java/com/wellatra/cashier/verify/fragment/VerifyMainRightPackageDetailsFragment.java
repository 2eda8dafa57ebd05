/*
 * Shows one package write-off order that arrives through the fragment arguments, lists its items
 * and lets the cashier confirm the write-off. initViews reads the serialized order first, then
 * sets up the list, and bindOrder works out the unpaid state, sets the button label and refills
 * the shared item list. A button tap picks a confirmation message from the order state. Confirming
 * builds a request from the order number and the self-pickup IDs and sends it through the
 * presenter. A successful result pushes the success screen into the right pane.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.databinding.CashierFragmentVerifyMainRightOrderDetailsBinding;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.cashier.verify.adapter.WriteOffOrderDetailsQueryAdapter;
import com.wellatra.cashier.verify.contract.VerifyMainRightPackageDetailsContract;
import com.wellatra.cashier.verify.presenter.VerifyMainRightPackageDetailsPresenter;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;
import com.wellatra.cashier.verify.vo.req.ReqWriteOffPackageVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 套餐核销详情
 */
@PresenterInject(VerifyMainRightPackageDetailsPresenter.class)
public class VerifyMainRightPackageDetailsFragment extends CashierBaseFragment<VerifyMainRightPackageDetailsPresenter> implements VerifyMainRightPackageDetailsContract.View {
    public static final String CLASS_NAME = VerifyMainRightPackageDetailsFragment.class.getCanonicalName();
    /**
     * Set in getLayoutResIdView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public CashierFragmentVerifyMainRightOrderDetailsBinding binding;
    //适配器
    public WriteOffOrderDetailsQueryAdapter adapter;
    /**
     * Holds the order read from the arguments; the methods below cast it to BaseOrderInfoVO or
     * WriteOffPackageVO, so it must be one of those.
     */
    public BaseVO detailVO;
    //list
    public List<CashierDetailItemVO> itemList = new ArrayList<>();

    @Override
    public void initViews() {
        // Must run before initViews4, because bindOrder at the end of initViews4 casts detailVO.
        loadArguments();
        initViews4();
    }

    @Override
    public void initListeners() {
        binding.tvVerify.setOnClickListener(this);
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentVerifyMainRightOrderDetailsBinding.inflate(activity2.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the helper that initViews4 attached to the root view.
        PortraitCollectionHelper.getInstance().release();
    }

    public final void loadArguments() {
        Bundle bundle = getArguments();
        // With no bundle or no key, detailVO stays null and the cast in bindOrder leaves a null
        // order.
        if (bundle != null && bundle.containsKey("bundle.key.verify.details")) {
            detailVO = (BaseVO) bundle.getSerializable("bundle.key.verify.details");
        }
    }

    public final void initViews4() {
        // 标题
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_verify_right_package_details);
        // 适配器
        adapter = new WriteOffOrderDetailsQueryAdapter(activity, itemList);
        // 列表
        PullListViewHelper helper = PullListViewHelper.create(activity).setupListWithDivider(binding.recyclerView, false);
        // The order is shown whole on one page, so pull-to-refresh, load-more and the no-more hint
        // are all turned off.
        helper.setPullRefreshEnabled(false);
        helper.setHasMore(false);
        helper.setLoadingMoreEnabled(false);
        helper.setHideNoMoreHint(true);
        helper.setAdapter(adapter);
        // 列表头部
        View headerView = activity.getLayoutInflater().inflate(R.layout.cashier_lay_inflator_15, null);
        binding.recyclerView.addHeaderView(headerView);
        // 画像埋点
        PortraitCollectionHelper.getInstance().attachEntryView((ViewGroup) getRootView(), 3);
        // 绑定数据
        bindOrder((BaseOrderInfoVO) detailVO);
    }

    public final boolean isUnpaid() {
        BaseOrderInfoVO order = (BaseOrderInfoVO) detailVO;
        // Unpaid means payment info exists, its status is 0 and the amount is above zero; for
        // example, status 0 with amount 0 counts as paid, and a null paymentInfo counts as paid.
        return null != order.paymentInfo && 0 == order.paymentInfo.paymentStatus && BigDecimalUtils.isGreater(order.getPaymentAmount(), BigDecimal.ZERO);
    }

    public final void bindOrder(BaseOrderInfoVO orderVO) {
        // Stores the order again so that isUnpaid and the click handler read the same object that
        // was bound.
        detailVO = orderVO;
        //更新“收款并核销”
        boolean unpaid = isUnpaid();
        updateVerifyButton(unpaid);
        // 画像埋点
        if (orderVO.buyerInfo != null) {
            PortraitCollectionHelper.getInstance().queryAbility(orderVO.buyerInfo.wid);
        }
        itemList.clear();
        // The item rows come from the package order's own conversion, so the order must be a
        // WriteOffPackageVO.
        itemList.addAll(((WriteOffPackageVO) orderVO).convert2ItemVO());
        adapter.notifyDataSetChanged();
    }

    public final void updateVerifyButton(boolean unpaid) {
        // Unpaid orders get the pay-and-verify label; every other order gets the plain verify
        // label.
        binding.tvVerify.setText(unpaid ? "收款并核销" : "核销");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.tv_verify == id) {
            final WriteOffPackageVO orderVO = (WriteOffPackageVO) detailVO;
            boolean enabled = true;
            // A package with no goods shows no dialog at all.
            if (orderVO.isEmptyGoods()) return;
            // 确认弹窗
            int message = R.string.cashier_verify_right_order_dlg_notice_verify;
            int positive = R.string.cashier_confirm;
            int negative = R.string.cashier_cancel;
            // Only the first matching branch applies, so an unpaid order always gets the
            // pay-and-verify message even when it is fully treated.
            if (isUnpaid()) {// 已下单，未付款
                message = R.string.cashier_verify_right_order_dlg_notice_verify_unpay;
                positive = R.string.cashier_verify_right_order_dlg_ok_verify_unpay;
            } else if (orderVO.isTreatedAll()) {
                message = R.string.cashier_verify_right_order_dlg_notice_treated_all;
                enabled = false;
            } else if (orderVO.isTreatingSame()) {
                message = R.string.cashier_verify_right_order_dlg_notice_treating_same;
                enabled = false;
            } else if (orderVO.isUntreatedSame()) {
                message = R.string.cashier_verify_right_order_dlg_notice_untreated_same;
            } else if (orderVO.isTreatedSame()) {
                message = R.string.cashier_verify_right_order_dlg_notice_treated_same;
            }
            // The listener needs a final copy because enabled is reassigned above.
            final boolean canSure = enabled;
            String cancel = enabled ? getString(negative) : "";
            CashierDialogUtil.showDialog(activity, getString(message), getString(positive), cancel,
                    new CashierDialogUtil.OnDialogSureClickListener() {
                        @Override
                        public void onSure() {
                            // Confirming an info-only dialog just closes it without sending a
                            // request.
                            if (!canSure) return;
                            requestWriteOff();
                        }
                    }, null, null, 380);
        }
    }

    public final void requestWriteOff() {
        final WriteOffPackageVO orderVO = (WriteOffPackageVO) detailVO;
        ReqWriteOffPackageVO packageVO = new ReqWriteOffPackageVO();
        List<ReqWriteOffPackageVO.OrderVO> packageList = new ArrayList<>();
        ReqWriteOffPackageVO.OrderVO packageItem = new ReqWriteOffPackageVO.OrderVO();
        packageItem.setOrderNo(orderVO.getOrderNo());
        List<Long> ids = new ArrayList<>();
        // A self-pickup ID list takes priority; for example [11, 12] is sent as is, while a null
        // list sends a one-item list holding selfPickupOrderId.
        if (null != orderVO.selfPickupOrderIdList) ids.addAll(orderVO.selfPickupOrderIdList);
        else ids.add(orderVO.selfPickupOrderId);
        packageItem.setSelfPickupOrderIdList(ids);
        packageList.add(packageItem);
        packageVO.setOrderList(packageList);
        // The presenter reports back through onVerifyResult.
        presenter.writeOffPackage(packageVO);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onVerifyResult(BoolSuccessVO result) {
        // A failed result leaves this screen as it is; success replaces the right pane with the
        // success fragment.
        if (result.isSuccess()) activity2.pushRightFragment(VerifyMainRightSuccFragment.CLASS_NAME, null, true);
    }
}
