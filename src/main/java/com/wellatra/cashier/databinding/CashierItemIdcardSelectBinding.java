/*
 * Gives typed access to an item layout with front and back images, a selection status icon, and
 * name and number texts under a RelativeLayout root. inflate inflates
 * R.layout.cashier_item_idcard_select detached, adds it to the parent on request, and hands it to
 * bind. bind resolves the five children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierItemIdcardSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivStatusSelected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  public CashierItemIdcardSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFront, @NonNull ImageView ivStatusSelected,
      @NonNull TextView tvName, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFront = ivFront;
    this.ivStatusSelected = ivStatusSelected;
    this.tvName = tvName;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierItemIdcardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not parent, is passed to bind. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cashier_item_idcard_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierItemIdcardSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports exactly the absent child. If iv_front is
    // missing, iv_status_selected, tv_name and tv_no are never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = rootView.findViewById(id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.iv_status_selected;
      ImageView ivStatusSelected = rootView.findViewById(id);
      if (ivStatusSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      // The cast requires the item root to be a RelativeLayout.
      return new CashierItemIdcardSelectBinding((RelativeLayout) rootView, ivBack, ivFront,
          ivStatusSelected, tvName, tvNo);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
