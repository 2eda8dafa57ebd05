/*
 * Holds typed references to the views of R.layout.cashier_fragment_dialog_idcard_select: a close
 * ImageView, a PullRecyclerView and an add TextView under a MaxHeightLinearLay root. The inflate
 * overloads inflate that layout and call bind. bind looks up the three children in order and
 * throws a NullPointerException with the first missing ID's resource name, so any instance it
 * returns is fully populated.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.common.widget.MaxHeightLinearLay;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public final class CashierFragmentDialogIdcardSelectBinding implements ViewBinding {
  @NonNull
  public final MaxHeightLinearLay root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PullRecyclerView rvPull;

  @NonNull
  public final TextView tvAdd;

  public CashierFragmentDialogIdcardSelectBinding(@NonNull MaxHeightLinearLay root,
      @NonNull ImageView ivClose, @NonNull PullRecyclerView rvPull, @NonNull TextView tvAdd) {
    this.root = root;
    this.ivClose = ivClose;
    this.rvPull = rvPull;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public MaxHeightLinearLay getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentDialogIdcardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentDialogIdcardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the new view and not the parent; addView attaches it
    // afterwards when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.cashier_fragment_dialog_idcard_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentDialogIdcardSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view, for example
    // id/rv_pull when only iv_close was found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_pull;
      PullRecyclerView rvPull = rootView.findViewById(id);
      if (rvPull == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a MaxHeightLinearLay.
      return new CashierFragmentDialogIdcardSelectBinding((MaxHeightLinearLay) rootView, ivClose,
          rvPull, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
