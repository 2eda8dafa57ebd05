/*
 * Keeps the consumption-entry views in step with a ConsumeViewModel through Android data binding,
 * in both directions. Setting the view model, or a change in one of its seven observables, marks
 * bits in dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * reads only the observables whose bits are set, derives checked states, texts and visibilities,
 * and writes only the views that depend on them. User edits travel back through four
 * InverseBindingListener fields that copy checkbox and edit-text state into the view model. Focus
 * and checked events go through numbered callback objects to the listener handler, and these are
 * attached only on a full pass (bit 0x200), which the constructor forces through invalidateAll.
 */
package com.wellatra.cashier.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wellatra.cashier.BR;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.fragment.ConsumeFragment;
import com.wellatra.cashier.billing.vm.ConsumeViewModel;
import com.wellatra.cashier.generated.callback.OnCheckedChangeListener;
import com.wellatra.cashier.generated.callback.OnFocusChangeListener;
import com.wellatra.cashier.widget.keyboard.CashierDecimalKeyboardView;
import com.wellatra.common.utils.StringUtils;

/**
 * Implements both callback listener interfaces so the four numbered listener objects can route
 * their events back into this instance, where the id picks the case to run.
 */
public class CashierFragmentConsumptionBindingImpl extends CashierFragmentConsumptionBinding implements OnCheckedChangeListener.Listener, OnFocusChangeListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no other layouts, so there is nothing to map for them.
        includedLayouts = null;
        // Views that have an id but no binding expression, mapped to their slots in the bindings
        // array; the constructor hands slots 9, 10 and 11 to the base class as the input area, the
        // tips text and the keyboard.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_input_area, 9);
        sViewsWithIds.put(R.id.tv_consume_tips, 10);
        sViewsWithIds.put(R.id.keyboardInputArea, 11);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout discountLayout;
    @NonNull
    public final CheckBox discountCheckBox;
    // listeners
    @Nullable
    public final CompoundButton.OnCheckedChangeListener discountCheckedListener;
    /**
     * Each listener object wraps this binding with a fixed id: 1 and 4 are the focus listeners of
     * editTextFirst and editTextSecond, 2 and 3 the checked listeners of checkBoxFirst and
     * checkBoxSecond, and the id selects the case in onItemFocusChanged or onItemCheckedChanged.
     */
    @Nullable
    public final View.OnFocusChangeListener inputAmountFocusListener;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener noPreferentialCheckedListener;
    @Nullable
    public final View.OnFocusChangeListener noPreferentialAmountFocusListener;
    /**
     * Two-way path that writes checkBoxFirst's checked state back into viewModel.isCheckDiscount. The
     * write is dropped when viewModel or the field is null.
     */
    public InverseBindingListener discountCheckInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newValue = CashierFragmentConsumptionBindingImpl.this.checkBoxFirst.isChecked();
            // localize variables for thread safety
            // viewModel.isCheckDiscount != null
            boolean viewModelIsCheckDiscountJavaLangObjectNull = false;
            // viewModel
            ConsumeViewModel viewModel = CashierFragmentConsumptionBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isCheckDiscount
            ObservableBoolean viewModelIsCheckDiscount1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsCheckDiscount1 = viewModel.isCheckDiscount;

                viewModelIsCheckDiscountJavaLangObjectNull = (viewModelIsCheckDiscount1) != (null);
                if (viewModelIsCheckDiscountJavaLangObjectNull) {

                    viewModelIsCheckDiscount1.set(newValue);
                }
            }
        }
    };

    /**
     * Same write-back for checkBoxSecond into viewModel.isCheckNoPreferential, with the same
     * null handling.
     */
    public InverseBindingListener noPreferentialCheckInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newValue = CashierFragmentConsumptionBindingImpl.this.checkBoxSecond.isChecked();
            // localize variables for thread safety
            // viewModel.isCheckNoPreferential != null
            boolean viewModelIsCheckNoPreferentialJavaLangObjectNull = false;
            // viewModel
            ConsumeViewModel viewModel = CashierFragmentConsumptionBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isCheckNoPreferential
            ObservableBoolean viewModelIsCheckNoPreferential1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsCheckNoPreferential1 = viewModel.isCheckNoPreferential;

                viewModelIsCheckNoPreferentialJavaLangObjectNull = (viewModelIsCheckNoPreferential1) != (null);
                if (viewModelIsCheckNoPreferentialJavaLangObjectNull) {

                    viewModelIsCheckNoPreferential1.set(newValue);
                }
            }
        }
    };
    /**
     * Every text change in editTextFirst is copied into viewModel.inputAmount. It is dropped while
     * viewModel or the field is null.
     */
    public InverseBindingListener inputAmountInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(CashierFragmentConsumptionBindingImpl.this.editTextFirst);
            // localize variables for thread safety
            // viewModel.inputAmount
            ObservableField<String> viewModelInputAmount = null;
            // viewModel
            ConsumeViewModel viewModel = CashierFragmentConsumptionBindingImpl.this.viewModel;
            // viewModel.inputAmount != null
            boolean viewModelInputAmountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelInputAmount = viewModel.inputAmount;

                viewModelInputAmountJavaLangObjectNull = (viewModelInputAmount) != (null);
                if (viewModelInputAmountJavaLangObjectNull) {

                    viewModelInputAmount.set(newValue);
                }
            }
        }
    };
    /**
     * Every text change in editTextSecond is copied into viewModel.noPreferentailAmount,
     * with the same null handling.
     */
    public InverseBindingListener noPreferentialAmountInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newValue = TextViewBindingAdapter.getTextString(CashierFragmentConsumptionBindingImpl.this.editTextSecond);
            // localize variables for thread safety
            // viewModel
            ConsumeViewModel viewModel = CashierFragmentConsumptionBindingImpl.this.viewModel;
            // viewModel.noPreferentailAmount != null
            boolean viewModelNoPreferentailAmountJavaLangObjectNull = false;
            // viewModel.noPreferentailAmount
            ObservableField<String> viewModelNoPreferentailAmount = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNoPreferentailAmount = viewModel.noPreferentailAmount;

                viewModelNoPreferentailAmountJavaLangObjectNull = (viewModelNoPreferentailAmount) != (null);
                if (viewModelNoPreferentailAmountJavaLangObjectNull) {

                    viewModelNoPreferentailAmount.set(newValue);
                }
            }
        }
    };
    // dirty flags
    public long dirtyFlags = -1L;

    /**
     * Inflation entry point: mapBindings walks the root view and fills a 12-slot array, with the
     * tagged views in slots 0 to 8 and the ids from sViewsWithIds in slots 9 to 11, and the second
     * constructor then takes every view from those slots.
     */
    public CashierFragmentConsumptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds));
    }

    public CashierFragmentConsumptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the base class how many observables can be registered by local id, matching
        // cases 0 to 6 of onFieldChange; each cast fixes which slot holds which view, so a layout
        // change that moves a view to another slot breaks these casts.
        super(bindingComponent, root, 7
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[8]
                , (com.wellatra.cashier.widget.keyboard.CashierDecimalKeyboardView) bindings[11]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
        );
        // views
        this.checkBoxFirst.setTag(null);
        this.checkBoxSecond.setTag(null);
        this.editTextFirst.setTag(null);
        this.editTextSecond.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.discountLayout = (android.widget.RelativeLayout) bindings[3];
        this.discountLayout.setTag(null);
        this.discountCheckBox = (android.widget.CheckBox) bindings[5];
        this.discountCheckBox.setTag(null);
        this.textViewSecond.setTag(null);
        this.textViewThird.setTag(null);

        // The setTag(null) calls above clear the binding tags that mapBindings read, and
        // setRootTag links the root view to this binding so the binding can be found from the
        // view.
        setRootTag(root);
        // listeners
        discountCheckedListener = new OnCheckedChangeListener(this, 2);
        inputAmountFocusListener = new OnFocusChangeListener(this, 1);
        noPreferentialAmountFocusListener = new OnFocusChangeListener(this, 4);
        noPreferentialCheckedListener = new OnCheckedChangeListener(this, 3);
        // invalidateAll sets only bit 0x200, which every mask in executeBindings contains, so the
        // first pass reads all seven observables, writes every bound view and attaches the
        // listeners.
        invalidateAll();
    }

    /**
     * Case 1 comes from editTextFirst's focus listener and case 4 from editTextSecond's. The
     * handler is read when the event fires, so a handler set after binding takes effect at once,
     * and a null handler drops the event.
     */
    @Override
    public final void onItemFocusChanged(int index, View view, boolean hasFocus) {
        switch (index) {
            case 1: {
                // localize variables for thread safety
                // listenerHandler
                ConsumeFragment.OnListenerHandler listenerHandler = CashierFragmentConsumptionBindingImpl.this.listenerHandler;
                // listenerHandler != null
                boolean listenerHandlerJavaLangObjectNull = false;

                listenerHandlerJavaLangObjectNull = (listenerHandler) != (null);
                if (listenerHandlerJavaLangObjectNull) {

                    listenerHandler.onCostFocusChanged(hasFocus);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listenerHandler
                ConsumeFragment.OnListenerHandler listenerHandler = CashierFragmentConsumptionBindingImpl.this.listenerHandler;
                // listenerHandler != null
                boolean listenerHandlerJavaLangObjectNull = false;

                listenerHandlerJavaLangObjectNull = (listenerHandler) != (null);
                if (listenerHandlerJavaLangObjectNull) {

                    listenerHandler.onPartFocusChanged(hasFocus);
                }
                break;
            }
        }
    }

    @Override
    public final void onItemCheckedChanged(int index, CompoundButton buttonView, boolean isChecked) {
        // Case 2 comes from checkBoxFirst and case 3 from checkBoxSecond. The handler again is read
        // at event time, and a null handler drops the event.
        switch (index) {
            case 2: {
                // localize variables for thread safety
                // listenerHandler
                ConsumeFragment.OnListenerHandler listenerHandler = CashierFragmentConsumptionBindingImpl.this.listenerHandler;
                // listenerHandler != null
                boolean listenerHandlerJavaLangObjectNull = false;

                listenerHandlerJavaLangObjectNull = (listenerHandler) != (null);
                if (listenerHandlerJavaLangObjectNull) {

                    listenerHandler.onMembershipToggle(isChecked);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listenerHandler
                ConsumeFragment.OnListenerHandler listenerHandler = CashierFragmentConsumptionBindingImpl.this.listenerHandler;
                // listenerHandler != null
                boolean listenerHandlerJavaLangObjectNull = false;

                listenerHandlerJavaLangObjectNull = (listenerHandler) != (null);
                if (listenerHandlerJavaLangObjectNull) {

                    listenerHandler.onAmountFocusChanged(isChecked);
                }
                break;
            }
        }
    }

    /**
     * Bit 0x100 lies outside every mask tested in executeBindings, so the rebind requested here
     * changes no view; the callbacks pick the new handler up from the field the next time they
     * fire.
     */
    @Override
    public void setListenerHandler(@Nullable ConsumeFragment.OnListenerHandler listenerHandler) {
        this.listenerHandler = listenerHandler;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.listenerHandler);
        super.requestRebind();
    }

    /**
     * The field is assigned before the bit is set, so the pass that follows sees the new model.
     * Bit 0x80 is in every read mask, so that pass re-reads all seven observables and moves the
     * registrations to them. With a null model the boxes end unchecked, the texts null and the
     * boolean-driven views GONE.
     */
    @Override
    public void setViewModel(@Nullable ConsumeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Any set bit counts as pending, including the handler-only bit 0x100 that changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, because 0x200 alone already selects every read and every view
     * write, so the bits it replaces would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns false for a variable id this layout does not declare, so the caller can tell the
     * value was not taken; for a known id, a value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ConsumeViewModel) variable);
        } else {
            if (BR.listenerHandler != variableId) {
                return false;
            }
            setListenerHandler((ConsumeFragment.OnListenerHandler) variable);
        }
        return true;
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration in executeBindings: 0 isCheckDiscount, 1 noPreferentailAmount, 2
     * inputAmount, 3 isCheckNoPreferential, 4 discountTips, 5 isShowDiscount, 6 moneySymbol.
     * Returning true makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIsCheckDiscountChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onNoPreferentialAmountChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onInputAmountChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onIsCheckNoPreferentialChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onDiscountTipsChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onIsShowDiscountChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onMoneySymbolChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each of these seven handlers sets one bit, 0x1 through 0x40 in the order of the local ids.
     * It does so only for BR._all, the id that a plain set() on these observables reports; any
     * other id leaves the flags alone and schedules nothing.
     */
    public final boolean onIsCheckDiscountChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onNoPreferentialAmountChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onInputAmountChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onIsCheckNoPreferentialChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onDiscountTipsChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onIsShowDiscountChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onMoneySymbolChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits of dirtyFlags: 0x1 to 0x40 are the seven observables, 0x80 the view model, 0x100 the
     * handler and 0x200 a full pass. Each read mask is 0x280 plus the bit of the observable it
     * reads, so a new model or a full pass re-reads everything. Bits from 0x400 upward are set
     * only on the local copy, to record which branch a derived value took.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under one lock means a change that arrives while views are
        // being written sets fresh bits and gets its own pass, instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The model is read once into a local variable, so every read in this pass uses the same
        // instance even if setViewModel runs meanwhile.
        ConsumeViewModel viewModel = this.viewModel;
        boolean isCheckDiscount;
        String noPreferentailAmount;
        boolean noPreferentailAmountEmpty;
        String inputAmount;
        int inputMoneySymbolVisibility;
        ObservableBoolean viewModelIsCheckNoPreferential;
        boolean isCheckNoPreferential;
        int noPreferentialAmountVisibility;
        String discountTips;
        int discountLayoutVisibility;
        String moneySymbol;

        // 0x2ff covers every bit but the handler bit 0x100, so a pass caused only by
        // setListenerHandler skips all reads and takes the defaults in the final else.
        if ((dirtyFlags & 0x2ffL) != 0L) {
            if ((dirtyFlags & 0x281L) != 0L) {
                ObservableBoolean viewModelIsCheckDiscount;
                if (viewModel != null) {
                    // read viewModel.isCheckDiscount
                    viewModelIsCheckDiscount = viewModel.isCheckDiscount;
                } else {
                    viewModelIsCheckDiscount = null;
                }
                // updateRegistration ties local id 0 to whatever observable the model holds now
                // and drops the previous one, so a swapped or nulled field stops triggering this
                // binding; the other reads below do the same with their own ids.
                updateRegistration(0, viewModelIsCheckDiscount);

                if (viewModelIsCheckDiscount != null) {
                    isCheckDiscount = viewModelIsCheckDiscount.get();
                } else {
                    isCheckDiscount = false;
                }
            } else {
                // Values set in these else branches reach no view, because each view write below
                // is gated by the same mask as the read that was skipped.
                isCheckDiscount = false;
            }
            if ((dirtyFlags & 0x28aL) != 0L) {
                ObservableField<String> viewModelNoPreferentailAmount;
                if (viewModel != null) {
                    // read viewModel.noPreferentailAmount
                    viewModelNoPreferentailAmount = viewModel.noPreferentailAmount;
                } else {
                    viewModelNoPreferentailAmount = null;
                }
                updateRegistration(1, viewModelNoPreferentailAmount);

                if (viewModelNoPreferentailAmount != null) {
                    noPreferentailAmount = viewModelNoPreferentailAmount.get();
                } else {
                    noPreferentailAmount = null;
                }

                // Whether the no-preferential amount is empty selects bit 0x8000 (empty) or 0x4000
                // (not empty); 0x4000 later decides whether the checkbox state is consulted for
                // the symbol.
                noPreferentailAmountEmpty = StringUtils.isEmpty(noPreferentailAmount);
                if ((dirtyFlags & 0x28aL) != 0L) {
                    if (noPreferentailAmountEmpty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                noPreferentailAmount = null;
                noPreferentailAmountEmpty = false;
            }
            if ((dirtyFlags & 0x284L) != 0L) {
                ObservableField<String> viewModelInputAmount;
                if (viewModel != null) {
                    // read viewModel.inputAmount
                    viewModelInputAmount = viewModel.inputAmount;
                } else {
                    viewModelInputAmount = null;
                }
                updateRegistration(2, viewModelInputAmount);

                if (viewModelInputAmount != null) {
                    inputAmount = viewModelInputAmount.get();
                } else {
                    inputAmount = null;
                }

                boolean inputAmountEmpty = StringUtils.isEmpty(inputAmount);
                if ((dirtyFlags & 0x284L) != 0L) {
                    dirtyFlags |= inputAmountEmpty ? 0x2000L : 0x1000L;
                }
                // empty input amount hides the money symbol
                inputMoneySymbolVisibility = inputAmountEmpty ? View.GONE : View.VISIBLE;
            } else {
                inputMoneySymbolVisibility = 0;
                inputAmount = null;
            }
            if ((dirtyFlags & 0x288L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.isCheckNoPreferential
                    viewModelIsCheckNoPreferential = viewModel.isCheckNoPreferential;
                } else {
                    viewModelIsCheckNoPreferential = null;
                }
                updateRegistration(3, viewModelIsCheckNoPreferential);

                if (viewModelIsCheckNoPreferential != null) {
                    isCheckNoPreferential = viewModelIsCheckNoPreferential.get();
                } else {
                    isCheckNoPreferential = false;
                }
                if ((dirtyFlags & 0x288L) != 0L) {
                    if (isCheckNoPreferential) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // editTextSecond is shown only while isCheckNoPreferential is true; a null model
                // or field counts as unchecked and hides it.
                noPreferentialAmountVisibility = isCheckNoPreferential ? View.VISIBLE : View.GONE;
            } else {
                viewModelIsCheckNoPreferential = null;
                isCheckNoPreferential = false;
                noPreferentialAmountVisibility = 0;
            }
            if ((dirtyFlags & 0x290L) != 0L) {
                ObservableField<String> viewModelDiscountTips;
                if (viewModel != null) {
                    // read viewModel.discountTips
                    viewModelDiscountTips = viewModel.discountTips;
                } else {
                    viewModelDiscountTips = null;
                }
                updateRegistration(4, viewModelDiscountTips);

                if (viewModelDiscountTips != null) {
                    discountTips = viewModelDiscountTips.get();
                } else {
                    discountTips = null;
                }
            } else {
                discountTips = null;
            }
            if ((dirtyFlags & 0x2a0L) != 0L) {
                ObservableBoolean viewModelIsShowDiscount;
                if (viewModel != null) {
                    // read viewModel.isShowDiscount
                    viewModelIsShowDiscount = viewModel.isShowDiscount;
                } else {
                    viewModelIsShowDiscount = null;
                }
                updateRegistration(5, viewModelIsShowDiscount);

                boolean isShowDiscount;
                if (viewModelIsShowDiscount != null) {
                    isShowDiscount = viewModelIsShowDiscount.get();
                } else {
                    isShowDiscount = false;
                }
                if ((dirtyFlags & 0x2a0L) != 0L) {
                    dirtyFlags |= isShowDiscount ? 0x800L : 0x400L;
                }
                // discountLayout, slot 3, is shown only while isShowDiscount is true, and is
                // hidden when the model or field is null.
                discountLayoutVisibility = isShowDiscount ? View.VISIBLE : View.GONE;
            } else {
                discountLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x2c0L) != 0L) {
                ObservableField<String> viewModelMoneySymbol;
                if (viewModel != null) {
                    // read viewModel.moneySymbol
                    viewModelMoneySymbol = viewModel.moneySymbol;
                } else {
                    viewModelMoneySymbol = null;
                }
                updateRegistration(6, viewModelMoneySymbol);

                if (viewModelMoneySymbol != null) {
                    moneySymbol = viewModelMoneySymbol.get();
                } else {
                    moneySymbol = null;
                }
            } else {
                moneySymbol = null;
            }
        } else {
            viewModelIsCheckNoPreferential = null;
            isCheckNoPreferential = false;
            isCheckDiscount = false;
            inputMoneySymbolVisibility = 0;
            inputAmount = null;
            noPreferentailAmount = null;
            noPreferentialAmountVisibility = 0;
            discountLayoutVisibility = 0;
            moneySymbol = null;
            discountTips = null;
            noPreferentailAmountEmpty = false;
        }
        // batch finished
        boolean hideNoPreferentialSymbol;
        // Reached only when the amount is not empty. The symbol then hides exactly when
        // isCheckNoPreferential is false. The flag is read again here because a change to the
        // amount alone (bit 0x2) does not match 0x288, so its own read block may not have run.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (viewModel != null) {
                viewModelIsCheckNoPreferential = viewModel.isCheckNoPreferential;
            }
            updateRegistration(3, viewModelIsCheckNoPreferential);
            if (viewModelIsCheckNoPreferential != null) {
                isCheckNoPreferential = viewModelIsCheckNoPreferential.get();
            }
            if ((dirtyFlags & 0x288L) != 0L) {
                dirtyFlags |= isCheckNoPreferential ? 0x20000L : 0x10000L;
            }
            hideNoPreferentialSymbol = !isCheckNoPreferential;
        } else {
            hideNoPreferentialSymbol = false;
        }
        int noPreferentialSymbolVisibility;
        // Example: an amount of "20" with checkBoxSecond checked sets 0x4000, so hide is false and
        // textViewThird is VISIBLE. "20" with the box unchecked gives hide true and GONE. An
        // amount that StringUtils.isEmpty reports as empty gives GONE whatever the box says.
        if ((dirtyFlags & 0x28aL) != 0L) {
            // an empty no-preferential amount always hides the symbol
            if (noPreferentailAmountEmpty) {
                hideNoPreferentialSymbol = true;
            }
            if ((dirtyFlags & 0x28aL) != 0L) {
                dirtyFlags |= hideNoPreferentialSymbol ? 0x80000L : 0x40000L;
            }
            noPreferentialSymbolVisibility = hideNoPreferentialSymbol ? View.GONE : View.VISIBLE;
        } else {
            noPreferentialSymbolVisibility = 0;
        }

        // CompoundButtonBindingAdapter.setChecked leaves a box alone when its state already
        // matches, so the inverse listener's write-back after a user toggle does not trigger
        // another round.
        if ((dirtyFlags & 0x281L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBoxFirst, isCheckDiscount);
            // discountCheckBox mirrors checkBoxFirst's state but gets no listeners here, so toggling
            // it does not reach the view model.
            CompoundButtonBindingAdapter.setChecked(discountCheckBox, isCheckDiscount);
        }
        if ((dirtyFlags & 0x290L) != 0L) {
            // checkBoxFirst's own label shows discountTips, and the label becomes null text when
            // the model or field is null.
            TextViewBindingAdapter.setText(checkBoxFirst, discountTips);
        }
        // Only a full pass attaches listeners, so they are attached once from the constructor's
        // invalidateAll and a model change does not attach them again. The text watchers take only
        // the inverse listener, so every text change in either edit text is written to the view
        // model.
        if ((dirtyFlags & 0x200L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(checkBoxFirst, discountCheckedListener, discountCheckInverseListener);
            CompoundButtonBindingAdapter.setListeners(checkBoxSecond, noPreferentialCheckedListener, noPreferentialCheckInverseListener);
            editTextFirst.setOnFocusChangeListener(inputAmountFocusListener);
            TextViewBindingAdapter.setTextWatcher(editTextFirst, null, null, null, inputAmountInverseListener);
            editTextSecond.setOnFocusChangeListener(noPreferentialAmountFocusListener);
            TextViewBindingAdapter.setTextWatcher(editTextSecond, null, null, null, noPreferentialAmountInverseListener);
        }
        // checkBoxSecond's state and editTextSecond's visibility share one mask, so both update on
        // the same pass whenever isCheckNoPreferential or the model changes.
        if ((dirtyFlags & 0x288L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBoxSecond, isCheckNoPreferential);
            editTextSecond.setVisibility(noPreferentialAmountVisibility);
        }
        // TextViewBindingAdapter.setText leaves the view untouched when its text already equals
        // the value, which keeps the watcher's write-back from echoing; textViewSecond is hidden
        // while inputAmount is empty.
        if ((dirtyFlags & 0x284L) != 0L) {
            TextViewBindingAdapter.setText(editTextFirst, inputAmount);
            textViewSecond.setVisibility(inputMoneySymbolVisibility);
        }
        // The text reacts to the amount bit 0x2 but not to the checkbox bit 0x8, so toggling
        // checkBoxSecond keeps whatever amount is entered.
        if ((dirtyFlags & 0x282L) != 0L) {
            TextViewBindingAdapter.setText(editTextSecond, noPreferentailAmount);
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            discountLayout.setVisibility(discountLayoutVisibility);
        }
        // Both symbol views show the same moneySymbol text, but their visibilities come from
        // different amounts.
        if ((dirtyFlags & 0x2c0L) != 0L) {
            TextViewBindingAdapter.setText(textViewSecond, moneySymbol);
            TextViewBindingAdapter.setText(textViewThird, moneySymbol);
        }
        // Uses 0x28a because both the amount and the checkbox feed hideNoPreferentialSymbol, so a
        // change to either refreshes textViewThird.
        if ((dirtyFlags & 0x28aL) != 0L) {
            textViewThird.setVisibility(noPreferentialSymbolVisibility);
        }
    }
}
