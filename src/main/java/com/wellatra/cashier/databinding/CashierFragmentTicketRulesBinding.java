/*
 * Gives typed access to the views of the ticket rules layout: the print size add and subtract
 * icons, a two-button radio group, the auto-print switch, the apply, print count and print test
 * texts, the navigation bar, and a nested binding for an included line layout. Callers get an
 * instance from inflate, which inflates R.layout.cashier_fragment_ticket_rules and passes the
 * result to bind, or by calling bind on a tree they already have. bind looks up each required
 * child by id in a fixed order and stops at the first one it cannot find. It then throws a
 * NullPointerException that names that id.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;

public final class CashierFragmentTicketRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrintSizeAdd;

  @NonNull
  public final ImageView ivPrintSizeSub;

  @NonNull
  public final LinearLayout llPrintSize;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RadioGroup rgSwitch;

  @NonNull
  public final Switch swAutoPrintTicket;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvPrintNum;

  @NonNull
  public final TextView tvPrintTest;

  /**
   * Holds a binding for the included line layout rather than its raw view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final CashierLayHLine10Binding vbHLine;

  public CashierFragmentTicketRulesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrintSizeAdd, @NonNull ImageView ivPrintSizeSub,
      @NonNull LinearLayout llPrintSize, @NonNull CashierNaviBar naviBar,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbRight, @NonNull RadioGroup rgSwitch,
      @NonNull Switch swAutoPrintTicket, @NonNull TextView tvApply, @NonNull TextView tvPrintNum,
      @NonNull TextView tvPrintTest, @NonNull CashierLayHLine10Binding vbHLine) {
    this.rootView = rootView;
    this.ivPrintSizeAdd = ivPrintSizeAdd;
    this.ivPrintSizeSub = ivPrintSizeSub;
    this.llPrintSize = llPrintSize;
    this.naviBar = naviBar;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.rgSwitch = rgSwitch;
    this.swAutoPrintTicket = swAutoPrintTicket;
    this.tvApply = tvApply;
    this.tvPrintNum = tvPrintNum;
    this.tvPrintTest = tvPrintTest;
    this.vbHLine = vbHLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentTicketRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentTicketRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // instead of the layout root. The root is added by hand below, so bind still receives the
    // inflated root. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.cashier_fragment_ticket_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentTicketRulesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The lookup order
    // decides which id is reported: if both ivPrintSizeSub and tvApply are absent, only
    // ivPrintSizeSub is named.
    missingId: {
      id = R.id.ivPrintSizeAdd;
      ImageView ivPrintSizeAdd = rootView.findViewById(id);
      if (ivPrintSizeAdd == null) {
        break missingId;
      }

      id = R.id.ivPrintSizeSub;
      ImageView ivPrintSizeSub = rootView.findViewById(id);
      if (ivPrintSizeSub == null) {
        break missingId;
      }

      id = R.id.llPrintSize;
      LinearLayout llPrintSize = rootView.findViewById(id);
      if (llPrintSize == null) {
        break missingId;
      }

      id = R.id.naviBar;
      CashierNaviBar naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.rbLeft;
      RadioButton rbLeft = rootView.findViewById(id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rbRight;
      RadioButton rbRight = rootView.findViewById(id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.rgSwitch;
      RadioGroup rgSwitch = rootView.findViewById(id);
      if (rgSwitch == null) {
        break missingId;
      }

      id = R.id.swAutoPrintTicket;
      Switch swAutoPrintTicket = rootView.findViewById(id);
      if (swAutoPrintTicket == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_print_num;
      TextView tvPrintNum = rootView.findViewById(id);
      if (tvPrintNum == null) {
        break missingId;
      }

      id = R.id.tvPrintTest;
      TextView tvPrintTest = rootView.findViewById(id);
      if (tvPrintTest == null) {
        break missingId;
      }

      id = R.id.vb_h_line;
      View vbHLine = rootView.findViewById(id);
      if (vbHLine == null) {
        break missingId;
      }
      // The included layout's root is found as a plain View and handed to that layout's own bind.
      CashierLayHLine10Binding binding_vbHLine = CashierLayHLine10Binding.bind(vbHLine);

      // The root is cast to LinearLayout, so bind only accepts a tree whose top view is a
      // LinearLayout. Any other root type fails with ClassCastException.
      return new CashierFragmentTicketRulesBinding((LinearLayout) rootView, ivPrintSizeAdd,
          ivPrintSizeSub, llPrintSize, naviBar, rbLeft, rbRight, rgSwitch, swAutoPrintTicket,
          tvApply, tvPrintNum, tvPrintTest, binding_vbHLine);
    }
    // id still holds the failed lookup, and getResourceName returns the package:type/entry form,
    // so a missing llPrintSize gives a message ending in id/llPrintSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
