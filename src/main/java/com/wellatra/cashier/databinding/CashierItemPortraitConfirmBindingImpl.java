/*
 * Binds a PortraitConfirmItemVO to an item view: the avatar shows the item's bitmap, and a second
 * image is visible only when the item is checked. setItem and invalidateAll set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes those bits,
 * reads item once, and updates both views if either the item bit or the full-refresh bit was set.
 * The constructor calls invalidateAll, so the first pass always applies values, even with no item.
 */
package com.wellatra.cashier.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.BR;
import com.wellatra.cashier.billing.helper.DataBindingImageHelper;
import com.wellatra.cashier.portrait.vo.PortraitConfirmItemVO;
import com.wellatra.common.widget.RoundedImageView;

public class CashierItemPortraitConfirmBindingImpl extends CashierItemPortraitConfirmBinding {

    /**
     * Both are null, so mapBindings looks for no included layouts and no extra id-only views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final ImageView mboundView2;

    public CashierItemPortraitConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots. The constructor below reads slot 0 as the root
        // RelativeLayout, slot 1 as the avatar and slot 2 as the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CashierItemPortraitConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags on bound views are cleared once mapBindings has located them.
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 only, so the first executeBindings still
        // takes the 0x3 branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It falls within the 0x3 mask, so a forced rebind
                // updates the views even when mItem is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from invalidateAll before any item is
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted. Any other id returns false and leaves state unchanged, and a
        // non-PortraitConfirmItemVO value for BR.item throws ClassCastException.
        if (BR.item == variableId) {
            setItem((PortraitConfirmItemVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PortraitConfirmItemVO Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. It is OR-ed in, so a pending full refresh (0x2)
            // is kept until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared together under the lock. A setItem arriving during the pass
        // then sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsChecked = false;
        int checkedVisibility = 0;
        Bitmap itemBitmap = null;
        PortraitConfirmItemVO item = mItem;

        // Runs when the item changed (0x1) or a full refresh was requested (0x2). With dirtyFlags
        // 0x1 and an item whose isChecked is true, checkedVisibility becomes VISIBLE and that
        // item's bitmap is used.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the defaults stay: itemIsChecked false, giving GONE, and
                // itemBitmap null.
                if (item != null) {
                    // read item.bitmap
                    itemBitmap = item.bitmap;
                    // read item.isChecked
                    itemIsChecked = item.isChecked;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.isChecked ? View.VISIBLE : View.GONE
                checkedVisibility = ((itemIsChecked) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(checkedVisibility);
            // The bitmap is applied through DataBindingImageHelper rather than by setting it on
            // the view here.
            DataBindingImageHelper.setBitmapImage(this.avatarImage, itemBitmap);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isChecked ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.isChecked ? View.VISIBLE : View.GONE
    flag mapping end*/
}
