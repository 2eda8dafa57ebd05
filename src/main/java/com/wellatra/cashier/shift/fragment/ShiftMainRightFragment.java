/*
 * Right pane of the handover screen: it shows the current shift's totals from the base pane and
 * lets the cashier edit the remark and hand over the shift. The handover runs as a chain: a
 * confirm dialog, presenter.saveShift, onSaveSuccess, an optional ticket print,
 * presenter.checkShiftAllowed, and finally onCheckResult, which logs the user out. Remark edits go
 * through InputContentDialog and come back in onInputOk.
 */
package com.wellatra.cashier.shift.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.cashier.shift.contract.ShiftMainRightContract;
import com.wellatra.cashier.shift.dialog.InputContentDialog;
import com.wellatra.cashier.shift.presenter.ShiftMainRightPresenter;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;
import com.wellatra.cashier.shift.vo.req.PrintTicketShiftReqVO;
import com.wellatra.cashier.user.utils.UserLogoutUtils;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.common.utils.LogUtils;

@PresenterInject(ShiftMainRightPresenter.class)
public class ShiftMainRightFragment extends BaseShiftRightFragment<ShiftMainRightPresenter> implements ShiftMainRightContract.View
        , InputContentDialog.OnClickInputOkListener {
    public final static String TAG = ShiftMainRightFragment.class.getCanonicalName();
    public TextView logoutView;//退出登录

    @Override
    public void initView(View view) {
        super.initView(view);
        naviBarHelper.setLeftLayoutVisibility(View.INVISIBLE);
        naviBarHelper.setTitle(getString(R.string.cashier_shift_details));
        logoutView = (TextView) view.findViewById(R.id.tv_shift_and_logout);
    }

    @Override
    public void onInputOk(String data) {
        // This only updates the view; the remark reaches shiftDetails when the handover is
        // confirmed.
        bindRemark(data);//绑定备注
    }

    /**
     * Needs initView to run first, since both views are found there; their clicks arrive in
     * onClick.
     */
    public final void addListener() {
        remarkView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_shift_main_right;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        addListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (R.id.tv_shift_remark == id) {//编辑交接班备注 点击事件
            FreeDP.Builder dialogBuilder = new FreeDP.Builder(this.activity);//配置dialog信息
            // The dialog opens with no hint and with the current remark text, so an earlier edit
            // can be continued; an empty remark leaves the field blank.
            dialogBuilder.setContentDialog(new InputContentDialog(this, null, remarkView.getText().toString()));
            dialogBuilder.setGravity(Gravity.CENTER_VERTICAL);
            dialogBuilder.build().show();
        } else if (R.id.tv_shift_and_logout == id) {//交接班并退出登录
            // Handover is refused until details have been bound, since the remark is written into
            // that object.
            if (shiftDetails == null) {
                LogUtils.log(TAG, "mShiftDetailsVO is null");
                return;
            }

            String tips = activity.getResources().getString(R.string.cashier_shift_logout_dialog_tips);

            CashierDialogUtil.showSureDialog(activity, tips, new CashierDialogUtil.OnDialogSureClickListener() {
                @Override
                public void onSure() {
                    // The remark is copied from the view only at confirmation, so the edits made
                    // in the dialog are saved with the shift.
                    shiftDetails.setRemark(remarkView.getText().toString());
                    presenter.saveShift(shiftDetails);
                }
            });


        }
    }

    @Override
    public void onCheckResult(BoolResultVO boolResultVO) {
        // A false result ends the chain with no message and no logout.
        if (boolResultVO.result) {
            showToast("交班完成！");
            UserLogoutUtils.logout(activity, false);//退出登录
        }
    }

    @Override
    public void onSaveSuccess(ShiftSuccVO shiftSuccVO) {
        // A null or failed save stops here. Otherwise the permission check runs straight away, or
        // after printing when automatic printing is on.
        if (shiftSuccVO != null && shiftSuccVO.isSuccess()) {//保存成功
            if (TicketSettingManager.getInstance().getTicketSetting().isAutomaticPrint()) {//打开自动打印
                //打印小票
                printShiftTicket(shiftSuccVO.getRecordId(), new PrintCallback() {
                    // The check runs whatever the print result, so a failed print does not block
                    // the handover.
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        //检查权限
                        presenter.checkShiftAllowed();
                    }
                });
            } else {
                //检查权限
                presenter.checkShiftAllowed();
            }
        }
    }

    //打印交接班 小票
    public final void printShiftTicket(long recordId, PrintCallback printCallback) {
        // Prints the ticket for the saved record through cashierActivity, which is null if the
        // host is not a CashierBaseActivity.
        PrintTicketShiftReqVO printTicketShiftReqVo = new PrintTicketShiftReqVO(recordId);
        CashierPrintHelper.getInstance().doPrint(this.cashierActivity, TicketTypeEnum.SHIFT.getValue(),
                printTicketShiftReqVo, printCallback);
    }
}
