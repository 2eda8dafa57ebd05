/*
 * Base screen for entering a collection amount on an on-screen cashier keyboard instead of the
 * system one. Keyboard input is shown in the amount field with a currency prefix. The confirm and
 * back keys are routed to onOperationKey and onBackKeyClick, which, like onClick and onScanCode,
 * do nothing here and are left for subclasses to override.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseFragment;
import com.wellatra.cashier.billing.contract.GatheringDirectContract;
import com.wellatra.cashier.billing.presenter.GatheringDirectPresenter;
import com.wellatra.cashier.widget.CashierKeyboardView;
import com.wellatra.common.utils.SoftKeyBoardUtils;

@PresenterInject(GatheringDirectPresenter.class)
public class GatheringDirectFragment extends CashierScanBaseFragment implements View.OnClickListener, GatheringDirectContract.View {

    protected EditText amountInput;
    protected CashierKeyboardView keyboard;

    /**
     * The system keyboard is hidden before focus is requested, so the field shows a cursor while
     * input comes only from the cashier keyboard.
     */
    private void initView() {
        amountInput = (EditText) findView(R.id.etInputAmount);
        keyboard = (CashierKeyboardView) findView(R.id.keyboardInputAmount);
        initKeyboard();
        SoftKeyBoardUtils.hideSoftKeyBoard(activity, amountInput);
        amountInput.requestFocus();
    }

    @Override
    public void showError(CharSequence errorMsg) {
        // Errors from the presenter are shown as a toast rather than through the parent's error
        // handling.
        showToast(errorMsg.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_direct_gathering;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initKeyboard() {
        keyboard.setOnInputClickListener(new CashierKeyboardView.OnInputClickListener() {
            @Override
            public void onInputChanged(String str) {
                setAmountText(str);
            }
        });

        keyboard.setOnOperationClickListener(new CashierKeyboardView.OnOperationClickListener() {

            @Override
            public void onSureClick(String amount) {
                // Receives the keyboard's current amount string when confirm is pressed.
                onOperationKey(amount);
            }

            @Override
            public void onBackClick() {
                onBackKeyClick();
            }
        });
    }

    protected void onBackKeyClick() {

    }

    protected void onOperationKey(String key) {
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * The argument is the full input string, not one key: each change redraws the whole field as
     * "¥" plus the input and moves the cursor to the end. Example: input "12.5" shows ¥12.5.
     */
    protected void setAmountText(String input) {
        amountInput.setText("¥" + input);
        amountInput.setSelection(amountInput.getText().length());
    }

    @Override
    protected void onScanCode(String code) {
    }
}
