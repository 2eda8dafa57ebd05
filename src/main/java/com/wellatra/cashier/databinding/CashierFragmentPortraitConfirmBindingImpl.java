/*
 * Keeps the portrait-confirm layout in step with a PortraitConfirmViewModel and one shared click
 * listener. The constructor resolves twelve view slots through mapBindings, clears their tags and
 * marks everything dirty with 0x40. After that, setters and observable callbacks OR bits into
 * mDirtyFlags under a lock and ask for a rebind. executeBindings later takes those bits and clears
 * them, re-reads only the view-model fields whose mask matches, and pushes text, images,
 * visibility and listeners to the views. Four observables of the view model are watched under
 * local ids 0 to 3, and onFieldChange routes each one's changes back to its own dirty bit.
 */
package com.wellatra.cashier.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.cashier.BR;

public class CashierFragmentPortraitConfirmBindingImpl extends CashierFragmentPortraitConfirmBinding  {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views that have IDs but no bound expressions to fixed slots in the bindings
     * array: naviBar to 10 and cl_receivables_complete to 11, which the second constructor casts
     * back out.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatra.cashier.R.id.naviBar, 10);
        sViewsWithIds.put(com.wellatra.cashier.R.id.cl_receivables_complete, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Plain Views at slots 3 and 4, kept only so executeBindings can toggle their visibility with
     * isSingle.
     */
    @NonNull
    public final android.view.View mboundView3;
    @NonNull
    public final android.view.View mboundView4;

    /**
     * Asks mapBindings for a 12-slot array, indexes 0 to 11, matching the highest slot used below;
     * slots 10 and 11 are filled through sViewsWithIds.
     */
    public CashierFragmentPortraitConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public CashierFragmentPortraitConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable slots, matching the ids 0 to 3 used by onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.wellatra.cashier.common.CashierNaviBar) bindings[10]
            , (com.wellatra.common.widget.RoundedImageView) bindings[6]
            , (com.wellatra.common.widget.RoundedImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has found it, so the tag no longer
        // marks that view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.ivClientAvatar.setTag(null);
        this.ivSinglePortrait.setTag(null);
        this.rvPortraits.setTag(null);
        this.tvClientNickname.setTag(null);
        this.tvMultiHint.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // Must come after the views are assigned, because invalidateAll queues a rebind that
        // touches them.
        setRootTag(root);
        // Makes the first executeBindings pass cover every view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x40 is in every mask tested by executeBindings
                // (0x5f, 0x51, 0x52, 0x54, 0x58, 0x60), so one pass rebinds every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including only the 0x40 reset bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell it
        // was ignored; a value of the wrong type for a known id fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.wellatra.cashier.portrait.vm.PortraitConfirmViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.wellatra.cashier.portrait.vm.PortraitConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of masks 0x51, 0x52, 0x54 and 0x58, so swapping the view model re-reads
            // all four of its observables and re-registers their listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x20 appears only in mask 0x60, so a new handler rewires the two button listeners
            // without re-reading the view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; an unknown slot returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeClientNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeClientAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSinglePortraitBmp((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 3 :
                return onChangeIsSingle((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeClientNickname(androidx.databinding.ObservableField<java.lang.String> ViewModelClientNickname, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty, and returning true requests
        // a rebind; any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeClientAvatar(androidx.databinding.ObservableField<java.lang.String> ViewModelClientAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds only mask 0x52, so an avatar change reloads the avatar image
                    // alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSinglePortraitBmp(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelSinglePortraitBmp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds only mask 0x54, which limits the rebind to ivSinglePortrait's
                    // bitmap.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIsSingle(androidx.databinding.ObservableBoolean ViewModelIsSingle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 feeds mask 0x58, which recomputes all five visibility values at
                    // once.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes that arrive while views are
        // being updated set new bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults hold when a block is skipped; each value is applied only under the same
        // mask that computed it.
        int ifTrue1VisibleGoneFalse2VisibleGone = 0;
        int ifTrue2VisibleGoneFalse1VisibleGone = 0;
        int ifTrue2VisibleGoneFalse1VisibleGone2 = 0;
        java.lang.String viewModelClientNickname = null;
        java.lang.String viewModelClientAvatar = null;
        android.graphics.Bitmap viewModelSinglePortraitBmp = null;
        boolean viewModelIsSingle = false;
        // Read once into locals so a concurrent setViewModel or setClickHandler cannot swap them
        // partway through this pass.
        com.wellatra.cashier.portrait.vm.PortraitConfirmViewModel viewModel = this.mViewModel;
        android.view.View.OnClickListener clickHandler = this.mClickHandler;

        // 0x5f covers every view-model bit plus the reset bit but not 0x20, so a change to the
        // click handler alone skips all field reads.
        if ((dirtyFlags & 0x5fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                    // read viewModel != null ? viewModel.clientNickname : null
                    viewModelClientNickname = null;
                    androidx.databinding.ObservableField<java.lang.String> viewModelClientNickname2 = null;
                    androidx.databinding.ObservableField<java.lang.String> viewModelClientNicknameViewModel = null;
                // With no view model the nickname stays null and null is registered under slot 0.
                if (viewModel != null) {
                    viewModelClientNicknameViewModel = viewModel.clientNickname;
                }
                viewModelClientNickname2 = viewModelClientNicknameViewModel;
                // Registers the current field object under slot 0, so later changes to it reach
                // onChangeClientNickname.
                updateRegistration(0, viewModelClientNickname2);


                if (viewModelClientNickname2 != null) {
                    // read viewModel.clientNickname.get()
                    viewModelClientNickname = viewModelClientNickname2.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    // read viewModel != null ? viewModel.clientAvatar : null
                    viewModelClientAvatar = null;
                    androidx.databinding.ObservableField<java.lang.String> viewModelClientAvatar2 = null;
                    androidx.databinding.ObservableField<java.lang.String> viewModelClientAvatarViewModel = null;
                if (viewModel != null) {
                    viewModelClientAvatarViewModel = viewModel.clientAvatar;
                }
                viewModelClientAvatar2 = viewModelClientAvatarViewModel;
                // Slot 1 links this field to onChangeClientAvatar.
                updateRegistration(1, viewModelClientAvatar2);


                if (viewModelClientAvatar2 != null) {
                    // read viewModel.clientAvatar.get()
                    viewModelClientAvatar = viewModelClientAvatar2.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    // read viewModel != null ? viewModel.singlePortraitBmp : null
                    viewModelSinglePortraitBmp = null;
                    androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelSinglePortraitBmp2 = null;
                    androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelSinglePortraitBmpViewModel = null;
                if (viewModel != null) {
                    viewModelSinglePortraitBmpViewModel = viewModel.singlePortraitBmp;
                }
                viewModelSinglePortraitBmp2 = viewModelSinglePortraitBmpViewModel;
                // Slot 2 links this field to onChangeSinglePortraitBmp; a null field leaves the
                // bitmap null.
                updateRegistration(2, viewModelSinglePortraitBmp2);


                if (viewModelSinglePortraitBmp2 != null) {
                    // read viewModel.singlePortraitBmp.get()
                    viewModelSinglePortraitBmp = viewModelSinglePortraitBmp2.get();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    // read viewModel != null ? viewModel.isSingle : null
                    viewModelIsSingle = false;
                    androidx.databinding.ObservableBoolean viewModelIsSingle2 = null;
                    androidx.databinding.ObservableBoolean viewModelIsSingleViewModel = null;
                if (viewModel != null) {
                    viewModelIsSingleViewModel = viewModel.isSingle;
                }
                viewModelIsSingle2 = viewModelIsSingleViewModel;
                // Slot 3 links the flag to onChangeIsSingle; with no view model or no field,
                // isSingle stays false and the multi-portrait views are shown.
                updateRegistration(3, viewModelIsSingle2);


                if (viewModelIsSingle2 != null) {
                    // read viewModel.isSingle.get()
                    viewModelIsSingle = viewModelIsSingle2.get();
                }
                if((dirtyFlags & 0x58L) != 0) {
                    if(viewModelIsSingle) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModelIsSingle ? View.VISIBLE : View.GONE
                    ifTrue1VisibleGoneFalse2VisibleGone = viewModelIsSingle ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read viewModelIsSingle ? View.GONE : View.VISIBLE
                    ifTrue2VisibleGoneFalse1VisibleGone = viewModelIsSingle ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read viewModelIsSingle ? View.GONE : View.VISIBLE
                    ifTrue2VisibleGoneFalse1VisibleGone2 = viewModelIsSingle ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Example: isSingle true makes ivSinglePortrait VISIBLE while mboundView3, mboundView4,
        // rvPortraits and tvMultiHint become GONE; false reverses every one of them.
        if ((dirtyFlags & 0x58L) != 0) {

                    this.mboundView3.setVisibility(ifTrue2VisibleGoneFalse1VisibleGone2);
                    this.mboundView4.setVisibility(ifTrue2VisibleGoneFalse1VisibleGone);
                    this.ivSinglePortrait.setVisibility(ifTrue1VisibleGoneFalse2VisibleGone);
                    this.rvPortraits.setVisibility(ifTrue2VisibleGoneFalse1VisibleGone2);
                    this.tvMultiHint.setVisibility(ifTrue2VisibleGoneFalse1VisibleGone);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // Receives null when the view model or its avatar field is null.
            com.wellatra.cashier.billing.helper.DataBindingImageHelper.loadImageUrl(this.ivClientAvatar, viewModelClientAvatar);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            com.wellatra.cashier.billing.helper.DataBindingImageHelper.setBitmapImage(this.ivSinglePortrait, viewModelSinglePortraitBmp);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Runs only if bit 0x1, 0x10 or 0x40 is set; a nickname change alone runs just this
            // block and the matching 0x51 read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClientNickname, viewModelClientNickname);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both buttons share one listener; with no handler set, null is passed and their click
            // listener is removed.
            this.tvCancel.setOnClickListener(clickHandler);
            this.tvConfirm.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clientNickname
        flag 1 (0x2L): viewModel.clientAvatar
        flag 2 (0x4L): viewModel.singlePortraitBmp
        flag 3 (0x8L): viewModel.isSingle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): clickHandler
        flag 6 (0x40L): null
        flag 7 (0x80L), flag 9 (0x200L): viewModel.isSingle false
        flag 8 (0x100L), flag 10 (0x400L): viewModel.isSingle true
    flag mapping end*/
}
