/*
 * Holds typed references to the views of R.layout.cashier_fragment_dialog_cus_customer_scan: a QR
 * code ImageView and two TextViews under a LinearLayout root. inflate creates the view and passes
 * it to bind. bind looks up the three children in order and throws a NullPointerException naming
 * the first missing ID, so any instance it returns is complete.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentDialogCusCustomerScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSwitchQrcode;

  public CashierFragmentDialogCusCustomerScanBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivQrCode, @NonNull TextView tvCancel, @NonNull TextView tvSwitchQrcode) {
    this.root = root;
    this.ivQrCode = ivQrCode;
    this.tvCancel = tvCancel;
    this.tvSwitchQrcode = tvSwitchQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerScanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerScanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that root is the new view and not the parent; addView then
    // attaches it on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_cus_customer_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerScanBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // A break leaves id at the ID whose lookup returned null, and the resource name of that ID
    // becomes the exception message.
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_switch_qrcode;
      TextView tvSwitchQrcode = rootView.findViewById(id);
      if (tvSwitchQrcode == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a layout whose top view is not a
      // LinearLayout makes the cast throw ClassCastException.
      return new CashierFragmentDialogCusCustomerScanBinding((LinearLayout) rootView, ivQrCode,
          tvCancel, tvSwitchQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
