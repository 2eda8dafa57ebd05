/*
 * Declares the data-binding base for the settle-auth layout, with a bindable view model field and
 * an abstract setter. A concrete subclass supplies the setter and the view updates.
 */
package com.wellatra.cashier.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.billing.vm.SettleAuthViewModel;

/**
 * Binding of cashier_presentation_settle_auth (the points/balance authorisation shown on the
 * customer display); its Impl holds the views.
 */
public abstract class CashierPresentationSettleAuthBinding extends ViewDataBinding {
  @Bindable
  public SettleAuthViewModel mViewModel;

  /**
   * All three arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the layout tracks.
   */
  public CashierPresentationSettleAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettleAuthViewModel viewModel);
}
