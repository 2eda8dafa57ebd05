/*
 * Holds typed references to the views of R.layout.cashier_fragment_dialog_exchange_card_item: a
 * selection ImageView, a plain View and two TextViews under a ConstraintLayout root. Only the
 * three-argument inflate exists, so every caller states a parent, which may be null, and an attach
 * flag. bind resolves the four children in order and throws a NullPointerException naming the
 * first one absent, so any instance it returns has all fields set.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentDialogExchangeCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivStatusSelected;

  /**
   * Typed as plain View because bind looks it up with no narrower type, so any view with this ID
   * satisfies it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvTitle;

  public CashierFragmentDialogExchangeCardItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivStatusSelected, @NonNull View line, @NonNull TextView tvExpireDate,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivStatusSelected = ivStatusSelected;
    this.line = line;
    this.tvExpireDate = tvExpireDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogExchangeCardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view equal to the item's own root; a non-null parent still
    // supplies its layout params, and addView attaches the view only when asked, failing if parent
    // is null.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_exchange_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogExchangeCardItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id tracks the ID being looked up, so after a break it names the missing view, for example
    // id/line if only the image was found.
    missingId: {
      id = R.id.iv_status_selected;
      ImageView ivStatusSelected = rootView.findViewById(id);
      if (ivStatusSelected == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = rootView.findViewById(id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views are present; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new CashierFragmentDialogExchangeCardItemBinding((ConstraintLayout) rootView,
          ivStatusSelected, line, tvExpireDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
