/*
 * Holds typed references to the add icon, subtract icon and current-number text of the
 * cashier_bill_add_and_sub layout, whose root is a LinearLayout. inflate builds the layout and
 * hands its root to bind. bind looks each child up by id and, if one is missing, fails with that
 * id's resource name before any holder is constructed.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierBillAddAndSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final TextView currentNumText;

  public CashierBillAddAndSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon,
      @NonNull ImageView subIcon, @NonNull TextView currentNumText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.subIcon = subIcon;
    this.currentNumText = currentNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierBillAddAndSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, which
    // bind needs; attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cashier_bill_add_and_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierBillAddAndSubBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView addIcon = (ImageView) rootView.findViewById(id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.ivSub;
      ImageView subIcon = (ImageView) rootView.findViewById(id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrentNum;
      TextView currentNumText = (TextView) rootView.findViewById(id);
      if (currentNumText == null) {
        break missingId;
      }

      return new CashierBillAddAndSubBinding((LinearLayout) rootView, addIcon, subIcon,
          currentNumText);
    }
    // Reached only through a break, so id still holds the lookup that returned null, e.g.
    // R.id.ivSub if ivAdd was found but ivSub was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
