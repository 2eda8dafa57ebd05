/*
 * Turns each scanned code into a goods query and reacts to what comes back. onScanResult wraps the
 * code in ParamsScanContent, and loadGoodsByParams asks the presenter for the first page of up to
 * 30 matches, passing the scan code along. The presenter then calls onGoodsListLoaded or
 * showMessage. A single match goes straight to SKU loading through GoodsSkuHelper, several matches
 * open a pick-list dialog, and an empty or null result does nothing. Both callbacks schedule
 * rightDialogHelper to hide itself.
 */
package com.wellatra.cashier.billing.activity;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.common.goodsparamsadder.GoodsSearchFilterParams;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsScanContent;
import com.wellatra.cashier.billing.contract.GoodsListContract;
import com.wellatra.cashier.billing.presenter.GoodsListPresenter;
import com.wellatra.cashier.billing.utils.BillingDialogUtils;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.ParamsHelper;

import java.util.ArrayList;

@PresenterInject(GoodsListPresenter.class)
public class GoodsScanActivity extends BaseScanQRCodeActivity<GoodsListPresenter> implements GoodsListContract.View {
    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(CharSequence message) {
        super.showToast2(message);
        rightDialogHelper.scheduleAutoHide();
    }

    @Override
    public void onGoodsListLoaded(BaseListVO<BillGoodsVO> data, String scanCode) {
        rightDialogHelper.scheduleAutoHide();
        if(data != null && data.pageList != null && data.pageList.size() != 0) {
            // The left layout width comes from the launching intent and is 0 when the caller did
            // not supply it. It is only forwarded to the SKU helper or the dialog.
            int leftLayWidth = getIntent().getIntExtra("intent.key.cashier.leftLayWidth", 0);
            // Exactly one hit skips the chooser; two or more hits go to the dialog.
            if(data.pageList.size() == 1) {
                GoodsSkuHelper.create(this).loadSkuByCode(data.pageList.get(0), leftLayWidth, scanCode);
            } else {
                BillingDialogUtils.showGoodsListScanDialog(this, (ArrayList<BillGoodsVO>)data.pageList, leftLayWidth, scanCode);
            }
        }
    }

    @Override
    public void onLoadMore(BaseListVO<BillGoodsVO> data) {

    }

    @Override
    public String getScanPrompt() {
        return "请扫描商品条码";
    }

    @Override
    public void onScanResult(String scanResult) {
        super.onScanResult(scanResult);
        ParamsScanContent searchFilterParams = new ParamsScanContent(scanResult);
        loadGoodsByParams(searchFilterParams);
    }

    public void loadGoodsByParams(GoodsSearchFilterParams searchFilterParams) {
        // Only a ParamsScanContent carries a scan code, so any other filter type sends a null key
        // to the presenter.
        String scanKey = searchFilterParams != null && searchFilterParams instanceof ParamsScanContent ? ((ParamsScanContent) searchFilterParams).scanCode : null;
        ParamsHelper paramsHelper = CashierParamsHelper.create();
        // The query always starts at page 1 with 30 items per page, which is the list
        // onGoodsListLoaded then inspects.
        paramsHelper.put("pageSize", 30);
        paramsHelper.put("pageIndex", 1);
        paramsHelper.put("queryParameter", searchFilterParams.getParams());
        presenter.loadGoodsList(paramsHelper.build(), true, scanKey);
    }
}
