/*
 * Gives typed access to the order details layout on the verify records screen: a navigation bar, a
 * pull-to-refresh list and a confirm text under a LinearLayout root. inflate inflates
 * R.layout.cashier_fragment_verify_records_right_order_details detached, adds it to the parent if
 * asked, and passes it to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first id that is absent.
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
import com.wellatra.cashier.common.CashierNaviBar;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public final class CashierFragmentVerifyRecordsRightOrderDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final PullRecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  public CashierFragmentVerifyRecordsRightOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CashierNaviBar naviBar, @NonNull PullRecyclerView recyclerView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.naviBar = naviBar;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightOrderDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightOrderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root is what bind receives. When attachToParent is
    // true, the root is added explicitly and parent must not be null.
    View root = inflater.inflate(R.layout.cashier_fragment_verify_records_right_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the absent child. If
    // naviBar is missing, neither recyclerView nor tv_confirm is looked up.
    missingId: {
      id = R.id.naviBar;
      CashierNaviBar naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      PullRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new CashierFragmentVerifyRecordsRightOrderDetailsBinding((LinearLayout) rootView,
          naviBar, recyclerView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
