/*
 * Binds the goods specification choice dialog layout, whose root must be a RelativeLayout, to
 * eleven typed fields: a coupon line and title, price, key-value container, rounded avatar, tag
 * RecyclerView, and cancel, name, stock and confirm texts. The single-argument inflate delegates
 * with no parent, the three-argument form inflates and optionally attaches, and both end in bind.
 * bind resolves the ten children in a fixed order and either returns a fully populated holder or
 * throws, so an instance returned by bind has no null field.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.widget.KeyValueContainerLay;
import com.wellatra.common.widget.RoundedImageView;

public final class CashierBillDialogGoodsSpecificationChooseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View couponLine;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final TextView ivGoodsPrice;

  @NonNull
  public final KeyValueContainerLay keyValueContainer;

  @NonNull
  public final RoundedImageView goodsAvatar;

  @NonNull
  public final RecyclerView goodsTagList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView goodsNameText;

  @NonNull
  public final TextView goodsStockText;

  @NonNull
  public final TextView sureText;

  public CashierBillDialogGoodsSpecificationChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull View couponLine, @NonNull TextView couponTitle, @NonNull TextView ivGoodsPrice,
      @NonNull KeyValueContainerLay keyValueContainer, @NonNull RoundedImageView goodsAvatar,
      @NonNull RecyclerView goodsTagList, @NonNull TextView cancelText,
      @NonNull TextView goodsNameText, @NonNull TextView goodsStockText,
      @NonNull TextView sureText) {
    this.rootView = rootView;
    this.couponLine = couponLine;
    this.couponTitle = couponTitle;
    this.ivGoodsPrice = ivGoodsPrice;
    this.keyValueContainer = keyValueContainer;
    this.goodsAvatar = goodsAvatar;
    this.goodsTagList = goodsTagList;
    this.cancelText = cancelText;
    this.goodsNameText = goodsNameText;
    this.goodsStockText = goodsStockText;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierBillDialogGoodsSpecificationChooseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the one combination the three-argument form
    // handles without a parent, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierBillDialogGoodsSpecificationChooseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the dialog's own root, not parent; when
    // attaching is requested, addView does it instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.cashier_bill_dialog_goods_specification_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierBillDialogGoodsSpecificationChooseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.couponLine;
      // Kept as a plain View because only its presence is checked; every later lookup is cast, and
      // a cast to a class the view is not throws ClassCastException rather than this method's
      // NullPointerException.
      View couponLine = rootView.findViewById(id);
      if (couponLine == null) {
        break missingId;
      }

      id = R.id.couponTitle;
      TextView couponTitle = (TextView) rootView.findViewById(id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.ivGoodsPrice;
      TextView ivGoodsPrice = (TextView) rootView.findViewById(id);
      if (ivGoodsPrice == null) {
        break missingId;
      }

      id = R.id.lay_key_value_container;
      KeyValueContainerLay keyValueContainer = (KeyValueContainerLay) rootView.findViewById(id);
      if (keyValueContainer == null) {
        break missingId;
      }

      id = R.id.rivGoodsAvatar;
      RoundedImageView goodsAvatar = (RoundedImageView) rootView.findViewById(id);
      if (goodsAvatar == null) {
        break missingId;
      }

      id = R.id.rvGoodsTag;
      RecyclerView goodsTagList = (RecyclerView) rootView.findViewById(id);
      if (goodsTagList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsNameText = (TextView) rootView.findViewById(id);
      if (goodsNameText == null) {
        break missingId;
      }

      id = R.id.tvGoodsStock;
      TextView goodsStockText = (TextView) rootView.findViewById(id);
      if (goodsStockText == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView sureText = (TextView) rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      // The root itself is cast last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all ten children were found.
      return new CashierBillDialogGoodsSpecificationChooseBinding((RelativeLayout) rootView,
          couponLine, couponTitle, ivGoodsPrice, keyValueContainer, goodsAvatar, goodsTagList,
          cancelText, goodsNameText, goodsStockText, sureText);
    }
    // The break leaves id at the first failed lookup, for example R.id.rvGoodsTag when the avatar
    // was found but the tag list was not, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
