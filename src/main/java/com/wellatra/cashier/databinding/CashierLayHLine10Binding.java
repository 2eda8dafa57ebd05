/*
 * Wraps a layout whose root is its only view, so bind needs no child lookups and accepts the root
 * as a plain View of any type. inflate creates the tree detached and attaches it only on request.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

/**
 * View binding of R.layout.cashier_lay_h_line_10: a horizontal divider, usually included.
 */
public final class CashierLayHLine10Binding implements ViewBinding {
    @NonNull
    public final View rootView;

    public CashierLayHLine10Binding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierLayHLine10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true it must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.cashier_lay_h_line_10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierLayHLine10Binding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this check makes a null root fail
        // at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No cast is needed, because the field is typed as View.
        return new CashierLayHLine10Binding(rootView);
    }
}
