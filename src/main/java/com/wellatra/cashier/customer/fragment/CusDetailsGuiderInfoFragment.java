/*
 * Shows the guider a member is bound to: name, bind type, store and bind time, filled from one
 * presenter call. onCreateView inflates the view through the base class, binds the four text views
 * and at once requests the data for the member id in the arguments. showGuiderDetails then writes
 * the presenter's answer into those views.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.DateUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.contract.CusDetailsGuiderInfoContract;
import com.wellatra.cashier.customer.presenter.CusDetailsGuiderInfoPresenter;
import com.wellatra.cashier.customer.vo.CusDetailsGuiderInfoVO;
import com.wellatra.common.utils.ObjectUtils;

@PresenterInject(CusDetailsGuiderInfoPresenter.class)
public class CusDetailsGuiderInfoFragment extends MvpBaseFragment<CusDetailsGuiderInfoPresenter> implements CusDetailsGuiderInfoContract.View {

    public static final String TAG = CusDetailsGuiderInfoFragment.class.getName();

    public TextView guiderNameView, bindTypeView, storeView, bindTimeView;

    public long memberWid;

    /**
     * The id is stored with putSerializable but read with getLong. This works because the long is
     * boxed to a Long, which getLong returns.
     */
    public static MvpBaseFragment newInstance(long memberWid) {
        MvpBaseFragment<CusDetailsGuiderInfoPresenter> f = new CusDetailsGuiderInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("memberWid", memberWid);
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before loadData, so a callback to showGuiderDetails finds them
        // already set.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initView(v);
        loadData();
        return v;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_details_guider_info;
    }

    public final void initView(View contentView) {
        guiderNameView = contentView.findViewById(R.id.tv_guider_name);
        bindTypeView = contentView.findViewById(R.id.tv_guider_bind_type);
        storeView = contentView.findViewById(R.id.tv_guider_store);
        bindTimeView = contentView.findViewById(R.id.tv_guider_bind_time);
    }

    /**
     * With no arguments or no id key, memberWid keeps its current value, zero on a new instance,
     * and the query is still sent.
     */
    public void loadData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("memberWid")) {
                memberWid = args.getLong("memberWid");
            }
        }
        presenter.loadGuiderInfo(memberWid);

    }

    @Override
    public void showGuiderDetails(CusDetailsGuiderInfoVO vo) {
        if (vo == null) return;
        // Null fields are turned into empty text, so each formatted string receives an empty value
        // instead of null.
        guiderNameView.setText(getString(R.string.cashier_vip_guider_info_name, ObjectUtils.nullToEmpty(vo.getGuideName())));
        bindTypeView.setText(getString(R.string.cashier_vip_guider_info_bind_type, ObjectUtils.nullToEmpty(vo.getBindSceneTypeDesc())));
        storeView.setText(getString(R.string.cashier_vip_guider_info_store, ObjectUtils.nullToEmpty(vo.getStoreName())));
        String formatDate = "";
        // A create time of zero is treated as unset and shown as empty. Any other value is
        // formatted as epoch milliseconds in year-month-day hour:minute:second form.
        if (0L != vo.getCreateTime()) {
            formatDate = DateUtils.formatMillis(Long.valueOf(vo.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        }
        bindTimeView.setText(getString(R.string.cashier_vip_guider_info_bind_time, formatDate));
    }
}
