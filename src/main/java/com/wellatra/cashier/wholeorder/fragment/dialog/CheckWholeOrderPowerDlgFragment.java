/*
 * Asks the backend whether the current user may apply a whole-order discount, then routes the
 * cashier. initView shows loading and calls the presenter, and the answer arrives in
 * onPowerChecked. From there the discount page opens directly, or the dialog reveals its prompt
 * offering store-manager authorization, or it closes with a toast. Confirming the prompt hands the
 * stored power info to the SMS verification dialog.
 */
package com.wellatra.cashier.wholeorder.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.wholeorder.contract.CheckWholeOrderPowerDlgContract;
import com.wellatra.cashier.wholeorder.fragment.WholeOrderPreferentailFragment;
import com.wellatra.cashier.wholeorder.presenter.CheckWholeOrderPowerDlgPresenter;
import com.wellatra.cashier.wholeorder.utils.WholeOrderDialogUtils;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

/**
 * 查询店长授权
 */
@PresenterInject(CheckWholeOrderPowerDlgPresenter.class)
public class CheckWholeOrderPowerDlgFragment extends CashierBaseDialogFragment<CheckWholeOrderPowerDlgPresenter> implements
        CheckWholeOrderPowerDlgContract.View {

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Kept from onPowerChecked so that onClick can pass it to the verification dialog.
     */
    public WholeOrderPowerVO powerInfo;

    @Override
    public void addListener() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_dialog_whole_order_power;
    }

    @Override
    public void initView(View view) {
        showLoading();
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        titleView.setText("没有整单优惠的权限，是否获取店长授权？");
        presenter.requestWholeOrderPower();
    }

    @Override
    public void showMessage(CharSequence message) {
        // Any message shown through this view also closes the dialog.
        super.showMessage(message);
        cancel();
    }

    @Override
    public void onPowerChecked(WholeOrderPowerVO power) {
        powerInfo = power;
        // There are three routes to the discount page: the discount flag together with role
        // permission 1, store-manager permission for the logged-in user's wid, or merchant
        // authorization already OK. The power info travels under the same bundle key that the
        // verify dialog reads.
        if ((power.hasDiscount && power.isHasRolePermission(1))
                || power.isHasStoreMgrPermission4Login(UserManager.getInstance().getUser().wid)
                || OrderGoodsListHelper.ensureGoodsResponse().getMerchantInfo().isAuthOk()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle.key.whole_order.power", power);
            activity.openRightFragmentAndHideMask(WholeOrderPreferentailFragment.TAG, bundle, true);
            cancel();
        } else if (power.isHasRolePermission(2)) {
            hideLoading();
            ((ViewGroup) titleView.getParent()).setVisibility(View.VISIBLE);
        } else {
            cancel();
            showToast("没有整单优惠权限，请联系管理员");
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close this dialog first; only confirm goes on to open the verification
        // dialog.
        cancel();
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            WholeOrderDialogUtils.showVerifyCodeDialog(mBaseActivity, powerInfo);
        }
    }
}
