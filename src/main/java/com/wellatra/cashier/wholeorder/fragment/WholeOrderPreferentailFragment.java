/*
 * Lets the cashier apply, change or clear a whole-order discount or fixed price reduction using an
 * on-screen decimal keyboard. onViewCreated binds the views and listeners, reads the power data
 * from the arguments, and initPreferentialState picks the role whose limits apply; it stores those
 * limits and the order's currently applied values in cacheInfo. Input that grows is checked
 * against those limits in onKeyboardInput, the confirm key runs validateAndSaveInput before
 * writing the values into the order request, and the cancel button removes them. A local
 * settlement-success broadcast then shows what is applied and returns to the main panel.
 */
package com.wellatra.cashier.wholeorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierKeyboardBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.wholeorder.utils.WholeOrderDialogUtils;
import com.wellatra.cashier.wholeorder.vo.WholeOrderInfoCacheVO;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;
import com.wellatra.cashier.widget.WholeOrderInfoInputView;
import com.wellatra.cashier.widget.keyboard.CashierDecimalKeyboardView;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

public class WholeOrderPreferentailFragment extends CashierKeyboardBaseFragment {

    public static final String TAG = WholeOrderPreferentailFragment.class.getCanonicalName();

    /**
     * Holds the chosen role, its limits, the active mode (0 for discount, 1 for reduction) and the
     * values being edited; every input, hint and confirm method reads or writes it.
     */
    public WholeOrderInfoCacheVO cacheInfo;

    public LinearLayout backLayout;
    public RadioGroup radioGroup;
    public TextView cancelButton;
    public WholeOrderInfoInputView inputView;
    public CashierDecimalKeyboardView keyboardView2;

    /**
     * Read from the fragment arguments; it stays null when the argument is missing, and then
     * initPreferentialState is never reached.
     */
    public WholeOrderPowerVO power;

    // 价格输入框键盘接口
    @Override
    public void onKeyboardOperation(String result) {
        // Confirm key: an empty box only shows a prompt, and a value outside the role's limits
        // stops at the message from validateAndSaveInput.
        if (StringUtils.isEmpty(result)) {
            showMessage("请输入内容");
            return;
        }
        // True means the value was rejected, so nothing is written to the order.
        if (validateAndSaveInput(result)) {
            return;
        }
        confirmWholeOrderPreferential();
    }

    /**
     * cacheInfo is created here so it exists before any view or keyboard callback touches it.
     */
    public WholeOrderPreferentailFragment() {
        this.cacheInfo = new WholeOrderInfoCacheVO();
    }

