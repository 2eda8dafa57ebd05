/*
 * Presenter for the example contract, adding nothing to ExampleContract.Presenter.
 */
package com.wellatra.cashier.example.presenter;

import com.wellatra.cashier.example.contract.ExampleContract;

public class ExamplePresenter extends ExampleContract.Presenter {
}
