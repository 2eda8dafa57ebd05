/*
 * Keeps a dialog layout of seventeen views in step with three bound variables: a view model
 * exposing thirteen observable fields, a handler whose four methods receive button clicks, and a
 * plain click listener for the message view. Setters and observable-change callbacks only OR bits
 * into mDirtyFlags and schedule a rebind. executeBindings later snapshots and clears that mask,
 * re-reads just the affected fields, and writes just the affected views. Bits 0x1 to 0x1000 track
 * the observable fields by registration id, 0x2000, 0x4000 and 0x8000 the three variables, and
 * 0x10000 a full refresh. Each view write is guarded by a mask combining its source bit with the
 * view-model and full-refresh bits, so replacing the view model redraws everything that depends on
 * it.
 */
package com.wellatra.cashier.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.cashier.BR;
import com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment;
import com.wellatra.cashier.billing.helper.DataBindingImageHelper;
import com.wellatra.cashier.billing.vm.SettleAuthViewModel;
import com.wellatra.common.utils.StringUtils;

/**
 * Views are taken by position from the bindings array. mDirtyFlags is the shared state between
 * setters, observable callbacks and executeBindings, and after its initializer it is only read or
 * written inside synchronized(this) blocks.
 */
public class CashierFragmentDialogSettleAuthBindingImpl extends CashierFragmentDialogSettleAuthBinding  {

    /**
     * Null: the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: mapBindings gets no extra id-to-slot table, so every bound view comes from its slot in
     * the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created lazily on the first pass that has a non-null click handler and then reused. Each
     * forwards clicks to one handler method.
     */
    public OnClickListenerImpl mHandlerListenerImpl;
    public OnClickListenerImpl1 mHandlerListenerImpl1;
    public OnClickListenerImpl2 mHandlerListenerImpl2;
    public OnClickListenerImpl3 mHandlerListenerImpl3;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10000.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout mContainer;
    @NonNull
    public final LinearLayout mPointLayout;
    @NonNull
    public final ImageView mProcessingIcon;
    @NonNull
    public final TextView mProcessingTips;
    @NonNull
    public final TextView mOrderButton;
    @NonNull
    public final LinearLayout mScanningLayout;
    @NonNull
    public final TextView mActionButton;
    @NonNull
    public final TextView mCloseButton;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final TextView mUsedPointText;
    @NonNull
    public final View mPointDivider;
    @NonNull
    public final TextView mUsedBalanceText;
    @NonNull
    public final ImageView mQrCodeImage;
    @NonNull
    public final ImageView mOrderingIcon;
    @NonNull
    public final ImageView mSwitchIcon;
    @NonNull
    public final TextView mProcessingMaskText;

