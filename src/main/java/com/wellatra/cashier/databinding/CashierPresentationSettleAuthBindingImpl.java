/*
 * Keeps eleven views of one layout in step with a SettleAuthViewModel and the ten observables it
 * exposes. Setting a new view model, or a change to any watched observable, only sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and re-reads just the affected observables. It then re-registers listeners on them and
 * writes text, text color, visibility and an image URL to the views. mDirtyFlags, guarded by
 * synchronized(this), is the state shared by the setters, the change callbacks and the binding
 * pass; the flag mapping at the end names each bit.
 */
package com.wellatra.cashier.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellatra.cashier.BR;

/**
 * Holds the concrete view references and the dirty-bit logic; the bound view model lives in
 * mViewModel, which is not declared here and so comes from the superclass.
 */
public class CashierPresentationSettleAuthBindingImpl extends CashierPresentationSettleAuthBinding  {

    /**
     * Null means no included layouts are passed to mapBindings for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means no extra id-to-slot mapping is passed to mapBindings; every view used below is
     * taken from a numbered slot of the bindings array.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.TextView processingTipsText;
    @NonNull
    public final android.widget.TextView dlgTitleText;
    @NonNull
    public final android.widget.TextView usedPointText;
    @NonNull
    public final android.widget.TextView usedBalanceText;
    @NonNull
    public final android.widget.ImageView qrcodeImage;
    @NonNull
    public final android.widget.ImageView orderingIcon;
    @NonNull
    public final android.widget.ImageView processingMaskIcon;
    @NonNull
    public final android.widget.TextView processingMaskTipsText;
    @NonNull
    public final android.widget.ImageView processingStatusIcon;

    /**
     * mapBindings walks the root view tree and fills an 11-slot array, one slot per view field,
     * which the second constructor then unpacks.
     */
    public CashierPresentationSettleAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Expects the views at fixed indices 0 to 10; a view of the wrong type in any slot fails its
     * cast with ClassCastException.
     */
    public CashierPresentationSettleAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable slots (ids 0 to 9) this binding can register
        // listeners on, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 10
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the layout's binding marker from each view once the view has
        // been captured in its field.
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        // processingTipsText comes from the last slot, 10, not the slot after containerLayout,
        // because slot numbers follow the layout and not the order of these fields.
        this.processingTipsText = (android.widget.TextView) bindings[10];
        this.processingTipsText.setTag(null);
        this.dlgTitleText = (android.widget.TextView) bindings[2];
        this.dlgTitleText.setTag(null);
        this.usedPointText = (android.widget.TextView) bindings[3];
        this.usedPointText.setTag(null);
        this.usedBalanceText = (android.widget.TextView) bindings[4];
        this.usedBalanceText.setTag(null);
        this.qrcodeImage = (android.widget.ImageView) bindings[5];
        this.qrcodeImage.setTag(null);
        this.orderingIcon = (android.widget.ImageView) bindings[6];
        this.orderingIcon.setTag(null);
        this.processingMaskIcon = (android.widget.ImageView) bindings[7];
        this.processingMaskIcon.setTag(null);
        this.processingMaskTipsText = (android.widget.TextView) bindings[8];
        this.processingMaskTipsText.setTag(null);
        this.processingStatusIcon = (android.widget.ImageView) bindings[9];
        this.processingStatusIcon.setTag(null);
        // Attaches this binding to the root view so the binding can be found from that view later.
        setRootTag(root);
        // Runs last so that the full-refresh bit and the first scheduled executeBindings only ever
        // see fully assigned view fields.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x800 alone; that bit is part of every mask in
     * executeBindings (0xc01, 0xd00, 0xe00 and the rest), so the next pass recomputes and rewrites
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; the lock pairs with every writer of mDirtyFlags,
     * which also synchronizes on this.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id: only BR.viewModel is accepted here, and any other id leaves everything
     * untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object that is not a SettleAuthViewModel;
            // null passes through and unbinds the view model.
            setViewModel((com.wellatra.cashier.billing.vm.SettleAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, marks bit 0x400 and schedules a rebind; the views change only later,
     * when executeBindings runs, not during this call.
     */
    @Override
    public void setViewModel(@Nullable com.wellatra.cashier.billing.vm.SettleAuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every per-field mask, so a new view model makes the next pass read all
            // ten observables from it and move each listener onto its observables.
            mDirtyFlags |= 0x400L;
        }
        // Tells anything observing this binding itself that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives the local slot id that was given to updateRegistration; each case casts to the type
     * registered in that slot, so these numbers must stay in step with the updateRegistration
     * calls in executeBindings.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProcessingStatusChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onIsScaningChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onIsOrderingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onProcessingMaskTipsChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onProcessingTipsChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onDlgTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onQrcodeUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onUsedPointChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onProcessingTipsColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onUsedBalanceChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Slot ids outside 0 to 9 are ignored and do not lead to a rebind.
        return false;
    }
    /**
     * Reacts only to a whole-value change (BR._all) by setting bit 0x1 and returning true, which
     * asks the base class for a rebind; any other field id returns false and changes nothing.
     */
    public final boolean onProcessingStatusChanged(androidx.databinding.ObservableInt ProcessingStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2; like every handler here it ignores the observable argument and only records that
     * its slot changed, and the new value is read later in executeBindings.
     */
    public final boolean onIsScaningChanged(androidx.databinding.ObservableBoolean IsScaning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4; this one bit later drives the visibility of two views, qrcodeImage and
     * orderingIcon.
     */
    public final boolean onIsOrderingChanged(androidx.databinding.ObservableBoolean IsOrdering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onProcessingMaskTipsChanged(androidx.databinding.ObservableField<java.lang.String> ProcessingMaskTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onProcessingTipsChanged(androidx.databinding.ObservableField<java.lang.String> ProcessingTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDlgTitleChanged(androidx.databinding.ObservableField<java.lang.String> DlgTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onQrcodeUrlChanged(androidx.databinding.ObservableField<java.lang.String> QrcodeUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUsedPointChanged(androidx.databinding.ObservableField<java.lang.String> UsedPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 covers only the text color, so a color change rewrites the color of
     * processingTipsText without resetting its text (mask 0xd00 versus 0xc10).
     */
    public final boolean onProcessingTipsColorChanged(androidx.databinding.ObservableInt ProcessingTipsColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 in slot 9, the last local slot, matching the count of 10 passed to the superclass
     * constructor.
     */
    public final boolean onUsedBalanceChanged(androidx.databinding.ObservableField<java.lang.String> UsedBalance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: snapshot and clear the dirty bits, recompute values only for the set
     * bits, then apply them. Every local starts at a default, so with a null view model the status
     * icon and container become GONE, the QR image VISIBLE, the ordering icon GONE, the plain
     * texts null and the tip color 0.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block of this pass works from the same view model reference.
        com.wellatra.cashier.billing.vm.SettleAuthViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelProcessingStatus = null;
        int viewModelProcessingStatusGet = 0;
        boolean viewModelProcessingStatusGetInt3 = false;
        int processingStatusIconAndroidViewViewVisibleViewModelProcessingStatusGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsScaning = null;
        boolean isScaningGet = false;
        int containerLayoutAndroidViewViewVisibleViewModelIsScaningGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsOrdering = null;
        boolean isOrderingGet = false;
        int qrcodeImageAndroidViewViewGoneViewModelIsOrderingGet = 0;
        int orderingIconAndroidViewViewVisibleViewModelIsOrderingGetIsOrdering = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelProcessingMaskTips = null;
        java.lang.String viewModelProcessingMaskTipsGet = null;
        boolean androidUtilsStringEmptyViewModelProcessingMaskTipsGet = false;
        int processingMaskIconAndroidViewViewVisibleViewModelProcessingMaskTipsGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelProcessingTips = null;
        java.lang.String viewModelProcessingTipsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDlgTitle = null;
        java.lang.String viewModelDlgTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelQrcodeUrl = null;
        java.lang.String viewModelQrcodeUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUsedPoint = null;
        java.lang.String viewModelUsedPointGet = null;
        java.lang.String usedPointTextAndroidStringHintUsedPoint = null;
        boolean androidUtilsStringEmptyViewModelUsedPointGet = false;
        int usedPointTextAndroidViewViewGoneUsedPointAndroidTextEmptyViewModelUsedPointGet = 0;
        androidx.databinding.ObservableInt viewModelProcessingTipsColor = null;
        int viewModelProcessingTipsColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelUsedBalance = null;
        java.lang.String viewModelUsedBalanceGet = null;
        java.lang.String usedBalanceTextAndroidStringHintUsedBalance = null;
        boolean androidUtilsStringEmptyViewModelUsedBalanceGet = false;
        int usedBalanceTextAndroidViewViewGoneUsedBalanceAndroidTextEmptyViewModelUsedBalanceGet = 0;

        // 0xfff covers bits 0 to 11 (ten fields, view model, full refresh); when none is set, no
        // value is recomputed and the masks below also skip every write.
        if ((dirtyFlags & 0xfff) != 0) {


            // Mask 0xc01 is full refresh 0x800, view model 0x400 and processingStatus 0x1.
            // Example: if only processingTips changed (0x10), 0x10 & 0xc01 is 0, so both this
            // block and the status icon write are skipped.
            if ((dirtyFlags & 0xc01) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingStatus
                        viewModelProcessingStatus = viewModel.processingStatus;
                    }
                    // Called even when the observable is null, so slot 0's listener follows the
                    // current observable and is dropped when there is none.
                    updateRegistration(0, viewModelProcessingStatus);


                    // A missing observable leaves the status at 0; the icon is shown only for the
                    // value 3, so 2 gives GONE and 3 gives VISIBLE.
                    if (viewModelProcessingStatus != null) {
                        // read viewModel.processingStatus.get()
                        viewModelProcessingStatusGet = viewModelProcessingStatus.get();
                    }


                // read viewModel.processingStatus.get() == 3
                viewModelProcessingStatusGetInt3 = ((viewModelProcessingStatusGet) == (3));
                if((dirtyFlags & 0xc01) != 0) {
                    if(viewModelProcessingStatusGetInt3) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.processingStatus.get() == 3 ? View.VISIBLE : View.GONE
                    processingStatusIconAndroidViewViewVisibleViewModelProcessingStatusGet = ((viewModelProcessingStatusGetInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isScaning decides containerLayout: true makes it VISIBLE, while false or a missing
            // observable makes it GONE.
            if ((dirtyFlags & 0xc02) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isScaning
                        viewModelIsScaning = viewModel.isScaning;
                    }
                    updateRegistration(1, viewModelIsScaning);


                    if (viewModelIsScaning != null) {
                        // read viewModel.isScaning.get()
                        isScaningGet = viewModelIsScaning.get();
                    }
                if((dirtyFlags & 0xc02) != 0) {
                    if(isScaningGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read viewModel.isScaning.get() ? View.VISIBLE : View.GONE
                    containerLayoutAndroidViewViewVisibleViewModelIsScaningGet = ((isScaningGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One value feeds two opposite visibilities: isOrdering true hides qrcodeImage and
            // shows orderingIcon, while false or a missing observable shows the QR image and hides
            // the icon.
            if ((dirtyFlags & 0xc04) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isOrdering
                        viewModelIsOrdering = viewModel.isOrdering;
                    }
                    updateRegistration(2, viewModelIsOrdering);


                    if (viewModelIsOrdering != null) {
                        // read viewModel.isOrdering.get()
                        isOrderingGet = viewModelIsOrdering.get();
                    }


                if((dirtyFlags & 0xc04) != 0) {
                    if(isOrderingGet) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.isOrdering.get() ? View.GONE : View.VISIBLE
                    qrcodeImageAndroidViewViewGoneViewModelIsOrderingGet = ((isOrderingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.isOrdering.get() ? View.VISIBLE : View.GONE
                    orderingIconAndroidViewViewVisibleViewModelIsOrderingGetIsOrdering = ((isOrderingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mask tip text decides two views at once: when StringUtils.isEmpty reports it
            // empty, both processingMaskIcon and processingMaskTipsText become GONE, and otherwise
            // both become VISIBLE.
            if ((dirtyFlags & 0xc08) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingMaskTips
                        viewModelProcessingMaskTips = viewModel.processingMaskTips;
                    }
                    updateRegistration(3, viewModelProcessingMaskTips);


                    if (viewModelProcessingMaskTips != null) {
                        // read viewModel.processingMaskTips.get()
                        viewModelProcessingMaskTipsGet = viewModelProcessingMaskTips.get();
                    }


                    // read StringUtils.isEmpty(viewModel.processingMaskTips.get())
                    androidUtilsStringEmptyViewModelProcessingMaskTipsGet = com.wellatra.common.utils.StringUtils.isEmpty(viewModelProcessingMaskTipsGet);
                if((dirtyFlags & 0xc08) != 0) {
                    if(androidUtilsStringEmptyViewModelProcessingMaskTipsGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read StringUtils.isEmpty(viewModel.processingMaskTips.get()) ? View.GONE : View.VISIBLE
                    processingMaskIconAndroidViewViewVisibleViewModelProcessingMaskTipsGet = ((androidUtilsStringEmptyViewModelProcessingMaskTipsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Only the tip text is read here; its color is a separate observable under bit 0x100,
            // so either one can change without recomputing the other.
            if ((dirtyFlags & 0xc10) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingTips
                        viewModelProcessingTips = viewModel.processingTips;
                    }
                    updateRegistration(4, viewModelProcessingTips);


                    if (viewModelProcessingTips != null) {
                        // read viewModel.processingTips.get()
                        viewModelProcessingTipsGet = viewModelProcessingTips.get();
                    }
            }
            // The title is copied through unchanged; a missing observable leaves it null.
            if ((dirtyFlags & 0xc20) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dlgTitle
                        viewModelDlgTitle = viewModel.dlgTitle;
                    }
                    updateRegistration(5, viewModelDlgTitle);


                    if (viewModelDlgTitle != null) {
                        // read viewModel.dlgTitle.get()
                        viewModelDlgTitleGet = viewModelDlgTitle.get();
                    }
            }
            // qrcodeUrl is reached through a getter instead of a field; the value is handed to the
            // image loader in the apply phase.
            if ((dirtyFlags & 0xc40) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getQrcodeUrl()
                        viewModelQrcodeUrl = viewModel.getQrcodeUrl();
                    }
                    updateRegistration(6, viewModelQrcodeUrl);


                    if (viewModelQrcodeUrl != null) {
                        // read viewModel.getQrcodeUrl().get()
                        viewModelQrcodeUrlGet = viewModelQrcodeUrl.get();
                    }
            }
            // The label is a fixed prefix plus the raw value; StringBuilder turns a null value
            // into the text null, but visibility is judged by StringUtils.isEmpty on the raw
            // value, not on the built label. Example: "120" gives the prefix followed by 120, and
            // VISIBLE when isEmpty is false.
            if ((dirtyFlags & 0xc80) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usedPoint
                        viewModelUsedPoint = viewModel.usedPoint;
                    }
                    updateRegistration(7, viewModelUsedPoint);


                    if (viewModelUsedPoint != null) {
                        // read viewModel.usedPoint.get()
                        viewModelUsedPointGet = viewModelUsedPoint.get();
                    }


                    // read StringBuilder().append("使用积分：").append(viewModel.usedPoint.get()).toString()
                    usedPointTextAndroidStringHintUsedPoint = new StringBuilder().append("使用积分：").append(viewModelUsedPointGet).toString();
                    // read StringUtils.isEmpty(viewModel.usedPoint.get())
                    androidUtilsStringEmptyViewModelUsedPointGet = com.wellatra.common.utils.StringUtils.isEmpty(viewModelUsedPointGet);
                if((dirtyFlags & 0xc80) != 0) {
                    if(androidUtilsStringEmptyViewModelUsedPointGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read StringUtils.isEmpty(viewModel.usedPoint.get()) ? View.GONE : View.VISIBLE
                    usedPointTextAndroidViewViewGoneUsedPointAndroidTextEmptyViewModelUsedPointGet = ((androidUtilsStringEmptyViewModelUsedPointGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0xd00 is 0x800, 0x400 and 0x100; with no observable the color stays 0, which as
            // an ARGB int is fully transparent.
            if ((dirtyFlags & 0xd00) != 0) {

                    if (viewModel != null) {
                        // read viewModel.processingTipsColor
                        viewModelProcessingTipsColor = viewModel.processingTipsColor;
                    }
                    updateRegistration(8, viewModelProcessingTipsColor);


                    if (viewModelProcessingTipsColor != null) {
                        // read viewModel.processingTipsColor.get()
                        viewModelProcessingTipsColorGet = viewModelProcessingTipsColor.get();
                    }
            }
            // Same shape as usedPoint with another fixed prefix: the label is the prefix plus
            // usedBalance, and usedBalanceText is GONE when StringUtils.isEmpty reports the raw
            // value empty.
            if ((dirtyFlags & 0xe00) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usedBalance
                        viewModelUsedBalance = viewModel.usedBalance;
                    }
                    updateRegistration(9, viewModelUsedBalance);


                    if (viewModelUsedBalance != null) {
                        // read viewModel.usedBalance.get()
                        viewModelUsedBalanceGet = viewModelUsedBalance.get();
                    }


                    // read StringBuilder().append("使用余额：").append(viewModel.usedBalance.get()).toString()
                    usedBalanceTextAndroidStringHintUsedBalance = new StringBuilder().append("使用余额：").append(viewModelUsedBalanceGet).toString();
                    // read StringUtils.isEmpty(viewModel.usedBalance.get())
                    androidUtilsStringEmptyViewModelUsedBalanceGet = com.wellatra.common.utils.StringUtils.isEmpty(viewModelUsedBalanceGet);
                if((dirtyFlags & 0xe00) != 0) {
                    if(androidUtilsStringEmptyViewModelUsedBalanceGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read StringUtils.isEmpty(viewModel.usedBalance.get()) ? View.GONE : View.VISIBLE
                    usedBalanceTextAndroidViewViewGoneUsedBalanceAndroidTextEmptyViewModelUsedBalanceGet = ((androidUtilsStringEmptyViewModelUsedBalanceGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Each write uses the same mask that guarded its computation, so a block that was skipped
        // never pushes a default value over what the view already shows.
        if ((dirtyFlags & 0xc01) != 0) {

            this.processingStatusIcon.setVisibility(processingStatusIconAndroidViewViewVisibleViewModelProcessingStatusGet);
        }
        if ((dirtyFlags & 0xc02) != 0) {

            this.containerLayout.setVisibility(containerLayoutAndroidViewViewVisibleViewModelIsScaningGet);
        }
        // Text and color of processingTipsText use different masks (0xc10 and 0xd00), so they can
        // be written in separate passes.
        if ((dirtyFlags & 0xc10) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.processingTipsText, viewModelProcessingTipsGet);
        }
        if ((dirtyFlags & 0xd00) != 0) {

            this.processingTipsText.setTextColor(viewModelProcessingTipsColorGet);
        }
        if ((dirtyFlags & 0xc20) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dlgTitleText, viewModelDlgTitleGet);
        }
        if ((dirtyFlags & 0xc80) != 0) {

            // Text and visibility are written together because both come from the same usedPoint
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedPointText, usedPointTextAndroidStringHintUsedPoint);
            this.usedPointText.setVisibility(usedPointTextAndroidViewViewGoneUsedPointAndroidTextEmptyViewModelUsedPointGet);
        }
        if ((dirtyFlags & 0xe00) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedBalanceText, usedBalanceTextAndroidStringHintUsedBalance);
            this.usedBalanceText.setVisibility(usedBalanceTextAndroidViewViewGoneUsedBalanceAndroidTextEmptyViewModelUsedBalanceGet);
        }
        // Both isOrdering-driven visibilities are written in the same step, so after a pass the QR
        // image and the ordering icon reflect the same value.
        if ((dirtyFlags & 0xc04) != 0) {

            this.qrcodeImage.setVisibility(qrcodeImageAndroidViewViewGoneViewModelIsOrderingGet);
            this.orderingIcon.setVisibility(orderingIconAndroidViewViewVisibleViewModelIsOrderingGetIsOrdering);
        }
        if ((dirtyFlags & 0xc40) != 0) {

            // The URL is loaded whenever 0xc40 is set, independently of visibility, so the QR
            // image can receive a new URL while isOrdering keeps it hidden.
            com.wellatra.cashier.billing.helper.DataBindingImageHelper.loadImageUrl(this.qrcodeImage, viewModelQrcodeUrlGet);
        }
        if ((dirtyFlags & 0xc08) != 0) {

            // One computed visibility is reused for both mask views, so the icon and its tip text
            // are always shown or hidden together.
            this.processingMaskIcon.setVisibility(processingMaskIconAndroidViewViewVisibleViewModelProcessingMaskTipsGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.processingMaskTipsText, viewModelProcessingMaskTipsGet);
            this.processingMaskTipsText.setVisibility(processingMaskIconAndroidViewViewVisibleViewModelProcessingMaskTipsGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): processingStatus
        flag 1 (0x2L): isScaning
        flag 2 (0x4L): isOrdering
        flag 3 (0x8L): processingMaskTips
        flag 4 (0x10L): processingTips
        flag 5 (0x20L): dlgTitle
        flag 6 (0x40L): qrcodeUrl
        flag 7 (0x80L): usedPoint
        flag 8 (0x100L): processingTipsColor
        flag 9 (0x200L): usedBalance
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
