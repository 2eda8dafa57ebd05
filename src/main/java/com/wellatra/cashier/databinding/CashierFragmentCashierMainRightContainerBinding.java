/*
 * Binds the cashier main screen's right-hand container layout: a LinearLayout root holding a
 * content FrameLayout, a bottom buttons row and five text actions for activity coupon, coupon
 * code, exchange card, order remark and whole-order discount. Callers either inflate it, with or
 * without a parent, or pass an existing root to bind. Either way, bind checks each required child
 * and returns a holder only when all seven are present.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentCashierMainRightContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bottomButtonsLayout;

  @NonNull
  public final TextView activityCouponText;

  @NonNull
  public final TextView couponCodeText;

  @NonNull
  public final TextView exchangeCardText;

  @NonNull
  public final TextView orderRemarkText;

  @NonNull
  public final TextView wholeOrderDiscountText;

  public CashierFragmentCashierMainRightContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout bottomButtonsLayout,
      @NonNull TextView activityCouponText, @NonNull TextView couponCodeText,
      @NonNull TextView exchangeCardText, @NonNull TextView orderRemarkText,
      @NonNull TextView wholeOrderDiscountText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.activityCouponText = activityCouponText;
    this.couponCodeText = couponCodeText;
    this.exchangeCardText = exchangeCardText;
    this.orderRemarkText = orderRemarkText;
    this.wholeOrderDiscountText = wholeOrderDiscountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentCashierMainRightContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view: with no parent the inflater applies no parent layout params, and
    // nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentCashierMainRightContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root so bind can cast it to
    // LinearLayout; attachment, when asked for, goes through addView and so requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cashier_fragment_cashier_main_right_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentCashierMainRightContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order, flContent first, and stop at the first null, so only the
      // earliest missing id is ever reported.
      id = R.id.flContent;
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.llBottomBtnsLay;
      LinearLayout bottomButtonsLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.tvActivityCoupon;
      TextView activityCouponText = (TextView) rootView.findViewById(id);
      if (activityCouponText == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView couponCodeText = (TextView) rootView.findViewById(id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.tvExchangeCard;
      TextView exchangeCardText = (TextView) rootView.findViewById(id);
      if (exchangeCardText == null) {
        break missingId;
      }

      id = R.id.tvOrderRemark;
      TextView orderRemarkText = (TextView) rootView.findViewById(id);
      if (orderRemarkText == null) {
        break missingId;
      }

      id = R.id.tvWholeOrderDiscount;
      TextView wholeOrderDiscountText = (TextView) rootView.findViewById(id);
      if (wholeOrderDiscountText == null) {
        break missingId;
      }

      // Casting rootView here means bind also requires the root itself to be a LinearLayout; any
      // other root type throws ClassCastException instead of the missing-view error.
      return new CashierFragmentCashierMainRightContainerBinding((LinearLayout) rootView,
          contentFrame, bottomButtonsLayout, activityCouponText, couponCodeText, exchangeCardText,
          orderRemarkText, wholeOrderDiscountText);
    }
    // For example, if tvCouponCode is absent, id still equals R.id.tvCouponCode and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