    /**
     * Collects the layout's 17 views into an array, then delegates to the array constructor.
     */
    public CashierFragmentDialogSettleAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public CashierFragmentDialogSettleAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable fields this binding registers, local ids 0 to 12. Slot 13
        // of the array goes to the superclass as messageView.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[13]
            );
        this.mContainer = (android.widget.FrameLayout) bindings[0];
        // Each setTag(null) clears the tag the layout left on the view once the view has been
        // picked up here.
        this.mContainer.setTag(null);
        this.mPointLayout = (android.widget.LinearLayout) bindings[1];
        this.mPointLayout.setTag(null);
        this.mProcessingIcon = (android.widget.ImageView) bindings[10];
        this.mProcessingIcon.setTag(null);
        this.mProcessingTips = (android.widget.TextView) bindings[11];
        this.mProcessingTips.setTag(null);
        this.mOrderButton = (android.widget.TextView) bindings[12];
        this.mOrderButton.setTag(null);
        this.mScanningLayout = (android.widget.LinearLayout) bindings[14];
        this.mScanningLayout.setTag(null);
        this.mActionButton = (android.widget.TextView) bindings[15];
        this.mActionButton.setTag(null);
        this.mCloseButton = (android.widget.TextView) bindings[16];
        this.mCloseButton.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[2];
        this.mTitleText.setTag(null);
        this.mUsedPointText = (android.widget.TextView) bindings[3];
        this.mUsedPointText.setTag(null);
        this.mPointDivider = (android.view.View) bindings[4];
        this.mPointDivider.setTag(null);
        this.mUsedBalanceText = (android.widget.TextView) bindings[5];
        this.mUsedBalanceText.setTag(null);
        this.mQrCodeImage = (android.widget.ImageView) bindings[6];
        this.mQrCodeImage.setTag(null);
        this.mOrderingIcon = (android.widget.ImageView) bindings[7];
        this.mOrderingIcon.setTag(null);
        this.mSwitchIcon = (android.widget.ImageView) bindings[8];
        this.mSwitchIcon.setTag(null);
        this.mProcessingMaskText = (android.widget.TextView) bindings[9];
        this.mProcessingMaskText.setTag(null);
        // messageView was assigned by the superclass from slot 13, so only its tag needs clearing
        // here.
        this.messageView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // variable is set. With no view model, that pass uses the null-field defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough because 0x10000 alone enters every guarded
                // block in executeBindings. Each mask tested there for a variable or field
                // includes it.
                mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several changes
        // before the next pass fold into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit alone, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the typed setter. A non-null value of the wrong type makes
     * the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wellatra.cashier.billing.vm.SettleAuthViewModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids report false and leave the dirty mask untouched.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler and flags 0x2000. Only the listener steps in executeBindings test that
     * bit, through mask 0x12000, so changing the handler rewires the four click targets without
     * recomputing any view-model value.
     */
    @Override
    public void setClickHandler(@Nullable com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Lets observers of this binding know the variable changed before the rebind runs.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    /**
     * Flags 0x4000, which sits in every view-model-derived mask. A new view model therefore
     * re-reads and re-registers all thirteen fields on the next pass.
     */
    @Override
    public void setViewModel(@Nullable com.wellatra.cashier.billing.vm.SettleAuthViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Flags 0x8000, which only the messageView listener step, mask 0x18000, checks.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the id given to
     * updateRegistration. True means a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIsOrderingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onProcessingTipsChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onQrcodeUrlChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onUsedPointChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onSwitchTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onUsedBalanceChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onProcessingStatusChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onIsScaningChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onProcessingMaskTipsChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onDlgTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onIsSwitchableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onIsShowSwitchableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onProcessingTipsColorChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        // Only ids 0 to 12 are ever passed to updateRegistration in executeBindings, so any other
        // id is ignored.
        return false;
    }
    /**
     * Each of these thirteen handlers sets only its own bit, and only when fieldId is BR._all, the
     * id the observable types send when their whole value is set. Any other fieldId returns false,
     * so no rebind is requested.
     */
    public final boolean onIsOrderingChanged(androidx.databinding.ObservableBoolean ViewModelIsOrdering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 maps to bit 0x2, so a tips change refreshes only the processing tips text.
     */
    public final boolean onProcessingTipsChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelProcessingTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 maps to bit 0x4, which triggers only the QR image reload.
     */
    public final boolean onQrcodeUrlChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelQrcodeUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is part of mask 0x14028, so a point change also re-evaluates the divider.
     */
    public final boolean onUsedPointChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelUsedPoint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSwitchTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSwitchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 sits in both the balance mask 0x14020 and the divider mask 0x14028.
     */
    public final boolean onUsedBalanceChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelUsedBalance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only the processing icon.
     */
    public final boolean onProcessingStatusChanged(androidx.databinding.ObservableInt ViewModelProcessingStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIsScaningChanged(androidx.databinding.ObservableBoolean ViewModelIsScaning, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the mask text and the switch icon together.
     */
    public final boolean onProcessingMaskTipsChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelProcessingMaskTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDlgTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelDlgTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIsSwitchableChanged(androidx.databinding.ObservableBoolean ViewModelIsSwitchable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onIsShowSwitchableChanged(androidx.databinding.ObservableBoolean ViewModelIsShowSwitchable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is tested with mask 0x15000 and refreshes only the tips text colour.
     */
    public final boolean onProcessingTipsColorChanged(androidx.databinding.ObservableInt ViewModelProcessingTipsColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: rebuild click listeners, compute values from the view model, then
     * write only the views whose masks are set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost. Bits above 0x10000
            // OR-ed in later exist only in this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reading the variables once into locals gives the whole pass one consistent set, even if
        // a setter runs meanwhile.
        SettleAuthDlgFragment.OnClickHandler clickHandler = this.clickHandler;
        SettleAuthViewModel viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;
        OnClickListenerImpl1 scanStoppedListener;
        OnClickListenerImpl3 emptyClickListener;
        OnClickListenerImpl cancelClickedListener;
        OnClickListenerImpl2 scanStartedListener;
        // Listeners are rebuilt on a full refresh or a new handler. With a null handler all four
        // stay null, so the later setOnClickListener calls detach the buttons.
        if ((dirtyFlags & 0x12000L) != 0L && clickHandler != null) {
            OnClickListenerImpl listenerImpl = this.mHandlerListenerImpl;
            // The same listener object is reused across passes, and setHandler just swaps its
            // target.
            if (listenerImpl == null) {
                listenerImpl = new OnClickListenerImpl();
                this.mHandlerListenerImpl = listenerImpl;
            }
            // setHandler returns the listener itself here because clickHandler is known to be
            // non-null in this branch.
            cancelClickedListener = listenerImpl.setHandler(clickHandler);
            OnClickListenerImpl1 listenerImpl1 = this.mHandlerListenerImpl1;
            if (listenerImpl1 == null) {
                listenerImpl1 = new OnClickListenerImpl1();
                this.mHandlerListenerImpl1 = listenerImpl1;
            }
            scanStoppedListener = listenerImpl1.setHandler(clickHandler);
            OnClickListenerImpl2 listenerImpl2 = this.mHandlerListenerImpl2;
            if (listenerImpl2 == null) {
                listenerImpl2 = new OnClickListenerImpl2();
                this.mHandlerListenerImpl2 = listenerImpl2;
            }
            scanStartedListener = listenerImpl2.setHandler(clickHandler);
            OnClickListenerImpl3 listenerImpl3 = this.mHandlerListenerImpl3;
            if (listenerImpl3 == null) {
                listenerImpl3 = new OnClickListenerImpl3();
                this.mHandlerListenerImpl3 = listenerImpl3;
            }
            emptyClickListener = listenerImpl3.setHandler(clickHandler);
        } else {
            emptyClickListener = null;
            cancelClickedListener = null;
            scanStoppedListener = null;
            scanStartedListener = null;
        }
        // Given a value up front because the isSwitchable block is the only branch that assigns
        // it.
        float messageViewAlpha = 0.0F;
        String usedBalance;
        int messageViewVisibility;
        int usedBalanceVisibility;
        float orderButtonAlpha;
        int scanningLayoutVisibility;
        String processingTips;
        boolean usedPointEmpty;
        String switchText;
        String usedBalanceText;
        String qrcodeUrl;
        String processingMaskText;
        boolean isSwitchable;
        String dlgTitle;
        int qrCodeVisibility;
        boolean orderButtonEnabled;
        int orderingIconVisibility;
        int usedPointVisibility;
        int pointLayoutVisibility;
        int processingTipsColor;
        int processingIconVisibility;
        String usedPointText;
        ObservableField<String> viewModelUsedBalance;
        boolean usedBalanceEmpty;
        int processingMaskVisibility;

        // 0x15fff is every observable bit plus the view-model and full-refresh bits. When none is
        // set, the final else gives each computed value a default, and no view-model-driven write
        // uses them.
        if ((dirtyFlags & 0x15fffL) != 0L) {
            // Each field block tests the same pattern: its own bit, 0x4000 or 0x10000.
            long isOrderingFlags = dirtyFlags & 0x14001L;
            if (isOrderingFlags != 0L) {
                ObservableBoolean viewModelIsOrdering = null;
                if (viewModel != null) {
                    // read viewModel.isOrdering
                    viewModelIsOrdering = viewModel.isOrdering;
                }
                // Re-registering with the current observable, or null, keeps change tracking on
                // the view model now bound. A replaced view model's old field stops triggering
                // rebinds.
                updateRegistration(0, viewModelIsOrdering);
                boolean isOrdering = false;
                if (viewModelIsOrdering != null) {
                    // read viewModel.isOrdering.get()
                    isOrdering = viewModelIsOrdering.get();
                }
                // The high bits OR-ed into the local mask only record which branch was taken. They
                // are never stored back into mDirtyFlags.
                if (isOrderingFlags != 0L) {
                    if (isOrdering) {
                        dirtyFlags |= 0x40000L | 0x10000000000L | 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000L | 0x8000000000L | 0x20000000000L;
                    }
                }
                // Example: isOrdering true gives the QR code GONE, the order button disabled at
                // alpha 0.3 and the ordering icon VISIBLE. False gives the reverse, with alpha
                // 1.0. A null view model or field reads as false.
                qrCodeVisibility = isOrdering ? View.GONE : View.VISIBLE;
                orderButtonEnabled = !isOrdering;
                orderingIconVisibility = isOrdering ? View.VISIBLE : View.GONE;
                orderButtonAlpha = isOrdering ? 0.3F : 1.0F;
            } else {
                // These defaults are never written, because the write step uses the same mask
                // 0x14001 and is skipped too.
                orderButtonAlpha = 0.0F;
                qrCodeVisibility = 0;
                orderButtonEnabled = false;
                orderingIconVisibility = 0;
            }
            if ((dirtyFlags & 0x14002L) != 0L) {
                ObservableField<String> viewModelProcessingTips = null;
                if (viewModel != null) {
                    // read viewModel.processingTips
                    viewModelProcessingTips = viewModel.processingTips;
                }
                // Null view model or null field leaves the tips text null.
                updateRegistration(1, viewModelProcessingTips);
                processingTips = null;
                if (viewModelProcessingTips != null) {
                    // read viewModel.processingTips.get()
                    processingTips = viewModelProcessingTips.get();
                }
            } else {
                processingTips = null;
            }
            // The URL comes from a getter rather than a field, but is registered the same way
            // under id 2.
            if ((dirtyFlags & 0x14004L) != 0L) {
                ObservableField<String> viewModelQrcodeUrl = null;
                if (viewModel != null) {
                    // read viewModel.getQrcodeUrl()
                    viewModelQrcodeUrl = viewModel.getQrcodeUrl();
                }
                updateRegistration(2, viewModelQrcodeUrl);
                qrcodeUrl = null;
                if (viewModelQrcodeUrl != null) {
                    // read viewModel.getQrcodeUrl().get()
                    qrcodeUrl = viewModelQrcodeUrl.get();
                }
            } else {
                qrcodeUrl = null;
            }
            // Mask 0x14028 also includes the balance bit 0x20, because the divider further down
            // depends on both strings. The point text itself is rebuilt only when its own mask
            // 0x14008 is set.
            if ((dirtyFlags & 0x14028L) != 0L) {
                ObservableField<String> viewModelUsedPoint = null;
                if (viewModel != null) {
                    // read viewModel.usedPoint
                    viewModelUsedPoint = viewModel.usedPoint;
                }
                updateRegistration(3, viewModelUsedPoint);
                String usedPoint = null;
                if (viewModelUsedPoint != null) {
                    // read viewModel.usedPoint.get()
                    usedPoint = viewModelUsedPoint.get();
                }
                long usedPointFlags = dirtyFlags & 0x14008L;
                // Example: a point string of 120 yields the fixed prefix followed by 120.
                if (usedPointFlags != 0L) {
                    // read "使用积分：" + viewModel.usedPoint.get()
                    usedPointText = "使用积分：" + usedPoint;
                } else {
                    usedPointText = null;
                }
                // read StringUtils.isEmpty(viewModel.usedPoint.get())
                usedPointEmpty = StringUtils.isEmpty(usedPoint);
                // 0x4000000 or 0x2000000 records whether the point string was empty.
                if (usedPointFlags != 0L) {
                    dirtyFlags |= usedPointEmpty ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x14028L) != 0L) {
                    // 0x200000000 marks a non-empty point string and triggers the balance re-read
                    // after this whole computation block.
                    if (usedPointEmpty) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                // The point text is hidden only when its own mask is set and the string is empty.
                // In every other case it is VISIBLE.
                if ((dirtyFlags & 0x14008L) != 0L && usedPointEmpty) {
                    usedPointVisibility = View.GONE;
                } else {
                    usedPointVisibility = View.VISIBLE;
                }
            } else {
                // View.VISIBLE is 0, so zero visibility defaults throughout this method mean
                // visible.
                usedPointEmpty = false;
                usedPointVisibility = 0;
                usedPointText = null;
            }
            // The switch text becomes messageView's label.
            if ((dirtyFlags & 0x14010L) != 0L) {
                ObservableField<String> viewModelSwitchText = null;
                if (viewModel != null) {
                    // read viewModel.switchText
                    viewModelSwitchText = viewModel.switchText;
                }
                updateRegistration(4, viewModelSwitchText);
                switchText = null;
                if (viewModelSwitchText != null) {
                    // read viewModel.switchText.get()
                    switchText = viewModelSwitchText.get();
                }
            } else {
                switchText = null;
            }
            // The balance is read here on its own bit, independent of the point string. Its text
            // is the fixed prefix plus the value.
            long usedBalanceFlags = dirtyFlags & 0x14020L;
            if (usedBalanceFlags != 0L) {
                viewModelUsedBalance = null;
                if (viewModel != null) {
                    // read viewModel.usedBalance
                    viewModelUsedBalance = viewModel.usedBalance;
                }
                updateRegistration(5, viewModelUsedBalance);
                usedBalance = null;
                if (viewModelUsedBalance != null) {
                    // read viewModel.usedBalance.get()
                    usedBalance = viewModelUsedBalance.get();
                }
                // read StringUtils.isEmpty(viewModel.usedBalance.get())
                usedBalanceEmpty = StringUtils.isEmpty(usedBalance);
                // read "使用余额：" + viewModel.usedBalance.get()
                usedBalanceText = "使用余额：" + usedBalance;
                if (usedBalanceFlags != 0L) {
                    if (usedBalanceEmpty) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // Example: an empty balance string hides the balance text, and any other value
                // shows it.
                usedBalanceVisibility = usedBalanceEmpty ? View.GONE : View.VISIBLE;
            } else {
                viewModelUsedBalance = null;
                usedBalanceText = null;
                usedBalance = null;
                usedBalanceVisibility = 0;
                usedBalanceEmpty = false;
            }
            // Status is only compared with 3. A null view model or field counts as 0, which leaves
            // the processing icon GONE.
            long processingStatusFlags = dirtyFlags & 0x14040L;
            if (processingStatusFlags != 0L) {
                ObservableInt viewModelProcessingStatus = null;
                if (viewModel != null) {
                    // read viewModel.processingStatus
                    viewModelProcessingStatus = viewModel.processingStatus;
                }
                updateRegistration(6, viewModelProcessingStatus);
                // read 3 == viewModel.processingStatus.get()
                boolean processingSucceeded = 3 == (viewModelProcessingStatus != null ? viewModelProcessingStatus.get() : 0);
                if (processingStatusFlags != 0L) {
                    dirtyFlags |= processingSucceeded ? 0x40000000L : 0x20000000L;
                }
                processingIconVisibility = processingSucceeded ? View.VISIBLE : View.GONE;
            } else {
                processingIconVisibility = 0;
            }
            // isScaning switches between the two layouts: true shows the point layout and hides
            // the scanning layout, false does the opposite. A null field reads as false.
            long isScaningFlags = dirtyFlags & 0x14080L;
            if (isScaningFlags != 0L) {
                ObservableBoolean viewModelIsScaning = null;
                if (viewModel != null) {
                    // read viewModel.isScaning
                    viewModelIsScaning = viewModel.isScaning;
                }
                updateRegistration(7, viewModelIsScaning);
                boolean isScaning = false;
                if (viewModelIsScaning != null) {
                    // read viewModel.isScaning.get()
                    isScaning = viewModelIsScaning.get();
                }
                if (isScaningFlags != 0L) {
                    if (isScaning) {
                        dirtyFlags |= 0x1000000L | 0x10000000L;
                    } else {
                        dirtyFlags |= 0x800000L | 0x8000000L;
                    }
                }
                scanningLayoutVisibility = isScaning ? View.GONE : View.VISIBLE;
                pointLayoutVisibility = isScaning ? View.VISIBLE : View.GONE;
            } else {
                pointLayoutVisibility = 0;
                scanningLayoutVisibility = 0;
            }
            // The mask tips drive the mask text and the visibility of both the mask text and the
            // switch icon.
            long processingMaskTipsFlags = dirtyFlags & 0x14100L;
            if (processingMaskTipsFlags != 0L) {
                ObservableField<String> viewModelProcessingMaskTips = null;
                if (viewModel != null) {
                    // read viewModel.processingMaskTips
                    viewModelProcessingMaskTips = viewModel.processingMaskTips;
                }
                updateRegistration(8, viewModelProcessingMaskTips);
                String processingMaskTips = null;
                if (viewModelProcessingMaskTips != null) {
                    // read viewModel.processingMaskTips.get()
                    processingMaskTips = viewModelProcessingMaskTips.get();
                }
                // read viewModel.processingMaskTips.get() + "\n点击刷新"
                processingMaskText = processingMaskTips + "\n点击刷新";
                // Emptiness is checked on the raw tips, not the combined text, because the
                // combined text always carries the suffix and so is never empty.
                boolean processingMaskTipsEmpty = StringUtils.isEmpty(processingMaskTips);
                if (processingMaskTipsFlags != 0L) {
                    dirtyFlags |= processingMaskTipsEmpty ? 0x100000000L : 0x80000000L;
                }
                // Example: empty tips hide both views. Non-empty tips show the tips, a line break,
                // then the fixed suffix.
                processingMaskVisibility = processingMaskTipsEmpty ? View.GONE : View.VISIBLE;
            } else {
                processingMaskVisibility = 0;
                processingMaskText = null;
            }
            if ((dirtyFlags & 0x14200L) != 0L) {
                ObservableField<String> viewModelDlgTitle = null;
                if (viewModel != null) {
                    // read viewModel.dlgTitle
                    viewModelDlgTitle = viewModel.dlgTitle;
                }
                updateRegistration(9, viewModelDlgTitle);
                dlgTitle = null;
                if (viewModelDlgTitle != null) {
                    // read viewModel.dlgTitle.get()
                    dlgTitle = viewModelDlgTitle.get();
                }
            } else {
                dlgTitle = null;
            }
            // isSwitchable sets messageView's enabled state and its alpha: 1.0 when true, 0.3 when
            // false or when the field is null.
            long isSwitchableFlags = dirtyFlags & 0x14400L;
            if (isSwitchableFlags != 0L) {
                ObservableBoolean viewModelIsSwitchable = null;
                if (viewModel != null) {
                    // read viewModel.isSwitchable
                    viewModelIsSwitchable = viewModel.isSwitchable;
                }
                updateRegistration(10, viewModelIsSwitchable);
                isSwitchable = false;
                if (viewModelIsSwitchable != null) {
                    // read viewModel.isSwitchable.get()
                    isSwitchable = viewModelIsSwitchable.get();
                }
                if (isSwitchableFlags != 0L) {
                    dirtyFlags |= isSwitchable ? 0x400000L : 0x200000L;
                }
                messageViewAlpha = isSwitchable ? 1.0F : 0.3F;
            } else {
                isSwitchable = false;
            }
            // isShowSwitchable controls messageView's visibility alone. False or a null field
            // gives GONE.
            long isShowSwitchableFlags = dirtyFlags & 0x14800L;
            if (isShowSwitchableFlags != 0L) {
                ObservableBoolean viewModelIsShowSwitchable = null;
                if (viewModel != null) {
                    // read viewModel.isShowSwitchable
                    viewModelIsShowSwitchable = viewModel.isShowSwitchable;
                }
                updateRegistration(11, viewModelIsShowSwitchable);
                boolean isShowSwitchable = false;
                if (viewModelIsShowSwitchable != null) {
                    // read viewModel.isShowSwitchable.get()
                    isShowSwitchable = viewModelIsShowSwitchable.get();
                }
                if (isShowSwitchableFlags != 0L) {
                    dirtyFlags |= isShowSwitchable ? 0x1000000000L : 0x800000000L;
                }
                messageViewVisibility = !isShowSwitchable ? View.GONE : View.VISIBLE;
            } else {
                messageViewVisibility = 0;
            }
            // 0x15000 is the colour bit 0x1000 plus the view-model and full-refresh bits. The int
            // goes straight to setTextColor, and a null field gives 0.
            if ((dirtyFlags & 0x15000L) != 0L) {
                ObservableInt viewModelProcessingTipsColor = null;
                if (viewModel != null) {
                    // read viewModel.processingTipsColor
                    viewModelProcessingTipsColor = viewModel.processingTipsColor;
                }
                updateRegistration(12, viewModelProcessingTipsColor);
                processingTipsColor = 0;
                if (viewModelProcessingTipsColor != null) {
                    // read viewModel.processingTipsColor.get()
                    processingTipsColor = viewModelProcessingTipsColor.get();
                }
            } else {
                processingTipsColor = 0;
            }
        } else {
            // No view-model-related bit is set, so these values only satisfy definite assignment.
            // Every write that would read them is skipped.
            orderButtonEnabled = false;
            usedPointEmpty = false;
            processingIconVisibility = 0;
            qrCodeVisibility = 0;
            pointLayoutVisibility = 0;
            orderButtonAlpha = 0.0F;
            orderingIconVisibility = 0;
            processingTips = null;
            scanningLayoutVisibility = 0;
            processingTipsColor = 0;
            messageViewVisibility = 0;
            isSwitchable = false;
            processingMaskVisibility = 0;
            usedPointVisibility = 0;
            usedPointText = null;
            dlgTitle = null;
            usedBalanceEmpty = false;
            usedBalance = null;
            viewModelUsedBalance = null;
            usedBalanceText = null;
            usedBalanceVisibility = 0;
            qrcodeUrl = null;
            processingMaskText = null;
            switchText = null;
            messageViewAlpha = 0.0F;
        }
        // the used balance is only read here when the used point is not empty
        if ((dirtyFlags & 0x200000000L) != 0L) {
            // Reached only when the point string was non-empty in this pass. It registers the
            // balance field again and recomputes its emptiness, falling back to the string read
            // earlier when the field is null.
            if (viewModel != null) {
                viewModelUsedBalance = viewModel.usedBalance;
            }
            updateRegistration(5, viewModelUsedBalance);
            usedBalanceEmpty = StringUtils.isEmpty(viewModelUsedBalance != null ? viewModelUsedBalance.get() : usedBalance);
            // Records the balance branch once more, in the local mask only.
            if ((dirtyFlags & 0x14020L) != 0L) {
                dirtyFlags |= usedBalanceEmpty ? 0x4000000000L : 0x2000000000L;
            }
        }
        // the divider is hidden when either the used point or the used balance is empty
        long pointDividerFlags = dirtyFlags & 0x14028L;
        // Divider visibility depends on both strings.
        int pointDividerVisibility;
        if (pointDividerFlags != 0L) {
            if (usedPointEmpty) {
                // An empty point string forces the empty result. Examples: point 10 with balance 5
                // shows the divider, while point 10 with an empty balance, or an empty point with
                // any balance, hides it. usedBalanceVisibility was already computed, so the
                // balance text itself is not affected.
                usedBalanceEmpty = true;
            }
            if (pointDividerFlags != 0L) {
                dirtyFlags |= usedBalanceEmpty ? 0x100000L : 0x80000L;
            }
            pointDividerVisibility = usedBalanceEmpty ? View.GONE : View.VISIBLE;
        } else {
            pointDividerVisibility = 0;
        }
        // From here each view is touched only when the mask that produced its value is set, so
        // unchanged views keep their state.
        if ((dirtyFlags & 0x14080L) != 0L) {
            this.mPointLayout.setVisibility(pointLayoutVisibility);
            this.mScanningLayout.setVisibility(scanningLayoutVisibility);
        }
        if ((dirtyFlags & 0x14040L) != 0L) {
            this.mProcessingIcon.setVisibility(processingIconVisibility);
        }
        if ((dirtyFlags & 0x14002L) != 0L) {
            TextViewBindingAdapter.setText(this.mProcessingTips, processingTips);
        }
        // The colour is written separately from the text, on its own mask 0x15000.
        if ((dirtyFlags & 0x15000L) != 0L) {
            this.mProcessingTips.setTextColor(processingTipsColor);
        }
        if ((dirtyFlags & 0x14001L) != 0L) {
            // setAlpha exists from API 11, so the alpha is skipped on older builds while the
            // enabled state and visibilities still apply.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mOrderButton.setAlpha(orderButtonAlpha);
            }
            this.mOrderButton.setEnabled(orderButtonEnabled);
            this.mQrCodeImage.setVisibility(qrCodeVisibility);
            this.mOrderingIcon.setVisibility(orderingIconVisibility);
        }
        // The order button calls onScanStopped, the action button onScanStarted, the close button
        // onCancelClicked and the switch icon onEmptyClick.
        if ((dirtyFlags & 0x12000L) != 0L) {
            this.mOrderButton.setOnClickListener(scanStoppedListener);
            this.mActionButton.setOnClickListener(scanStartedListener);
            this.mCloseButton.setOnClickListener(cancelClickedListener);
            this.mSwitchIcon.setOnClickListener(emptyClickListener);
        }
        if ((dirtyFlags & 0x14200L) != 0L) {
            TextViewBindingAdapter.setText(this.mTitleText, dlgTitle);
        }
        // The point text and its visibility change together on mask 0x14008.
        if ((dirtyFlags & 0x14008L) != 0L) {
            TextViewBindingAdapter.setText(this.mUsedPointText, usedPointText);
            this.mUsedPointText.setVisibility(usedPointVisibility);
        }
        if ((dirtyFlags & 0x14028L) != 0L) {
            this.mPointDivider.setVisibility(pointDividerVisibility);
        }
        if ((dirtyFlags & 0x14020L) != 0L) {
            TextViewBindingAdapter.setText(this.mUsedBalanceText, usedBalanceText);
            this.mUsedBalanceText.setVisibility(usedBalanceVisibility);
        }
        // Loading is delegated to DataBindingImageHelper with the URL, which may be null here.
        if ((dirtyFlags & 0x14004L) != 0L) {
            DataBindingImageHelper.loadImageUrl(this.mQrCodeImage, qrcodeUrl);
        }
        if ((dirtyFlags & 0x14100L) != 0L) {
            // The switch icon shares the mask text's visibility, so the two appear and disappear
            // together.
            this.mSwitchIcon.setVisibility(processingMaskVisibility);
            TextViewBindingAdapter.setText(this.mProcessingMaskText, processingMaskText);
            this.mProcessingMaskText.setVisibility(processingMaskVisibility);
        }
        if ((dirtyFlags & 0x14400L) != 0L) {
            // Same API 11 guard as the order button's alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.messageView.setAlpha(messageViewAlpha);
            }
            this.messageView.setEnabled(isSwitchable);
        }
        // Only the full-refresh bit or the clickListener bit updates this listener. A new view
        // model does not.
        if ((dirtyFlags & 0x18000L) != 0L) {
            this.messageView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14010L) != 0L) {
            TextViewBindingAdapter.setText(this.messageView, switchText);
        }
        if ((dirtyFlags & 0x14800L) != 0L) {
            this.messageView.setVisibility(messageViewVisibility);
        }
    }
    /**
     * Adapts the handler's onCancelClicked to a View.OnClickListener so it can be attached to a
     * view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler mHandler;
        public OnClickListenerImpl setHandler(com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler value) {
            this.mHandler = value;
            // A null handler returns null, so the result can go straight into setOnClickListener
            // to clear a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on mHandler being non-null. In this file, setHandler is only called with a
            // non-null handler.
            this.mHandler.onCancelClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, forwarding clicks to onScanStopped.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler mHandler;
        public OnClickListenerImpl1 setHandler(com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mHandler.onScanStopped(arg0);
        }
    }
    /**
     * Same shape, forwarding clicks to onScanStarted.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler mHandler;
        public OnClickListenerImpl2 setHandler(com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mHandler.onScanStarted(arg0);
        }
    }
    /**
     * Same shape, forwarding clicks to onEmptyClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler mHandler;
        public OnClickListenerImpl3 setHandler(com.wellatra.cashier.billing.fragment.settlement.SettleAuthDlgFragment.OnClickHandler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mHandler.onEmptyClick(arg0);
        }
    }
}
