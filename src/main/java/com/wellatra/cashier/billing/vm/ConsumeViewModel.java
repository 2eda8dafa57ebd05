/*
 * Holds the observable input state of an amount-entry screen: the typed original amount, an amount
 * excluded from discounts, discount visibility, selection and tip text, and a currency symbol.
 * Bound views read the public fields, and each setter writes through to its field so observers see
 * the change. The three reset methods clear different scopes: reset clears everything but the
 * currency symbol, resetNoMember clears only the amount and the no-discount part, and
 * resetNoPreferentail clears just the no-discount amount and its flag.
 */
package com.wellatra.cashier.billing.vm;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wellatra.base.vm.ViewModel;

public class ConsumeViewModel extends ViewModel {

    /**
     * 当前输入的原价
     */
    public final ObservableField<String> inputAmount = new ObservableField<>();

    /**
     * 不享受优惠金额
     */
    public final ObservableField<String> noPreferentailAmount = new ObservableField<>();

    /**
     * 是否显示优惠选项
     */
    public final ObservableBoolean isShowDiscount = new ObservableBoolean();

    /**
     * 是否选中折扣优惠
     */
    public final ObservableBoolean isCheckDiscount = new ObservableBoolean();

    /**
     * 折扣提示文案
     */
    public final ObservableField<String> discountTips = new ObservableField<>();

    /**
     * 是否选中不享受优惠
     */
    public final ObservableBoolean isCheckNoPreferential = new ObservableBoolean();

    /**
     * 货币符号
     */
    public final ObservableField<String> moneySymbol;

    /**
     * The currency symbol is set only here; no setter exists for it, so later changes must go
     * through the field's own set.
     */
    public ConsumeViewModel(String moneySymbol) {
        this.moneySymbol = new ObservableField<>(moneySymbol);
    }

    /**
     * Writes empty strings, not null, to the text fields, and leaves moneySymbol as it was.
     */
    public void reset() {
        setInputAmount("");
        resetNoPreferentail();
        setIsShowDiscount(false);
        setIsCheckDiscount(false);
        setDiscountTips("");
    }

    /**
     * Unlike reset, keeps isShowDiscount, isCheckDiscount and discountTips, so any discount state
     * already shown survives this clear.
     */
    public void resetNoMember() {
        setInputAmount("");
        resetNoPreferentail();
    }

    /**
     * Clears the no-discount amount and its check flag together so the two never disagree after a
     * reset.
     */
    public void resetNoPreferentail() {
        setNoPreferentailAmount("");
        setIsCheckNoPreferential(false);
    }

    public void setDiscountTips(String discountTips) {
        this.discountTips.set(discountTips);
    }

    public void setInputAmount(String inputAmount) {
        this.inputAmount.set(inputAmount);
    }

    public void setIsCheckDiscount(boolean isCheckDiscount) {
        this.isCheckDiscount.set(isCheckDiscount);
    }

    public void setIsCheckNoPreferential(boolean isCheckNoPreferential) {
        this.isCheckNoPreferential.set(isCheckNoPreferential);
    }

    public void setIsShowDiscount(boolean isShowDiscount) {
        this.isShowDiscount.set(isShowDiscount);
    }

    public void setNoPreferentailAmount(String noPreferentailAmount) {
        this.noPreferentailAmount.set(noPreferentailAmount);
    }
}
