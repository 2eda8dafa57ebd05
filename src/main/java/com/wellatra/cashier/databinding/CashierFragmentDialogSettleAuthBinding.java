/*
 * Abstract data-binding base that exposes one bound TextView and three @Bindable variables: a
 * SettleAuthViewModel, a View.OnClickListener and a SettleAuthDlgFragment.OnClickHandler. The
 * setters are abstract, so a concrete subclass decides how each assignment reaches the views. The
 * constructor passes the binding component, root and local field count through to ViewDataBinding.
 */
package com.wellatra.cashier.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment;
import com.wellatra.cashier.billing.vm.SettleAuthViewModel;

public abstract class CashierFragmentDialogSettleAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageView;

  @Bindable
  public SettleAuthViewModel viewModel;

  @Bindable
  public View.OnClickListener clickListener;

  @Bindable
  public SettleAuthDlgFragment.OnClickHandler clickHandler;

  public CashierFragmentDialogSettleAuthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
  }

  public abstract void setViewModel(@Nullable SettleAuthViewModel viewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setClickHandler(@Nullable SettleAuthDlgFragment.OnClickHandler clickHandler);
}
