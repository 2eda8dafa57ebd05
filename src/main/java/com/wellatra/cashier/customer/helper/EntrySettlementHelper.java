/*
 * Loads the payment modes for a business and, once they arrive, opens the settlement screen.
 * Typical order: create, withBundle, withView, loadChecklist. The presenter delivers the modes to
 * the attached view's showReceivablesMode. The default view writes them into the stored bundle and
 * opens SettlementROMFragment, routing toasts and loading indicators to the activity.
 */
package com.wellatra.cashier.customer.helper;

import android.content.Context;
import android.os.Bundle;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.fragment.settlement.SettlementROMFragment;
import com.wellatra.cashier.billing.presenter.ChecklistPresenter;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

public class EntrySettlementHelper {
    public Bundle bundle;
    public CashierBaseActivity activity;
    public ChecklistPresenter presenter;

    /**
     * Returns null for a null activity. Otherwise the activity is kept for navigation and toasts.
     */
    public static EntrySettlementHelper create(CashierBaseActivity context) {
        if (context == null) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        EntrySettlementHelper helper = new EntrySettlementHelper(context);
        return helper;
    }

    public EntrySettlementHelper(CashierBaseActivity activity) {
        super();
        presenter = new ChecklistPresenter();
        this.activity = activity;
    }

    public void loadChecklist(Long ecBizWid) {
        // Only starts the request. Results go to whichever view withView attached.
        presenter.loadPaymentMode(ecBizWid);
    }

    /**
     * 设置跳转参数
     */
    public EntrySettlementHelper withBundle(Bundle bundle) {
        // The default view reads this field when the response arrives, so it uses the bundle set
        // by then, and it changes that bundle directly.
        this.bundle = bundle;
        return this;
    }

    /**
     * 设置视图
     */
    public EntrySettlementHelper withView(ChecklistContract.View view) {
        // A null view is replaced by a default view that forwards everything to the activity and
        // opens settlement.
        if (view == null) {
            view = new ChecklistContract.View() {
                @Override
                public void showToast2(CharSequence toast) {
                    activity.showToast(toast);
                }

                @Override
                public Context getContext2() {
                    return activity;
                }

                @Override
                public void hideLoading() {
                    if (activity instanceof MvpBaseActivity) {
                        activity.hideLoading();
                    }
                }

                @Override
                public void showMessage(CharSequence message) {
                    activity.showToast(message);
                }

                @Override
                public void showReceivablesMode(ReceivablesModeDataVO vo) {
                    // Without a bundle, without data, or with an empty payment ability list,
                    // settlement is not opened and nothing is shown.
                    if (bundle == null || vo == null || ObjectUtils.isEmpty(vo.getPaymentAbilityList())) {
                        return;
                    }

                    // Adds the mode data and a false pay-again flag to the caller's bundle, then
                    // opens SettlementROMFragment with that bundle.
                    bundle.putSerializable("bundle.key.receivables_mode_data", vo);
                    bundle.putBoolean("intent.key.is_pay_again", false);
                    activity.openRightFragmentAndHideMask(SettlementROMFragment.TAG, bundle, true);
                }

                @Override
                public void showLoading() {
                    if (activity instanceof MvpBaseActivity) {
                        activity.showLoading();
                    }
                }
            };
        }
        presenter.attachView(view);
        return this;
    }
}
