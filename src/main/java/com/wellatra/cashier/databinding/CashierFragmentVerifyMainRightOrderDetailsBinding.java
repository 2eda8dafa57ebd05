/*
 * Gives typed access to the order details layout used on the verify screen: a navigation bar, a
 * pull-to-refresh list and a verify text, all under a RelativeLayout root. inflate inflates
 * R.layout.cashier_fragment_verify_main_right_order_details detached, optionally adds it to the
 * parent, and then calls bind. bind finds the three children in order and either returns a binding
 * or throws a NullPointerException naming the first id it did not find.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public final class CashierFragmentVerifyMainRightOrderDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final PullRecyclerView recyclerView;

  @NonNull
  public final TextView tvVerify;

  public CashierFragmentVerifyMainRightOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CashierNaviBar naviBar, @NonNull PullRecyclerView recyclerView,
      @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.naviBar = naviBar;
    this.recyclerView = recyclerView;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentVerifyMainRightOrderDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentVerifyMainRightOrderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, comes back for bind.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cashier_fragment_verify_main_right_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentVerifyMainRightOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it pointing at the missing child. For
    // example, if recyclerView is absent, the message names recyclerView and tv_verify is never
    // looked up.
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

      id = R.id.tv_verify;
      TextView tvVerify = rootView.findViewById(id);
      if (tvVerify == null) {
        break missingId;
      }

      // Casting the root fixes the precondition that the bound tree's top view is a
      // RelativeLayout.
      return new CashierFragmentVerifyMainRightOrderDetailsBinding((RelativeLayout) rootView,
          naviBar, recyclerView, tvVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
