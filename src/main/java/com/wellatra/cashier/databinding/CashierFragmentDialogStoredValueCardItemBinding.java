/*
 * Holds direct references to the root and the seven child views of the
 * cashier_fragment_dialog_stored_value_card_item layout, so callers do not have to look the views
 * up again. A caller can inflate the layout through inflate, which hands the new tree to bind. A
 * caller can also pass a tree it has already inflated straight to bind. bind resolves every
 * required child before it builds the holder, so an instance exists only when all eight references
 * were found, and its final fields are never reassigned.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentDialogStoredValueCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvFaceValue;

  @NonNull
  public final TextView tvProperty;

  @NonNull
  public final TextView tvStatusSelectedNum;

  /**
   * Stores the references exactly as given and checks none of them; bind is the path that
   * guarantees no reference is null.
   */
  public CashierFragmentDialogStoredValueCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView tvCost, @NonNull TextView tvDesc,
      @NonNull TextView tvExpireDate, @NonNull TextView tvFaceValue, @NonNull TextView tvProperty,
      @NonNull TextView tvStatusSelectedNum) {
    this.rootView = rootView;
    this.line = line;
    this.tvCost = tvCost;
    this.tvDesc = tvDesc;
    this.tvExpireDate = tvExpireDate;
    this.tvFaceValue = tvFaceValue;
    this.tvProperty = tvProperty;
    this.tvStatusSelectedNum = tvStatusSelectedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentDialogStoredValueCardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view lets the parent supply layout
    // parameters while the caller still decides whether to attach it. Passing attachToParent true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_stored_value_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogStoredValueCardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The labeled block is left by break at the first lookup that returns null, and every later
    // lookup is skipped. For example, if tv_desc is missing, the search stops right after tv_cost
    // has been found.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      TextView tvCost = rootView.findViewById(id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = rootView.findViewById(id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_face_value;
      TextView tvFaceValue = rootView.findViewById(id);
      if (tvFaceValue == null) {
        break missingId;
      }

      id = R.id.tv_property;
      TextView tvProperty = rootView.findViewById(id);
      if (tvProperty == null) {
        break missingId;
      }

      id = R.id.tv_status_selected_num;
      TextView tvStatusSelectedNum = rootView.findViewById(id);
      if (tvStatusSelectedNum == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new CashierFragmentDialogStoredValueCardItemBinding((ConstraintLayout) rootView, line,
          tvCost, tvDesc, tvExpireDate, tvFaceValue, tvProperty, tvStatusSelectedNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
