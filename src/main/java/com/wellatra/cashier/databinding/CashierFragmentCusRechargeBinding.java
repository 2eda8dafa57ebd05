/*
 * Holds typed references to the views of R.layout.cashier_fragment_cus_recharge so callers do not
 * repeat lookups. Both inflate overloads inflate that layout and pass the new view to bind, and
 * bind can also be called directly on a view that is already inflated. bind finds each of the
 * eleven child views by ID and stops with a NullPointerException that names the first ID it cannot
 * find. As a result, every instance that bind returns has all fields set, with the root cast to
 * RelativeLayout.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;
import com.wellatra.cashier.customer.widget.RechargeOpenMemberBottomLay;

public final class CashierFragmentCusRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout layoutRechargeAmountCustom;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final RechargeOpenMemberBottomLay bottomLay;

  @NonNull
  public final RecyclerView rvRechargeAmountFixed;

  @NonNull
  public final TextView tvInputRechargeAmount;

  @NonNull
  public final TextView tvMoneySymbol;

  @NonNull
  public final TextView tvRechargeBalance;

  @NonNull
  public final TextView tvRechargeCustomer;

  @NonNull
  public final TextView tvRechargeGuider;

  @NonNull
  public final TextView tvRechargePresent;

  @NonNull
  public final TextView tvRechargeRemark;

  /**
   * Stores the views as given without checking them; only bind guarantees that each one is
   * non-null and comes from the same layout.
   */
  public CashierFragmentCusRechargeBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout layoutRechargeAmountCustom, @NonNull CashierNaviBar naviBar,
      @NonNull RechargeOpenMemberBottomLay bottomLay, @NonNull RecyclerView rvRechargeAmountFixed,
      @NonNull TextView tvInputRechargeAmount, @NonNull TextView tvMoneySymbol,
      @NonNull TextView tvRechargeBalance, @NonNull TextView tvRechargeCustomer,
      @NonNull TextView tvRechargeGuider, @NonNull TextView tvRechargePresent,
      @NonNull TextView tvRechargeRemark) {
    this.root = root;
    this.layoutRechargeAmountCustom = layoutRechargeAmountCustom;
    this.naviBar = naviBar;
    this.bottomLay = bottomLay;
    this.rvRechargeAmountFixed = rvRechargeAmountFixed;
    this.tvInputRechargeAmount = tvInputRechargeAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvRechargeBalance = tvRechargeBalance;
    this.tvRechargeCustomer = tvRechargeCustomer;
    this.tvRechargeGuider = tvRechargeGuider;
    this.tvRechargePresent = tvRechargePresent;
    this.tvRechargeRemark = tvRechargeRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashierFragmentCusRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentCusRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, because LayoutInflater.inflate returns
    // the parent instead of the new view when it attaches; addView below attaches manually, so
    // root stays the inflated view that bind needs, and a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.cashier_fragment_cus_recharge, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentCusRechargeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id always holds the last ID tried, so a break leaves it naming the view that was not found;
    // the lookups run in a fixed order, and that order decides which ID is reported when several
    // are missing.
    missingId: {
      id = R.id.ll_recharge_amount_custom;
      LinearLayout layoutRechargeAmountCustom = rootView.findViewById(id);
      if (layoutRechargeAmountCustom == null) {
        break missingId;
      }

      id = R.id.naviBar;
      CashierNaviBar naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.rom_bottom_lay;
      RechargeOpenMemberBottomLay bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.rv_recharge_amount_fixed;
      RecyclerView rvRechargeAmountFixed = rootView.findViewById(id);
      if (rvRechargeAmountFixed == null) {
        break missingId;
      }

      id = R.id.tv_input_recharge_amount;
      TextView tvInputRechargeAmount = rootView.findViewById(id);
      if (tvInputRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tv_money_symbol;
      TextView tvMoneySymbol = rootView.findViewById(id);
      if (tvMoneySymbol == null) {
        break missingId;
      }

      id = R.id.tv_recharge_balance;
      TextView tvRechargeBalance = rootView.findViewById(id);
      if (tvRechargeBalance == null) {
        break missingId;
      }

      id = R.id.tv_recharge_customer;
      TextView tvRechargeCustomer = rootView.findViewById(id);
      if (tvRechargeCustomer == null) {
        break missingId;
      }

      id = R.id.tv_recharge_guider;
      TextView tvRechargeGuider = rootView.findViewById(id);
      if (tvRechargeGuider == null) {
        break missingId;
      }

      id = R.id.tv_recharge_present;
      TextView tvRechargePresent = rootView.findViewById(id);
      if (tvRechargePresent == null) {
        break missingId;
      }

      // The layout ID is used exactly as the layout spells it, while the field it fills is
      // tvRechargeRemark.
      id = R.id.tv_recharge_remakr;
      TextView tvRechargeRemark = rootView.findViewById(id);
      if (tvRechargeRemark == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new CashierFragmentCusRechargeBinding((RelativeLayout) rootView,
          layoutRechargeAmountCustom, naviBar, bottomLay, rvRechargeAmountFixed,
          tvInputRechargeAmount, tvMoneySymbol, tvRechargeBalance, tvRechargeCustomer,
          tvRechargeGuider, tvRechargePresent, tvRechargeRemark);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing naviBar
    // gives a message ending in id/naviBar instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