    // 价格输入框键盘接口
    @Override
    public void onKeyboardInput(String result, int cursorPosition) {
        // Clearing the box skips both validation and the cache update, so the previously cached
        // value is kept.
        if (StringUtils.isEmpty(result)) {
            inputView.setInputText(result, 0);
            return;
        }
        // 输入变短时直接显示，否则校验后再显示
        boolean isInputGrowing = isInputGrowing(result);
        if (isInputGrowing) {
            inputView.setInputText(result, cursorPosition);
        } else {
            applyInputText(result, cursorPosition);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // 当前操作
    // /////////////////////////////////////////////////////////////////////////

    // 判定当前输入应该属于增加还是应该属于删除
    public final boolean isInputGrowing(final String input) {
        // The comparison uses the cached value's toString, not the text on screen: after typing
        // "8." the cache holds 8 (toString "8"). Backspacing "8.5" to "8." compares length 3 with
        // 2 and returns true. The input must parse as a BigDecimal, and it becomes the cached
        // value without any limit check.
        String inputStr = "";
        if (0 == cacheInfo.preferentialType) {
            inputStr = cacheInfo.discount != null ? cacheInfo.discount.toString() : "";
            cacheInfo.discount = new BigDecimal(input);
        } else {
            inputStr = cacheInfo.reducePrice != null ? cacheInfo.reducePrice.toString() : "";
            cacheInfo.reducePrice = new BigDecimal(input);
        }

        return inputStr.length() > input.length();
    }

    // 应用inputText
    public final void applyInputText(String newInputText, int cursorPosition) {
        // Text such as "0." parses as zero here.
        BigDecimal inputNum = new BigDecimal(newInputText);

        if (0 == cacheInfo.preferentialType) {
            // A rejected discount keystroke is undone by deleting the character just left of the
            // cursor. "0." is cleared entirely instead, because deleting the point would leave
            // "0", and with a maxDiscount of 1 or more that is still below the limit.
            if (isInvalidDiscountInput(newInputText, inputNum)) {
                // 当前折扣输入不合格
                showMessage(getString(R.string.cashier_whole_order_discount_error, String.valueOf(cacheInfo.maxDiscount)));
                if (newInputText.equals("0.")) {
                    newInputText = "";
                    cursorPosition = 0;
                } else {
                    newInputText = deleteCharAt(newInputText, cursorPosition);
                    cursorPosition--;
                }
            }

            // The cache is rewritten after any correction so that it matches the displayed text;
            // an empty result becomes null.
            cacheInfo.discount = StringUtils.isEmpty(newInputText) ? null : new BigDecimal(newInputText);
        } else if (1 == cacheInfo.preferentialType) {
            // A reduction keystroke is kept only if the amount does not exceed maxReducePrice and
            // the text is not "0.00"; otherwise the character left of the cursor is removed, so
            // "0.00" with the cursor at the end becomes "0.0".
            if (!newInputText.equals("0.00") && inputNum.doubleValue() <= cacheInfo.maxReducePrice.doubleValue()) {
                // 当前减价输入合格
            } else {
                // 当前减价输入不合格
                showMessage(getString(R.string.cashier_whole_order_reduce_price_error, String.valueOf(cacheInfo.maxReducePrice)));
                newInputText = deleteCharAt(newInputText, cursorPosition);
                cursorPosition--;
            }

            cacheInfo.reducePrice = StringUtils.isEmpty(newInputText) ? null : new BigDecimal(newInputText);
        }

        inputView.setInputText(newInputText, cursorPosition);
    }

    // 判定非法输入
    public final boolean isInvalidDiscountInput(final String rawInput, final BigDecimal newInput) {
        // 非法输入类型1：比最大折扣还小  或  高于最小折扣
        boolean invalidInputType1 = isDiscountBelowMax(newInput, cacheInfo.maxDiscount)
                || BigDecimalUtils.isGreater(newInput, WholeOrderPowerVO.MIN_DISCOUNT);
        // 且 "0."的类型要通过
        invalidInputType1 = invalidInputType1 && !(rawInput.equals("0.") && cacheInfo.maxDiscount.doubleValue() < 1);
        // 非法输入类型2：已经输入小数点并且小数部分已经有两位
        boolean invalidInputType2 = false;
        // Only one decimal place can be typed: "8.5" passes, "8.55" has a two-digit fraction and
        // is rejected, and "8." splits into a single part and passes.
        if (rawInput.contains(".")) {
            // 存在小数点
            String[] decimalNum = rawInput.split("\\.");
            if (decimalNum.length >= 2 && decimalNum[1].length() >= 2) {
                // 输入的小数位数已经到达两位
                invalidInputType2 = true;
            }
        }

        // True makes applyInputText undo the keystroke.
        return invalidInputType1 || invalidInputType2;
    }

    // 判定当前输入是否小于最大折扣
    public final boolean isDiscountBelowMax(final BigDecimal curDiscount, final BigDecimal maxDiscount) {
        // 相差至少 1，当前输入更小
        if (maxDiscount.doubleValue() - curDiscount.doubleValue() >= 1) {
            // With maxDiscount 7.5, "6" returns true because 7.5 − 6 ≥ 1, while "7" is not caught
            // here since it can still grow to 7.5 or 7.8.
            return true;
        }
        // 长度相同且数值更小
        if (curDiscount.toString().length() == String.valueOf(maxDiscount).length()
                && curDiscount.doubleValue() < maxDiscount.doubleValue()) {
            // "7.2" has the same length as "7.5" and is smaller; any extension of it stays below
            // 7.3, so it can never reach the limit.
            return true;
        }

        // Shorter input within 1 of the limit counts as an unfinished entry and is allowed.
        return false;
    }

    // 删除字符串第n个字符
    public final String deleteCharAt(final String str, final int index) {
        // Removes the character at index − 1, the one just left of a cursor at index: ("8.55", 4)
        // gives "8.5". index must be between 1 and the string's length.
        StringBuffer sb = new StringBuffer(str);
        sb.delete(index - 1, index);
        return sb.toString();
    }

    /*********************
     * 生命周期
     ********************/

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are attached, and the radio listener must exist
        // before loadPowerFromArguments checks a button so that the hint gets refreshed through
        // it.
        findViews();
        setupListeners();
        loadPowerFromArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so broadcasts are handled only while
        // the view exists.
        registerSettlementReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, settlementReceiver);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_whole_order_preferential;
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public void onScanCodeResult(String barcode) {
    }

    @Override
    public void addFontSizeWatcher() {

    }

    /*********************
     * 事件监听
     ********************/

    @Override
    public void onClick(View v) {
        // Cancel clears the order's whole-order offer without navigating from here; back returns
        // to the main panel without writing anything to the order.
        if (v.getId() == R.id.tv_cancel_prefertial_order) {
            cancelWholeOrderPreferential();
        } else if (v.getId() == R.id.ll_back) {
            returnToMainPanel();
        }
    }

    /**
     * 初始化优惠
     */
    public void initPreferentialState() {
        // When the merchant info reports isAuthOk, the role-type-2 limits apply and the
        // manager-permission control is turned off. Type 2 is the role requestManagerApproval
        // treats as the manager. Otherwise the role matching the logged-in user's wid is used.
        WholeOrderPowerVO.RoleInfoVO roleInfo = null;
        // 根据商户授权状态获取角色信息
        if (OrderGoodsListHelper.ensureGoodsResponse().getMerchantInfo().isAuthOk()) {
            roleInfo = power.gainRoleInfoByRoleType(2);
            inputView.setStoreMgrPowerEnabled(false);
        } else {
            roleInfo = power.gainRoleInfoByLoginWid(UserManager.getInstance().getUser().wid);
        }

        // A missing role leaves cacheInfo.roleInfo null, so later hint refreshes only show a
        // data-error toast.
        if (roleInfo == null) {
            LogUtils.error(TAG, "roleInfo is null, please checking data source...");
            return;
        }
        // 将折扣信息缓存起来
        cacheInfo.roleInfo = roleInfo;
        cacheInfo.maxDiscount = roleInfo.getDiscount();
        cacheInfo.maxReducePrice = roleInfo.getReducePrice();

        // The values already applied to the order are loaded so the box reopens pre-filled with
        // them.
        cacheInfo.preferentialType = OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderReduceType();
        cacheInfo.discount = OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderDiscount();
        cacheInfo.reducePrice = OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderReduceAmount();

        int checkId = R.id.rb_discount;
        if (1 == cacheInfo.preferentialType) {
            checkId = R.id.rb_reduce_price;
        }

        // RadioGroup.check does not fire the change listener when that button is already checked,
        // so in that case the hint is refreshed directly.
        if (checkId == radioGroup.getCheckedRadioButtonId()) {
            refreshInputHint();
        } else {
            radioGroup.check(checkId);
        }

    }

    /**
     * Reacts only to the settlement-success action, and ignores it when the serialized response
     * extra is absent.
     */
    public BroadcastReceiver settlementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("receiver.action.notify_settlement_succ".equals(action)) {
                if (intent.getSerializableExtra("intent_key.response_vo") == null) {
                    return;
                }
                showCurrentPreferentialTip();
            }
        }
    };

    /**
     * 绑定监听
     */
    public final void setupListeners() {
        backLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 监听radio group状态
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshInputHint();
            }
        });
        // 请求店长权限
        inputView.setOnInputViewClickListener(new WholeOrderInfoInputView.OnInputViewClickListener() {

            @Override
            public void onStoreMgrPowerClick() {
                requestManagerApproval();
            }
        });

        disableTextSelection(null);
    }

    /**
     * 初始化数据
     */
    public final void loadPowerFromArguments() {
        // power is set only when the arguments carry it; otherwise a data-error toast is shown and
        // no role or limits are loaded.
        if (getArguments() != null
                && getArguments().containsKey("bundle.key.whole_order.power")) {
            power = (WholeOrderPowerVO) getArguments().getSerializable("bundle.key.whole_order.power");
        }

        if (power == null) {
            showToast(R.string.cashier_data_error);
            return;
        }
        initPreferentialState();
    }

    /**
     * 绑定视图
     */
    public final void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        radioGroup = (RadioGroup) findViewById(R.id.rg_whole_order);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_prefertial_order);
        inputView = (WholeOrderInfoInputView) findViewById(R.id.woi_input);
        keyboardView2 = (CashierDecimalKeyboardView) findViewById(R.id.keyboardInputArea);
        keyboardView2.bindExternalInputView(inputView.getEtInputArea());
    }

    /**
     * 刷新类型文字
     */
    public final void refreshInputHint() {
        // Called from the radio listener and from initPreferentialState. This is where
        // preferentialType is set, so the mode follows the checked button.
        if (cacheInfo.roleInfo == null) {
            // 数据是异常的
            showToast(R.string.cashier_data_error);
            return;
        }
        // Discount mode passes the cached discount (or null), the discount hint, the unit "折" and
        // a tip with the role's maximum discount. Reduction mode does the same with the unit "元".
        if (R.id.rb_discount == radioGroup.getCheckedRadioButtonId()) {
            cacheInfo.preferentialType = 0;
            String defaultText = cacheInfo.discount != null ? cacheInfo.discount.toString() : null;
            inputView.updateDefaultInfo(defaultText, R.string.cashier_whole_order_discount_hint, "折"
                            , getString(R.string.cashier_whole_order_max_discount_tips, cacheInfo.getMaxDiscount())
            );
        } else {
            cacheInfo.preferentialType = 1;
            String defaultText = cacheInfo.reducePrice != null ? cacheInfo.reducePrice.toString() : null;
            inputView.updateDefaultInfo(defaultText, R.string.cashier_whole_order_reduce_price_hint, "元"
                            , getString(R.string.cashier_whole_order_max_reduce_price_tips, cacheInfo.getMaxReducePrice())
            );
        }

    }

    /**
     * 优惠超出允许范围时提示
     */
    public final boolean validateAndSaveInput(String inputText){
        // Returns true when the value is rejected, and updates the cache only when the value is
        // accepted. A mode other than 0 or 1 accepts the value without saving it.
        boolean ignoreClick = false;
        BigDecimal inputNum = new BigDecimal(inputText);
        if (cacheInfo.preferentialType == 0) {
            // lessThan lets a value equal to maxDiscount pass; values above MIN_DISCOUNT are
            // rejected.
            if(BigDecimalUtils.isLess(inputNum, cacheInfo.maxDiscount)
                    || BigDecimalUtils.isGreater(inputNum, WholeOrderPowerVO.MIN_DISCOUNT)){
                showMessage(getString(R.string.cashier_whole_order_discount_error, String.valueOf(cacheInfo.maxDiscount)));
                ignoreClick = true;
            }

            if (!ignoreClick) {
                cacheInfo.discount = inputNum;
            }
        } else if (1 == cacheInfo.preferentialType) {
            // A reduction must be above zero and at most maxReducePrice: with a limit of 50, both
            // 0 and 50.01 are rejected and 50 is accepted.
            if (inputNum.doubleValue() <= 0
                    || inputNum.doubleValue() > cacheInfo.maxReducePrice.doubleValue()) {
                showMessage(getString(R.string.cashier_whole_order_reduce_price_error, String.valueOf(cacheInfo.maxReducePrice)));
                ignoreClick = true;
            }
            if (!ignoreClick) {
                cacheInfo.reducePrice = inputNum;
            }
        }
        return ignoreClick;
    }

    /**
     * 回到主面板
     */
    public final void returnToMainPanel() {
        scanActivity.showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
    }

    /**
     * 获取店长权限
     */
    public final void requestManagerApproval() {
        WholeOrderPowerVO.RoleInfoVO clerkRoleInfo = cacheInfo.roleInfo;
        if (clerkRoleInfo == null) {
            showMessage(getString(R.string.cashier_data_error));
            return;
        }
        // A user already holding the type-2 role cannot ask for it, so the request stops with a
        // tip.
        if (2 == clerkRoleInfo.roleType) {
            showMessage(getString(R.string.cashier_whole_order_manager_login_tips));
            return;
        }

        WholeOrderPowerVO.RoleInfoVO managerRoleInfo = power.gainRoleInfoByRoleType(2);
        if (managerRoleInfo == null) {
            showMessage(getString(R.string.cashier_whole_order_clerk_greater_tips));
            return;
        }
        // The verification dialog opens only if the type-2 role is better on both limits: a
        // strictly lower discount value and a strictly higher reduction cap. With clerk limits of
        // 8 and 50 against manager limits of 7 and 100 it opens; a manager discount of 8 or a
        // manager cap of 50 stops it.
        if (BigDecimalUtils.isGreaterOrEqual(managerRoleInfo.discount, cacheInfo.roleInfo.discount)
                || BigDecimalUtils.isGreaterOrEqual(cacheInfo.roleInfo.reducePrice, managerRoleInfo.reducePrice)) {
            showMessage(getString(R.string.cashier_whole_order_clerk_greater_tips));
            return;
        }
        WholeOrderDialogUtils.showVerifyCodeDialog(activity, power);
    }

    /**
     * 清除当前订单的所有优惠
     */
    public final void cancelWholeOrderPreferential() {
        // Cancel and confirm both edit the request from ensureGoodsReq and then call
        // refreshGoodsListKeep; showCurrentPreferentialTip later reads the result back from
        // ensureGoodsReq and ensureGoodsResponse.
        ConfirmOrderReqVO reqVO = OrderGoodsListHelper.ensureGoodsReq();
        reqVO.removeWholeOrderPreferential();
        OrderGoodsListHelper.refreshGoodsListKeep();
    }

    /**
     * 保存数据
     */
    public final void confirmWholeOrderPreferential() {
        ConfirmOrderReqVO reqVO = OrderGoodsListHelper.ensureGoodsReq();
        // All four cached values are passed whatever the mode. This is reached only after
        // validateAndSaveInput has accepted the value for the active mode.
        reqVO.setWholeOrderPreferentialInfo(cacheInfo.roleInfo, cacheInfo.preferentialType, cacheInfo.discount,
                cacheInfo.reducePrice);
        OrderGoodsListHelper.refreshGoodsListKeep();
    }

    /**
     * 展示优惠成功提示
     */
    public final void showCurrentPreferentialTip() {
        // 页面已结束或未附加时不处理
        if (scanActivity.isFinishing() || scanActivity.isDestroyed() || !isAdded()) {
            return;
        }
        // The tip is shown before returning to the main panel, which detaches this page.
        // 判断是否有使用优惠
        if (OrderGoodsListHelper.ensureGoodsReq().getConfirmBizInfoReq().roleType == null) {
            // 未使用
            showToast(getString(R.string.cashier_whole_order_nonuse));
            // A null roleType on the request is treated as no offer in use.
            returnToMainPanel();
            return;
        }
        // 根据优惠类型显示
        int usedType = OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderReduceType();
        if (0 == usedType) {
            showToast(getString(R.string.cashier_whole_order_use_discount_tips, OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderDiscount().toString()));
        } else {
            showToast(getString(R.string.cashier_whole_order_use_reduce_price_tips, OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderReduceAmount().toString()));
        }
        returnToMainPanel();
    }

    // 注册结算的广播，及后续操作
    public final void registerSettlementReceiver() {
        // Only the settlement-success action is registered, matching the check in
        // settlementReceiver.
        String[] actions = {"receiver.action.notify_settlement_succ"};
        BroadcastReceiverHelper.registerLocalReceiver(activity, actions, settlementReceiver);
    }
}
