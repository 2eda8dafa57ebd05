/*
 * Holds typed references to the six child views of
 * R.layout.cashier_fragment_dialog_cus_customer_recog, which are one ImageView and five TextViews
 * under a LinearLayout root. inflate builds the view tree and passes it to bind. bind finds each
 * child by ID, stops at the first one missing and throws a NullPointerException carrying that ID's
 * resource name. Because bind either returns a fully populated instance or throws, fields read
 * through an instance it returned are never null.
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

public final class CashierFragmentDialogCusCustomerRecogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivRecogStatus;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvReidentify;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusInterval;

  @NonNull
  public final TextView tvStatusMsg;

  /**
   * Stores the views without checks; build through bind unless every view is already known to be
   * non-null.
   */
  public CashierFragmentDialogCusCustomerRecogBinding(@NonNull LinearLayout root,
      @NonNull ImageView ivRecogStatus, @NonNull TextView tvCancel, @NonNull TextView tvReidentify,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusInterval, @NonNull TextView tvStatusMsg) {
    this.root = root;
    this.ivRecogStatus = ivRecogStatus;
    this.tvCancel = tvCancel;
    this.tvReidentify = tvReidentify;
    this.tvStatus = tvStatus;
    this.tvStatusInterval = tvStatusInterval;
    this.tvStatusMsg = tvStatusMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerRecogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerRecogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the new root; attaching, when
    // requested, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_cus_customer_recog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogCusCustomerRecogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // findViewById searches rootView and its descendants, and id is updated before each lookup so
    // that it names the lookup that failed.
    missingId: {
      id = R.id.iv_recog_status;
      ImageView ivRecogStatus = rootView.findViewById(id);
      if (ivRecogStatus == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_reidentify;
      TextView tvReidentify = rootView.findViewById(id);
      if (tvReidentify == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_interval;
      TextView tvStatusInterval = rootView.findViewById(id);
      if (tvStatusInterval == null) {
        break missingId;
      }

      id = R.id.tv_status_msg;
      TextView tvStatusMsg = rootView.findViewById(id);
      if (tvStatusMsg == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast throws ClassCastException if the layout's
      // top view is not a LinearLayout.
      return new CashierFragmentDialogCusCustomerRecogBinding((LinearLayout) rootView, ivRecogStatus,
          tvCancel, tvReidentify, tvStatus, tvStatusInterval, tvStatusMsg);
    }
    // If, for example, tv_status is absent, the three lookups before it have succeeded and the
    // message ends in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
