/*
 * Connects a PortraitCollectionViewModel and a click listener to the layout's views and refreshes
 * only the views whose inputs changed. Setters and observable-field callbacks set bits in
 * mDirtyFlags under the object's lock and then ask for a rebind. executeBindings later copies and
 * clears those bits, reads the four observables, re-registers on them, and applies visibility,
 * text, click listeners and a GIF load. The slot numbers 0-3 given to updateRegistration must
 * match the cases in onFieldChange and the bits the handlers set.
 */
package com.wellatra.cashier.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.cashier.BR;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.helper.DataBindingImageHelper;

public class CashierFragmentPortraitCollectionBindingImpl extends CashierFragmentPortraitCollectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * sIncludes is null, so mapBindings looks for no included layouts. sViewsWithIds maps
     * preview_view to slot 8, a view that no step in executeBindings updates.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 8);
    }

    public CashierFragmentPortraitCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the nine-slot array with mapBindings; slot 8 comes from sViewsWithIds and the
        // other slots come from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public CashierFragmentPortraitCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to the superclass is the number of observable slots this binding can
        // register, matching the four cases in onFieldChange. The casts fix which array slot feeds
        // each view field.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.SurfaceView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.ivLogo.setTag(null);
        this.ivGif.setTag(null);
        this.rootLayout.setTag(null);
        this.tvHint.setTag(null);
        this.tvCancel.setTag(null);
        this.tvError.setTag(null);
        this.tvNickname.setTag(null);
        this.tvStatus.setTag(null);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with just the
        // full-rebind bit and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it discards any bits already set. Bit 6
                // alone is enough because every mask tested in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the full-rebind bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BR.viewModel selects the view model and BR.clickHandler the click handler. Any other ID is ignored, and the
     * method returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of the wrong type fails this cast with ClassCastException before anything is
            // stored.
            setViewModel((com.wellatra.cashier.portrait.vm.PortraitCollectionViewModel) variable);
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
    public void setViewModel(@Nullable com.wellatra.cashier.portrait.vm.PortraitCollectionViewModel ViewModel) {
        // Every observable mask contains 0x10, so the next pass rereads all four observables.
        // requestRebind schedules that pass rather than running it immediately.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x20 is tested only by the 0x60 mask, so a new handler reattaches the two click
            // listeners without touching visibility or text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is isError, 1 is clientNickname,
        // 2 is isGathering and 3 is gifLoadding. An unknown slot returns false, so no rebind is
        // requested for it.
        switch (localFieldId) {
            case 0 :
                return onIsErrorChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onClientNicknameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onIsGatheringChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onGifLoaddingChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onIsErrorChanged(androidx.databinding.ObservableBoolean ViewModelIsError, int fieldId) {
        // Only a notification carrying BR._all marks the slot dirty, here and in the three handlers
        // below. Any other field ID returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onClientNicknameChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelClientNickname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIsGatheringChanged(androidx.databinding.ObservableBoolean ViewModelIsGathering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onGifLoaddingChanged(androidx.databinding.ObservableInt ViewModelGifLoadding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIsErrorViewVISIBLEViewGONE = 0;
        boolean viewModelIsErrorGetValue = false;
        java.lang.String viewModelClientNickname = null;
        boolean viewModelIsGathering = false;
        androidx.databinding.ObservableBoolean viewModelIsErrorViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelClientNicknameViewModel = null;
        androidx.databinding.ObservableBoolean viewModelIsGatheringViewModel = null;
        int viewModelIsGatheringViewVISIBLEViewGONE = 0;
        int viewModelIsGatheringViewGONEViewVISIBLE = 0;
        int viewModelGifLoadding = 0;
        androidx.databinding.ObservableInt viewModelGifLoaddingViewModel = null;

        synchronized(this) {
            // Copying and clearing the bits under the lock means a change that arrives while views
            // are being updated sets a fresh bit for the next pass instead of being wiped out by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wellatra.cashier.portrait.vm.PortraitCollectionViewModel viewModel = mViewModel;
        android.view.View.OnClickListener clickHandler = mClickHandler;


        // 0x5f covers the four observable bits, the view-model bit and the full-rebind bit, so
        // only a lone click-handler change (0x20) skips all of the view-model reads.
        if ((dirtyFlags & 0x5fL) != 0) {


            // After setViewModel the bits are 0x10, and 0x10 & 0x51 is nonzero, so this block and
            // the three below all run. After only an isError notification the bits are 0x1, so
            // just this block runs.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isError
                        viewModelIsErrorViewModel = viewModel.isError;
                    }
                    // Registers slot 0 against the current observable, which is null when there is
                    // no view model, so later changes to that object reach case 0 of
                    // onFieldChange.
                    updateRegistration(0, viewModelIsErrorViewModel);


                    if (viewModelIsErrorViewModel != null) {
                        // read viewModel.isError.get()
                        viewModelIsErrorGetValue = viewModelIsErrorViewModel.get();
                    }


                    if ((dirtyFlags & 0x51L) != 0) {
                        if(viewModelIsErrorGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read viewModel.isError.get() ? View.VISIBLE : View.GONE
                    viewModelIsErrorViewVISIBLEViewGONE = viewModelIsErrorGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clientNickname
                        viewModelClientNicknameViewModel = viewModel.clientNickname;
                    }
                    // Slot 1 follows clientNickname. With no view model the nickname stays null,
                    // and null is what setText receives.
                    updateRegistration(1, viewModelClientNicknameViewModel);


                    if (viewModelClientNicknameViewModel != null) {
                        // read viewModel.clientNickname.get()
                        viewModelClientNickname = viewModelClientNicknameViewModel.get();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isGathering
                        viewModelIsGatheringViewModel = viewModel.isGathering;
                    }
                    updateRegistration(2, viewModelIsGatheringViewModel);


                    if (viewModelIsGatheringViewModel != null) {
                        // read viewModel.isGathering.get()
                        viewModelIsGathering = viewModelIsGatheringViewModel.get();
                    }


                    if ((dirtyFlags & 0x54L) != 0) {
                        if(viewModelIsGathering) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // One flag drives two opposite visibilities. True makes ivGif and tvHint
                    // VISIBLE and hides ivLogo, tvCancel, tvNickname and tvStatus. False,
                    // including when there is no view model, does the reverse.
                    if (viewModelIsGathering) {
                            // read viewModel.isGathering.get() ? View.VISIBLE : View.GONE
                            viewModelIsGatheringViewVISIBLEViewGONE = View.VISIBLE;
                            // read viewModel.isGathering.get() ? View.GONE : View.VISIBLE
                            viewModelIsGatheringViewGONEViewVISIBLE = View.GONE;
                    }
                    else {
                            // read viewModel.isGathering.get() ? View.VISIBLE : View.GONE
                            viewModelIsGatheringViewVISIBLEViewGONE = View.GONE;
                            // read viewModel.isGathering.get() ? View.GONE : View.VISIBLE
                            viewModelIsGatheringViewGONEViewVISIBLE = View.VISIBLE;
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gifLoadding
                        viewModelGifLoaddingViewModel = viewModel.gifLoadding;
                    }
                    updateRegistration(3, viewModelGifLoaddingViewModel);


                    if (viewModelGifLoaddingViewModel != null) {
                        // read viewModel.gifLoadding.get()
                        viewModelGifLoadding = viewModelGifLoaddingViewModel.get();
                    }
            }
        }

        // Click listeners are reapplied only when the handler bit or the full-rebind bit is set,
        // and a null handler is passed to setOnClickListener as it is.
        if ((dirtyFlags & 0x60L) != 0) {

            this.tvCancel.setOnClickListener(clickHandler);
            this.tvStatus.setOnClickListener(clickHandler);
        }
        // Uses the same mask as the isGathering read block, so these views change only in a pass
        // that computed the two visibility values above.
        if ((dirtyFlags & 0x54L) != 0) {

            this.ivLogo.setVisibility(viewModelIsGatheringViewGONEViewVISIBLE);
            this.ivGif.setVisibility(viewModelIsGatheringViewVISIBLEViewGONE);
            this.tvHint.setVisibility(viewModelIsGatheringViewVISIBLEViewGONE);
            this.tvCancel.setVisibility(viewModelIsGatheringViewGONEViewVISIBLE);
            this.tvNickname.setVisibility(viewModelIsGatheringViewGONEViewVISIBLE);
            this.tvStatus.setVisibility(viewModelIsGatheringViewGONEViewVISIBLE);
        }
        // loadGifImage runs with the int read above whenever the gifLoadding, view-model or
        // full-rebind bit is set, even if the value did not change; without a view model it
        // receives 0.
        if ((dirtyFlags & 0x58L) != 0) {

            DataBindingImageHelper.loadGifImage(this.ivGif, viewModelGifLoadding);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.tvError.setVisibility(viewModelIsErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.tvNickname, viewModelClientNickname);
        }
    }
    // Bits 0-3: observable fields of the view model, 4: view model, 5: click handler, 6: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
