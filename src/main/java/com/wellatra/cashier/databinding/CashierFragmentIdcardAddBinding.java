/*
 * Collects typed references to the RelativeLayout root and fourteen child views of the
 * cashier_fragment_idcard_add layout. The children are two EditText fields, four ImageViews, a
 * CashierNaviBar, a NestedScrollView, three RelativeLayouts and three TextViews. inflate produces
 * the tree, optionally adds it to a parent, and hands it to bind. bind alone decides whether a
 * holder is created: it looks up all fourteen children in a fixed order and throws on the first
 * one that is absent. The holder keeps pointing at the views of the tree it was bound to, so a
 * freshly inflated tree needs its own holder.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierNaviBar;

public final class CashierFragmentIdcardAddBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInputName;

  @NonNull
  public final EditText etInputNo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackDelete;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivFrontDelete;

  @NonNull
  public final CashierNaviBar naviBar;

  /**
   * Bound from the view ID nested_sv, not from an ID that matches the field name.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout rlTakeNationalEmblem;

  @NonNull
  public final RelativeLayout rlTakePhotosTips;

  @NonNull
  public final RelativeLayout rlTakePortrait;

  @NonNull
  public final TextView tvBackTips;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFrontTips;

  /**
   * Takes the fourteen children after the root, in the same order bind finds them. It does not
   * check for nulls, so any caller other than bind must supply every view.
   */
  public CashierFragmentIdcardAddBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInputName, @NonNull EditText etInputNo, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackDelete, @NonNull ImageView ivFront,
      @NonNull ImageView ivFrontDelete, @NonNull CashierNaviBar naviBar,
      @NonNull androidx.core.widget.NestedScrollView nestedScrollView,
      @NonNull RelativeLayout rlTakeNationalEmblem, @NonNull RelativeLayout rlTakePhotosTips,
      @NonNull RelativeLayout rlTakePortrait, @NonNull TextView tvBackTips,
      @NonNull TextView tvConfirm, @NonNull TextView tvFrontTips) {
    this.rootView = rootView;
    this.etInputName = etInputName;
    this.etInputNo = etInputNo;
    this.ivBack = ivBack;
    this.ivBackDelete = ivBackDelete;
    this.ivFront = ivFront;
    this.ivFrontDelete = ivFrontDelete;
    this.naviBar = naviBar;
    this.nestedScrollView = nestedScrollView;
    this.rlTakeNationalEmblem = rlTakeNationalEmblem;
    this.rlTakePhotosTips = rlTakePhotosTips;
    this.rlTakePortrait = rlTakePortrait;
    this.tvBackTips = tvBackTips;
    this.tvConfirm = tvConfirm;
    this.tvFrontTips = tvFrontTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentIdcardAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentIdcardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the argument says. Attachment, if requested, happens
    // through addView below, and a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.cashier_fragment_idcard_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentIdcardAddBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Example: if iv_front_delete is absent, the five lookups before it have already succeeded and
    // the eight after it are never attempted, so only that one ID is reported.
    missingId: {
      id = R.id.et_input_name;
      EditText etInputName = rootView.findViewById(id);
      if (etInputName == null) {
        break missingId;
      }

      id = R.id.et_input_no;
      EditText etInputNo = rootView.findViewById(id);
      if (etInputNo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_delete;
      ImageView ivBackDelete = rootView.findViewById(id);
      if (ivBackDelete == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = rootView.findViewById(id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.iv_front_delete;
      ImageView ivFrontDelete = rootView.findViewById(id);
      if (ivFrontDelete == null) {
        break missingId;
      }

      id = R.id.naviBar;
      CashierNaviBar naviBar = rootView.findViewById(id);
      if (naviBar == null) {
        break missingId;
      }

      id = R.id.nested_sv;
      androidx.core.widget.NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_take_national_emblem;
      RelativeLayout rlTakeNationalEmblem = rootView.findViewById(id);
      if (rlTakeNationalEmblem == null) {
        break missingId;
      }

      id = R.id.rl_take_photos_tips;
      RelativeLayout rlTakePhotosTips = rootView.findViewById(id);
      if (rlTakePhotosTips == null) {
        break missingId;
      }

      id = R.id.rl_take_portrait;
      RelativeLayout rlTakePortrait = rootView.findViewById(id);
      if (rlTakePortrait == null) {
        break missingId;
      }

      id = R.id.tv_back_tips;
      TextView tvBackTips = rootView.findViewById(id);
      if (tvBackTips == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_front_tips;
      TextView tvFrontTips = rootView.findViewById(id);
      if (tvFrontTips == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException when it is given a
      // tree with a different root type.
      return new CashierFragmentIdcardAddBinding((RelativeLayout) rootView, etInputName, etInputNo,
          ivBack, ivBackDelete, ivFront, ivFrontDelete, naviBar, nestedScrollView,
          rlTakeNationalEmblem, rlTakePhotosTips, rlTakePortrait, tvBackTips, tvConfirm,
          tvFrontTips);
    }
    // getResourceName turns the int ID into a full package:type/entry name for the message; this
    // runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
