/*
 * Holds the QR image view of the customer-display scan layout, rooted in a FrameLayout. Both
 * inflate overloads end in bind, which resolves the one required child. bind then builds an
 * immutable holder, or throws naming the missing view.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.wellatra.cashier.R;

/**
 * Views of cashier_presentation_customer_scan: the QR code the customer scans, on the customer display.
 */
public final class CashierPresentationCustomerScanBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The only child reference; bind never returns a holder without it.
   */
  @NonNull
  public final ImageView ivQrCode;

  public CashierPresentationCustomerScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivQrCode) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierPresentationCustomerScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierPresentationCustomerScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards and only when requested; that path requires a non-null parent.
    View root = inflater.inflate(R.layout.cashier_presentation_customer_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierPresentationCustomerScanBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the failure message can name it.
    int id;
    // The labelled block lets a failed lookup skip the constructor and reach the throw with id
    // still set.
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new CashierPresentationCustomerScanBinding((FrameLayout) rootView, ivQrCode);
    }
    // Converts the numeric ID into its resource name only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
