/*
 * Wraps a RelativeLayout root as a ViewBinding; getRoot returns whatever rootView currently holds,
 * which starts as null.
 */
package com.wellatra.cashier.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashierBillDialogGiftItemBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
