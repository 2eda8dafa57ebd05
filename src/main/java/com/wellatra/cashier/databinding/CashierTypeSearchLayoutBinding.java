/*
 * Wraps a LinearLayout as this view binding's root; getRoot returns whatever the public root field
 * currently holds, with no other logic.
 */
package com.wellatra.cashier.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashierTypeSearchLayoutBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
