/*
 * Binds a layout whose root is itself a CheckBox, so the binding holds only that view. inflate
 * inflates R.layout.cashier_item_checkbox detached, adds it to the parent on request, and passes
 * it to bind. bind casts the root and performs no child lookups.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierItemCheckboxBinding implements ViewBinding {
  @NonNull
  public final CheckBox rootView;

  public CashierItemCheckboxBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant takes a parent. attachToRoot stays false so the CheckBox itself is
   * returned, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static CashierItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cashier_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierItemCheckboxBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView". A
    // non-CheckBox root fails later, at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CashierItemCheckboxBinding((CheckBox) rootView);
  }
}
