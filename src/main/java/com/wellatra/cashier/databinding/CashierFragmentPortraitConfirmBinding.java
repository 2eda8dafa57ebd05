/*
 * Exposes the confirm page's views as final, non-null fields fixed at construction, plus two
 * @Bindable variables, the view model and the click handler. Their setters are abstract, so the
 * concrete subclass wires them into the layout's expressions.
 */
package com.wellatra.cashier.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.common.CashierNaviBar;
import com.wellatra.cashier.portrait.vm.PortraitConfirmViewModel;
import com.wellatra.common.widget.RoundedImageView;

/**
 * Binding of cashier_fragment_portrait_confirm (choosing the face to upload): the views its Impl
 * binds, and the view model and click handler variables.
 */
public abstract class CashierFragmentPortraitConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clReceivablesComplete;

  @NonNull
  public final CashierNaviBar naviBar;

  @NonNull
  public final RoundedImageView ivClientAvatar;

  @NonNull
  public final RoundedImageView ivSinglePortrait;

  @NonNull
  public final RecyclerView rvPortraits;

  @NonNull
  public final TextView tvClientNickname;

  @NonNull
  public final TextView tvMultiHint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  public PortraitConfirmViewModel mViewModel;

  @Bindable
  public View.OnClickListener mClickHandler;

  public CashierFragmentPortraitConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clReceivablesComplete, CashierNaviBar naviBar,
      RoundedImageView ivClientAvatar, RoundedImageView ivSinglePortrait, RecyclerView rvPortraits,
      TextView tvClientNickname, TextView tvMultiHint, TextView tvCancel, TextView tvConfirm) {
    // The binding component, root and local field count go to ViewDataBinding first, as Java
    // requires the super call to come first; each view reference is then stored once.
    super(_bindingComponent, _root, _localFieldCount);
    this.clReceivablesComplete = clReceivablesComplete;
    this.naviBar = naviBar;
    this.ivClientAvatar = ivClientAvatar;
    this.ivSinglePortrait = ivSinglePortrait;
    this.rvPortraits = rvPortraits;
    this.tvClientNickname = tvClientNickname;
    this.tvMultiHint = tvMultiHint;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Null is an allowed argument for both setters.
   */
  public abstract void setViewModel(@Nullable PortraitConfirmViewModel viewModel);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
