/*
 * Holds typed references to the views of R.layout.cashier_fragment_dialog_gift_card: a
 * RecyclerView and four TextViews under a MaxHeightLinearLay root. The inflate overloads inflate
 * that layout and pass it to bind. bind finds the five children by ID and throws a
 * NullPointerException naming the first missing one. Because of this, every instance it returns
 * has non-null fields and a root cast to MaxHeightLinearLay.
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

public final class CashierFragmentDialogGiftCardBinding implements ViewBinding {
  @NonNull
  public final MaxHeightLinearLay root;

  /**
   * Filled from R.id.rv, so the field name and the layout ID differ; searching the layout for
   * recyclerView finds nothing.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvTitle;

  public CashierFragmentDialogGiftCardBinding(@NonNull MaxHeightLinearLay root,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvEmptyTips, @NonNull TextView tvTitle) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEmptyTips = tvEmptyTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaxHeightLinearLay getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new view and not the parent; attaching is done with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogGiftCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // After a break, id names the lookup that failed; the order here decides which ID is reported
    // when more than one is missing.
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = rootView.findViewById(id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views are found; the cast throws ClassCastException if the
      // layout's top view is not a MaxHeightLinearLay.
      return new CashierFragmentDialogGiftCardBinding((MaxHeightLinearLay) rootView, recyclerView,
          tvCancel, tvConfirm, tvEmptyTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
