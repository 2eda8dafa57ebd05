/*
 * Exposes a RelativeLayout root through ViewBinding; rootView is a mutable field, null until some
 * caller assigns it.
 */
package com.wellatra.cashier.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashierBillDialogGiftBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
