/*
 * Holds the observable state of a settlement dialog: scanning flag, points and balance used, QR
 * code URL, payment-method switch controls, processing status with its tips, mask tips and colour,
 * an ordering flag and the dialog title. Views bind to the public fields, and each setter only
 * writes through to its field so observers are notified. isScaning, isShowSwitchable and
 * isSwitchable start true, isOrdering starts false, and processingStatus and processingTipsColor
 * start at 0. No method reads or combines fields, so keeping status, tips and colour consistent
 * with each other is left to the callers.
 */
package com.wellatra.cashier.billing.vm;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wellatra.base.vm.ViewModel;

public class SettleAuthViewModel extends ViewModel {
    /**
     * 是否正在扫码
     */
    public final ObservableBoolean isScaning = new ObservableBoolean(true);

    /**
     * 使用积分
     */
    public final ObservableField<String> usedPoint = new ObservableField<>();
    /**
     * 使用储值
     */
    public final ObservableField<String> usedBalance = new ObservableField<>();
    /**
     * 二维码地址
     */
    public final ObservableField<String> qrcodeUrl = new ObservableField<>();

    /**
     * 是否显示切换支付方式
     */
    public final ObservableBoolean isShowSwitchable = new ObservableBoolean(true);

    /**
     * 切换支付方式文案
     */
    public final ObservableField<String> switchText = new ObservableField<>();

    /**
     * 是否可切换支付方式
     */
    public final ObservableBoolean isSwitchable = new ObservableBoolean(true);

    /**
     * 当前支付状态
     */
    public final ObservableInt processingStatus = new ObservableInt();

    /**
     * 支付等待界面的支付提示文案
     */
    public final ObservableField<String> processingTips;

    /**
     * 支付等待界面的支付成功或失败提示文案
     */
    public final ObservableField<String> processingMaskTips = new ObservableField<>();

    /**
     * 支付等待界面的支付成功或失败提示文案颜色
     */
    public final ObservableInt processingTipsColor = new ObservableInt();

    /**
     * 是否在下单中
     */
    public final ObservableBoolean isOrdering = new ObservableBoolean(false);

    /**
     * 弹窗标题
     */
    public final ObservableField<String> dlgTitle;

    /**
     * dlgTitle and processingTips are final, so both are created here: the title comes from the
     * caller and the tips start from a fixed string literal that setProcessingTips later replaces.
     */
    public SettleAuthViewModel(String dlgTitle) {
        this.dlgTitle = new ObservableField<>(dlgTitle);
        processingTips = new ObservableField<>("\u8bf7\u5ba2\u6237\u4f7f\u7528\u5fae\u4fe1\u626b\u4e00\u626b");
    }

    /**
     * The only getter, and it returns the field object rather than its value, so callers can
     * observe or set the QR URL directly.
     */
    public ObservableField<String> getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setDlgTitle(String dlgTitle) {
        this.dlgTitle.set(dlgTitle);
    }

    public void setIsOrdering(boolean isOrdering) {
        this.isOrdering.set(isOrdering);
    }

    public void setIsScaning(boolean isScaning) {
        this.isScaning.set(isScaning);
    }

    public void setIsShowSwitchable(boolean isShowSwitchable) {
        this.isShowSwitchable.set(isShowSwitchable);
    }

    public void setIsSwitchable(boolean isSwitchable) {
        this.isSwitchable.set(isSwitchable);
    }

    public void setProcessingMaskTips(String processingMaskTips) {
        this.processingMaskTips.set(processingMaskTips);
    }

    /**
     * Stores any int as given; nothing here limits which status codes are valid or how they map to
     * tips.
     */
    public void setProcessingStatus(int processingStatus) {
        this.processingStatus.set(processingStatus);
    }

    public void setProcessingTips(String processingTips) {
        this.processingTips.set(processingTips);
    }

    /**
     * Stores the int as given, with no check on its range.
     */
    public void setProcessingTipsColor(int processingTipsColor) {
        this.processingTipsColor.set(processingTipsColor);
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl.set(qrcodeUrl);
    }

    public void setSwitchText(String switchText) {
        this.switchText.set(switchText);
    }

    public void setUsedBalance(String usedBalance) {
        this.usedBalance.set(usedBalance);
    }

    public void setUsedPoint(String usedPoint) {
        this.usedPoint.set(usedPoint);
    }

}
