/*
 * Binds the QR-code receivables contract to a ScanQRCodeReceivablesModel and adds no behaviour of
 * its own.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.cashier.billing.contract.ScanQRCodeReceivablesContract;
import com.wellatra.cashier.billing.model.ScanQRCodeReceivablesModel;

public class ScanQRCodeReceivablesPresenter extends ScanQRCodeReceivablesContract.Presenter {
    public ScanQRCodeReceivablesPresenter() {
        model = new ScanQRCodeReceivablesModel();
    }
}
