/*
 * Wraps a given LinearLayout as a ViewBinding root: the constructor stores it, and getRoot returns
 * that same instance.
 */
package com.wellatra.cashier.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashierItemActivityBenefitBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public CashierItemActivityBenefitBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
