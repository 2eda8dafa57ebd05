/*
 * Gives typed access to the root and four child views of the cashier_fragment_dialog_vg_see_coupon
 * layout. The one-argument inflate forwards to the three-argument form with no parent. That form
 * inflates the tree and passes it to bind, and bind can also take a tree inflated elsewhere. Each
 * holder is built only after every child lookup succeeds.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.common.widget.MaxHeightLinearLay;

public final class CashierFragmentDialogVgSeeCouponBinding implements ViewBinding {
  @NonNull
  public final MaxHeightLinearLay rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  public CashierFragmentDialogVgSeeCouponBinding(@NonNull MaxHeightLinearLay rootView,
      @NonNull RecyclerView rv, @NonNull TextView tvAmount, @NonNull TextView tvBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvAmount = tvAmount;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaxHeightLinearLay getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentDialogVgSeeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogVgSeeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_vg_see_coupon, parent, false);
    // A true attachToParent needs a non-null parent, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogVgSeeCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in the order rv, tv_amount, tv_back, tv_title. The first one that returns null
    // breaks out of the block. The code after the block then turns the recorded ID into its
    // resource name for the exception message.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a MaxHeightLinearLay, or this cast throws ClassCastException.
      return new CashierFragmentDialogVgSeeCouponBinding((MaxHeightLinearLay) rootView, rv,
          tvAmount, tvBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
