/*
 * Scans a receipt barcode and asks the presenter for that receipt's details. Once they load, it
 * sends them out by local broadcast and closes. An empty scan shows a toast and keeps the screen
 * open, and any receiver must listen for the action string declared here.
 */
package com.wellatra.cashier.refund.activity;

import android.content.Intent;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.notes.contract.CashierNotesDetailContract;
import com.wellatra.cashier.notes.presenter.CashierNotesDetailPresenter;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

@PresenterInject(CashierNotesDetailPresenter.class)
public class RefundOrderScanActivity extends BaseScanQRCodeActivity<CashierNotesDetailPresenter> implements CashierNotesDetailContract.View {

    @Override
    public void onScanResult(String code) {
        super.onScanResult(code);
        // An empty or null code never reaches the presenter.
        if(StringUtils.isEmpty(code)){
            ToastUtils.show(this,"请扫描正确的小票条码");
        }else{
            queryNotesDetail(code);
        }
    }
    /**
     * Action of the local broadcast that carries the loaded receipt; a receiver must register this
     * exact string.
     */
    private static final String REFUND_ACTION_SCAN_CODE = "refund_action_scan_code";

    public final void queryNotesDetail(String code){
        // The first argument is passed as true, and the result comes back through
        // onNotesDetailLoaded.
        presenter.loadDetail(true,code);
    }

    @Override
    public void onNotesDetailLoaded(CashierNotesDetailVO notesDetailVO) {
        // The receipt goes out under the extra key intent_scan_refund_vo.
        Intent intent = new Intent(REFUND_ACTION_SCAN_CODE).putExtra("intent_scan_refund_vo",notesDetailVO);
        BroadcastReceiverHelper.sendLocalBroadcast(this,intent);
        // The activity is closed only after the broadcast has been sent.
        finish();
    }

    @Override
    public String getScanPrompt() {
        return "请扫描小票条码";
    }
}
