/*
 * Declares the data-binding holder for the consumption fragment: nine views taken from the layout,
 * one of them a decimal keyboard, and two bindable variables, the ConsumeViewModel and the
 * fragment's listener handler. The constructor passes the binding component, root and local field
 * count to ViewDataBinding and stores the views. The variables are set through the abstract
 * setters, which a concrete subclass implements.
 */
package com.wellatra.cashier.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.billing.fragment.ConsumeFragment;
import com.wellatra.cashier.billing.vm.ConsumeViewModel;
import com.wellatra.cashier.widget.keyboard.CashierDecimalKeyboardView;

public abstract class CashierFragmentConsumptionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxFirst;

  @NonNull
  public final CheckBox checkBoxSecond;

  @NonNull
  public final EditText editTextFirst;

  @NonNull
  public final EditText editTextSecond;

  @NonNull
  public final CashierDecimalKeyboardView keyboardView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  @Bindable
  public ConsumeViewModel viewModel;

  @Bindable
  public ConsumeFragment.OnListenerHandler listenerHandler;

  public CashierFragmentConsumptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBoxFirst, CheckBox checkBoxSecond,
      EditText editTextFirst, EditText editTextSecond, CashierDecimalKeyboardView keyboardView,
      RelativeLayout containerLayout, TextView textViewFirst, TextView textViewSecond,
      TextView textViewThird) {
    // _localFieldCount tells ViewDataBinding how many local observable fields to keep listener
    // slots for, so it must match what the concrete subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxFirst = checkBoxFirst;
    this.checkBoxSecond = checkBoxSecond;
    this.editTextFirst = editTextFirst;
    this.editTextSecond = editTextSecond;
    this.keyboardView = keyboardView;
    this.containerLayout = containerLayout;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
  }

  public abstract void setViewModel(@Nullable ConsumeViewModel viewModel);

  public abstract void setListenerHandler(@Nullable ConsumeFragment.OnListenerHandler listenerHandler);
}
