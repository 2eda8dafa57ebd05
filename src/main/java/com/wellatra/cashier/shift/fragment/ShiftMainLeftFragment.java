/*
 * Left pane of the handover screen, showing store, cashier and working-time text for the current
 * shift. onViewCreated calls initView to set the title bar and find the five text views.
 * ShiftMainActivity later pushes the loaded details into bindDetails, and the right-hand title
 * text opens the shift records screen.
 */
package com.wellatra.cashier.shift.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.shift.utils.ShiftIntentUtil;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.common.utils.StringUtils;

public class ShiftMainLeftFragment extends MvpBaseFragment {
    public final static String TAG = ShiftMainLeftFragment.class.getCanonicalName();

    public TextView storeView;//店铺名
    public TextView cashierView;//收银员
    public TextView workStartView;//上班时间
    public TextView workEndView;//下班时间
    public TextView workHoursView;//工作时长

    /**
     * Must run after initView, since it writes straight into the views found there.
     */
    public void bindDetails(ShiftDetailsVO shiftDetailsVO) {
        storeView.setText(shiftDetailsVO.getStoreName());
        // With a phone number, the cashier line is the name and the phone joined by a slash with
        // no spaces; otherwise it is the name alone.
        if (StringUtils.isNotEmpty(shiftDetailsVO.getCashierPhone())) {
            cashierView.setText(shiftDetailsVO.getCashierName() + "/" + shiftDetailsVO.getCashierPhone());
        } else {
            cashierView.setText(shiftDetailsVO.getCashierName());
        }
        // Start time, end time and duration are shown exactly as the details object supplies them,
        // with no formatting here.
        workStartView.setText(shiftDetailsVO.getWorkTime());
        workEndView.setText(shiftDetailsVO.getCloseTime());
        workHoursView.setText(shiftDetailsVO.getOfficeTime());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_shift_main_left;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
    }

    public final void initView(View view) {
        naviBarHelper.setTitle(getString(R.string.cashier_shift_title));
        naviBarHelper.setRightText(getString(R.string.cashier_shift_records), getResources().getColor(R.color.color_61616A));
        storeView = (TextView) view.findViewById(R.id.tv_store);
        cashierView = (TextView) view.findViewById(R.id.tv_cashier);
        workStartView = (TextView) view.findViewById(R.id.tv_work_time_start);
        workEndView = (TextView) view.findViewById(R.id.tv_work_time_end);
        workHoursView = (TextView) view.findViewById(R.id.tv_work_hours);
    }

    /**
     * Tapping the right title text starts the shift records activity from the host activity.
     */
    @Override
    public void onNaviRightClick(View v) {
        ShiftIntentUtil.startShiftRecordsActivity(activity);
    }
}
