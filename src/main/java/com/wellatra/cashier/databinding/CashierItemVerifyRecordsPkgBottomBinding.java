/*
 * Wraps the inflated status row of one package in the write-off records so callers get its single
 * text view without looking it up again. inflate always creates the tree first and then passes the
 * root to bind. bind finds the one required child and stores it with the root in a holder whose
 * fields never change.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

/**
 * View binding of cashier_item_verify_records_pkg_bottom: the package status row under a package's
 * goods in the write-off records.
 */
public final class CashierItemVerifyRecordsPkgBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderStatus;

  public CashierItemVerifyRecordsPkgBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderStatus) {
    this.rootView = rootView;
    this.tvOrderStatus = tvOrderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierItemVerifyRecordsPkgBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; attaching happens on the next line, and
    // only when attachToParent is true. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cashier_item_verify_records_pkg_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierItemVerifyRecordsPkgBottomBinding bind(@NonNull View rootView) {
    TextView tvOrderStatus = rootView.findViewById(R.id.tvOrderStatus);
    if (tvOrderStatus == null) {
      // The message names the ID as fixed text, so no resource lookup is needed on failure.
      throw new NullPointerException("Missing required view with ID: tvOrderStatus");
    }
    // The cast requires the layout's top element to be a LinearLayout; any other root throws
    // ClassCastException here.
    return new CashierItemVerifyRecordsPkgBottomBinding((LinearLayout) rootView, tvOrderStatus);
  }
}
