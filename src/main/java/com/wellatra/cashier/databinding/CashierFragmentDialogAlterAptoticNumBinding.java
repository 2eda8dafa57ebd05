/*
 * Gives typed access to the views of R.layout.cashier_fragment_dialog_alter_aptotic_num: an
 * AddAndSubLayout, a tips TextView and cancel and confirm TextViews under a ConstraintLayout root.
 * The inflate overloads inflate that layout and hand the view to bind. bind resolves the four
 * children by ID in a fixed order and throws a NullPointerException naming the first one that is
 * absent, so a returned instance has no null fields.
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
import com.wellatra.cashier.widget.AddAndSubLayout;

public final class CashierFragmentDialogAlterAptoticNumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AddAndSubLayout addAndSubLay;

  @NonNull
  public final TextView tvAlterTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Assigns the views without validation; only instances built by bind are known to be fully
   * populated.
   */
  public CashierFragmentDialogAlterAptoticNumBinding(@NonNull ConstraintLayout root,
      @NonNull AddAndSubLayout addAndSubLay, @NonNull TextView tvAlterTips,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.root = root;
    this.addAndSubLay = addAndSubLay;
    this.tvAlterTips = tvAlterTips;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogAlterAptoticNumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogAlterAptoticNumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the new view and not the parent, then
    // attaches with addView if asked; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_alter_aptotic_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogAlterAptoticNumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, so the message below
    // names that view; if add_and_sub_lay is found but tv_alter_tips is not, the message ends in
    // id/tv_alter_tips.
    missingId: {
      id = R.id.add_and_sub_lay;
      AddAndSubLayout addAndSubLay = rootView.findViewById(id);
      if (addAndSubLay == null) {
        break missingId;
      }

      id = R.id.tv_alter_tips;
      TextView tvAlterTips = rootView.findViewById(id);
      if (tvAlterTips == null) {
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

      // Reached only after all four views are found; the cast fails with ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new CashierFragmentDialogAlterAptoticNumBinding((ConstraintLayout) rootView,
          addAndSubLay, tvAlterTips, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
