package com.wellatra.cashier.billing.model;

import com.wellatra.cashier.billing.contract.ScanQRCodeReceivablesContract;

/**
 * model
 */
public class ScanQRCodeReceivablesModel extends ScanQRCodeReceivablesContract.Model {
}
