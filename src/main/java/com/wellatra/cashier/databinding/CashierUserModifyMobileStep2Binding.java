/*
 * Binding holding one RelativeLayout root; getRoot hands back whatever was last stored in the
 * public root field, with nothing else.
 */
package com.wellatra.cashier.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashierUserModifyMobileStep2Binding implements ViewBinding {
    @NonNull
    public RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
