/*
 * Declares the data-binding contract for an item that shows an avatar image and exposes a
 * PortraitConfirmItemVO item variable. Subclasses implement setItem to store the item and schedule
 * a rebind.
 */
package com.wellatra.cashier.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.portrait.vo.PortraitConfirmItemVO;
import com.wellatra.common.widget.RoundedImageView;

public abstract class CashierItemPortraitConfirmBinding extends ViewDataBinding {
  /**
   * The value last given to setItem; bindings read it when they run, so assigning it directly does
   * not mark anything dirty.
   */
  @Bindable
  public PortraitConfirmItemVO mItem;

  @NonNull
  public final RoundedImageView avatarImage;

  public CashierItemPortraitConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  /**
   * Implementations are expected to accept null, which the Impl binds as a hidden check mark and a
   * null bitmap.
   */
  public abstract void setItem(@Nullable PortraitConfirmItemVO item);
}
