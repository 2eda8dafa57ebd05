/*
 * Gives typed access to the package details layout on the verify records screen: a navigation bar,
 * two RecyclerViews and a plain overlay view, all under a ConstraintLayout root. inflate inflates
 * R.layout.cashier_fragment_verify_records_right_package_details detached, adds it to the parent
 * on request, and calls bind. bind resolves each child in order and throws a NullPointerException
 * naming the first missing id.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;

public final class CashierFragmentVerifyRecordsRightPackageDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final RecyclerView rvPackageCon;

  @NonNull
  public final RecyclerView rvPackageTab;

  /**
   * Typed as a plain View, so bind only requires that an element with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View viewMask;

  public CashierFragmentVerifyRecordsRightPackageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CashierNaviBar naviBar, @NonNull RecyclerView rvPackageCon,
      @NonNull RecyclerView rvPackageTab, @NonNull View viewMask) {
    this.rootView = rootView;
    this.naviBar = naviBar;
    this.rvPackageCon = rvPackageCon;
    this.rvPackageTab = rvPackageTab;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightPackageDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightPackageDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root for bind. parent is used for layout
    // params and, when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.cashier_fragment_verify_records_right_package_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentVerifyRecordsRightPackageDetailsBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null breaks out with id still set. If both
    // RecyclerViews are missing, only rv_package_con is reported.
    missingId: {
      id = R.id.naviBar;
      CashierNaviBar naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.rv_package_con;
      RecyclerView rvPackageCon = rootView.findViewById(id);
      if (rvPackageCon == null) {
        break missingId;
      }

      id = R.id.rv_package_tab;
      RecyclerView rvPackageTab = rootView.findViewById(id);
      if (rvPackageTab == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // The top view must be a ConstraintLayout for this cast; otherwise bind fails with
      // ClassCastException.
      return new CashierFragmentVerifyRecordsRightPackageDetailsBinding((ConstraintLayout) rootView,
          naviBar, rvPackageCon, rvPackageTab, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
