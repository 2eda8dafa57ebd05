/*
 * Empty interface used as the bound for the callback type parameter of the connect activity and
 * fragment bases.
 */
package com.wellatra.cashier.base;

public interface CashierBasicConnectCallback {

}
