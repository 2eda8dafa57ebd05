/*
 * Binds a layout whose root is a single TextView, so there are no child lookups. inflate inflates
 * R.layout.cashier_item_extra_info_item detached, adds it to the parent if requested, and passes
 * it to bind. bind rejects a null root and casts the rest.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierItemExtraInfoItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CashierItemExtraInfoItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierItemExtraInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the TextView root is returned. When attachToParent is true, it is added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.cashier_item_extra_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierItemExtraInfoItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with message "rootView". A root of any
    // non-TextView type throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CashierItemExtraInfoItemBinding((TextView) rootView);
  }
}
