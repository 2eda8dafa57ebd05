/*
 * Shows the details of one shift record and lets the user print it. loadRecord asks the presenter
 * for details by record id, or hides the content area when given null. onDetailsLoaded shows the
 * area, stores the result in shiftDetails and binds the cashier and work-time fields before the
 * base class binds the rest. Printing reads the stored shiftDetails, so the print button does
 * nothing until details have loaded.
 */
package com.wellatra.cashier.shift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.cashier.shift.contract.ShiftRecordsRightContract;
import com.wellatra.cashier.shift.presenter.ShiftRecordsRightPresenter;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;
import com.wellatra.cashier.shift.vo.req.PrintTicketShiftReqVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 交接班记录-详情页
 */
@PresenterInject(ShiftRecordsRightPresenter.class)
public class ShiftRecordsRightFragment extends BaseShiftRightFragment<ShiftRecordsRightPresenter>
        implements ShiftRecordsRightContract.View {
    public static final String TAG5 = ShiftRecordsRightFragment.class.getCanonicalName();

    public TextView cashierNameText;
    public TextView cashierPhoneText;
    public LinearLayout contentLayout3;
    public TextView workStartText;
    public TextView workHoursText;
    public TextView workEndText;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_shift_records_right;
    }

    @Override
    public void onDetailsLoaded(ShiftDetailsVO details) {
        // A null result is ignored, leaving whatever was shown before.
        if (details == null) {
            return;
        }
        contentLayout3.setVisibility(View.VISIBLE);
        shiftDetails = details;
        bindDetails(details);
    }

    public void loadRecord(ShiftRecordVO record) {
        if (record == null) {
            // 当前列表数据为空 重置
            contentLayout3.setVisibility(View.GONE);
            return;
        }
        presenter.loadRecordDetails(record.getRecordId());
    }

    @Override
    public void bindRemark(String remark) {
        super.bindRemark(remark);
        // An empty remark gets a placeholder hint after the base class has bound it.
        if (StringUtils.isEmpty(remark)) {
            remarkView.setHint(R.string.cashier_shift_details_remark_none);
        }
    }

    @Override
    public void bindDetails(ShiftDetailsVO details) {
        // Set before super.bindDetails runs, so the base binding sees it.
        editable = true;
        cashierNameText.setText(details.getCashierName());
        cashierPhoneText.setText(details.getCashierPhone());
        workStartText.setText(getString(R.string.cashier_shift_details_work_start, details.getWorkTime()));
        workHoursText.setText(details.getOfficeTime());
        workEndText.setText(getString(R.string.cashier_shift_details_work_end, details.getCloseTime()));
        // The fields of this class are filled first, and the base class then binds the shared
        // detail fields.
        super.bindDetails(details);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The value 4 is the same as View.INVISIBLE.
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(getString(R.string.cashier_shift_details));
        naviBarHelper.setRightText(getString(R.string.cashier_shift_records_print), getResources().getColor(R.color.color_2589ff));

        contentLayout3 = rootView.findViewById(R.id.ll_shift_records_right_con);
        cashierNameText = rootView.findViewById(R.id.tv_cashier_name);
        cashierPhoneText = rootView.findViewById(R.id.tv_cashier_tel);
        workStartText = rootView.findViewById(R.id.tv_work_start);
        workHoursText = rootView.findViewById(R.id.tv_work_hours);
        workEndText = rootView.findViewById(R.id.tv_work_end);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, and must finish before loadRecord is called, since loadRecord
        // uses contentLayout3.
        initView(view);
    }

    @Override
    public void onNaviRightClick(View v) {
        if (shiftDetails == null) {
            return;
        }
        //记录打印
        TicketSettingManager.getInstance().getTicketSetting().enableManualPrint();
        // The print request carries only the record id from the details that were last loaded.
        PrintTicketShiftReqVO reqVO = new PrintTicketShiftReqVO(shiftDetails.getRecordId());
        CashierPrintHelper.getInstance().print(cashierActivity, TicketTypeEnum.SHIFT.getValue(), reqVO);
    }
}
