/*
 * Holds the page's views in final fields that the constructor sets once from what the concrete
 * Impl finds, plus two @Bindable variables. setViewModel and setClickHandler are abstract, so the
 * subclass decides how a new view model or click handler reaches the layout.
 */
package com.wellatra.cashier.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.portrait.vm.PortraitCollectionViewModel;

/**
 * Binding of cashier_fragment_portrait_collection (the manual face shot page): the views its
 * Impl binds, and the view model and click handler variables.
 */
public abstract class CashierFragmentPortraitCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStatus;

  @Bindable
  public PortraitCollectionViewModel mViewModel;

  @Bindable
  public View.OnClickListener mClickHandler;

  public CashierFragmentPortraitCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView ivLogo, ImageView ivGif,
      TextView tvHint, SurfaceView previewView, TextView tvCancel, TextView tvError,
      TextView tvNickname, TextView tvStatus) {
    // The binding component, the root view and the count of observed local fields go to
    // ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivLogo = ivLogo;
    this.ivGif = ivGif;
    this.tvHint = tvHint;
    this.previewView = previewView;
    this.tvCancel = tvCancel;
    this.tvError = tvError;
    this.tvNickname = tvNickname;
    this.tvStatus = tvStatus;
  }

  public abstract void setViewModel(@Nullable PortraitCollectionViewModel viewModel);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
