/*
 * Shows the signed-in cashier's account details and links to related pages. initViews fills the
 * store, workbench, nickname and phone lines from UserManager, then asks the presenter for cashier
 * info. showCashierInfo later fills the role line from the returned role list. Clicks open the
 * security or mobile-change pages, or a nickname dialog whose callback re-reads the nickname from
 * UserManager.
 */
package com.wellatra.cashier.settings.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.contract.AccountSettingContract;
import com.wellatra.cashier.settings.presenter.AccountSettingPresenter;
import com.wellatra.cashier.user.modify.ModifyNickNameDialog;
import com.wellatra.cashier.user.vo.SubStoreVO;
import com.wellatra.cashier.user.vo.user.BusinessVO;
import com.wellatra.cashier.user.vo.user.UserManager;

import java.util.List;

/**
 * @desc 账户设置
 */
@PresenterInject(AccountSettingPresenter.class)
public class AccountSettingFragment extends CashierBaseFragment<AccountSettingContract.Presenter> implements AccountSettingContract.View {
    /**
     * Kept as fields because the role line and the name line are updated after initViews returns.
     */
    public TextView tvCashierName, tvCashierPhone, tvBelongRole;

    @Override
    public void initViews() {
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_account);
        TextView tvStoreName = (TextView) findViewById(R.id.tvStoreName);
        TextView tvWorkBenchName = (TextView) findViewById(R.id.tvWorkBenchName);
        tvCashierName = (TextView) findViewById(R.id.tv_cashierName);
        tvCashierPhone = (TextView) findViewById(R.id.tvCashierPhoneNumber);
        tvBelongRole = (TextView) findViewById(R.id.tvBelongRole);
        LinearLayout llAccountSecurity = (LinearLayout) findViewById(R.id.ll_account_security);
        llAccountSecurity.setOnClickListener(this);
        findViewById(R.id.ll_modify_phone).setOnClickListener(this);
        findViewById(R.id.nick_name).setOnClickListener(this);
        BusinessVO businessVO = UserManager.getInstance().getBusiness();
        SubStoreVO subStoreVO = UserManager.getInstance().getSubStore();
        // A missing business or sub-store leaves that line with its layout text instead of
        // failing.
        if (businessVO != null) {
            tvStoreName.setText(businessVO.merchantName);
        }
        if (subStoreVO != null) {
            tvWorkBenchName.setText(subStoreVO.itemName);
        }
        tvCashierName.setText(UserManager.getInstance().getNickName());
        tvCashierPhone.setText(UserManager.getInstance().getFormattedPhone());
        // The role line stays as laid out until the presenter answers through showCashierInfo.
        presenter.loadCashierInfo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_account_setting;
    }

    @Override
    public void showCashierInfo(CashierVO cashierVO) {
        List<CashierVO.MerchantRoleVO> merchantRoleList = cashierVO.merchantRoleList;
        // A null or empty list both fall to the no-role text below.
        if (merchantRoleList != null && !merchantRoleList.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            int index = 0;
            for (CashierVO.MerchantRoleVO item : cashierVO.merchantRoleList) {
                // The separator goes before every name but the first, so roles A and B give "A，B"
                // with a full-width comma.
                if (index != 0) {
                    sb.append("，");
                }
                sb.append(item.name);
                index++;
            }
            tvBelongRole.setText(sb.toString());
            // Filled and empty states use different text colours, set again on each call so a
            // later answer overrides an earlier one.
            tvBelongRole.setTextColor(getResources().getColor(R.color.color_61616A));
        } else {
            tvBelongRole.setText("暂无岗位");
            tvBelongRole.setTextColor(getResources().getColor(R.color.color_e1e0e6));
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the ids this page owns.
        super.onClick(v);
        if(R.id.ll_account_security == v.getId()){
            openRightFragment(SettingsActivity.accountSecurityFragmentName, null, true);
        }else if (R.id.ll_modify_phone == v.getId()) {
            openRightFragment(SettingsActivity.modifyMobileStep1FragmentName, null, true);
        } else if (R.id.nick_name == v.getId()) {
            // The callback reads the nickname from UserManager again rather than from the dialog,
            // so the line shows whatever the dialog stored.
            new ModifyNickNameDialog(() -> {
                tvCashierName.setText(UserManager.getInstance().getNickName());
                return null;
            }).show(requireActivity().getSupportFragmentManager(), null);
        }
    }
}
