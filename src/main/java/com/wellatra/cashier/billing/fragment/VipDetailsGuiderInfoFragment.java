/*
 * Shows a member's guider: the member wid comes from the fragment arguments, the presenter loads
 * the guider info, and showVipGuider fills four labels with the guider name, bind type, store and
 * bind time. The views are bound in onCreateView before the load request, so the presenter
 * callback can always reach them.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.DateUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.contract.VipDetailsGuiderInfoContract;
import com.wellatra.cashier.billing.presenter.VipDetailsGuiderInfoPresenter;
import com.wellatra.cashier.billing.vo.VipDetailsGuiderInfoVO;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 会员导购信息
 */
@PresenterInject(VipDetailsGuiderInfoPresenter.class)
public class VipDetailsGuiderInfoFragment extends MvpBaseFragment<VipDetailsGuiderInfoPresenter>
        implements VipDetailsGuiderInfoContract.View {

    public static final String FRAGMENT_TAG = VipDetailsGuiderInfoFragment.class.getCanonicalName();

    private TextView guiderNameView;
    private TextView bindTypeView;
    private TextView storeView;
    private TextView bindTimeView;
    /**
     * Stays 0 when the arguments lack the key, and 0 is then sent to the presenter.
     */
    private long memberWid;

    public static MvpBaseFragment newInstance(long memberWid) {
        VipDetailsGuiderInfoFragment fragment = new VipDetailsGuiderInfoFragment();
        Bundle bundle = new Bundle();
        // Stored through putSerializable as a boxed Long, which getLong in loadGuiderInfo reads
        // back.
        bundle.putSerializable("memberWid", memberWid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_vip_details_guider_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding the views before loading keeps showVipGuider
        // from touching unbound views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initViews(rootView);
        loadGuiderInfo();
        return rootView;
    }

    protected void loadGuiderInfo() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("memberWid")) {
            memberWid = bundle.getLong("memberWid");
        }
        presenter.loadGuiderInfo(memberWid);
    }

    private void initViews(View rootView) {
        guiderNameView = rootView.findViewById(R.id.tv_guider_name);
        bindTypeView = rootView.findViewById(R.id.tv_guider_bind_type);
        storeView = rootView.findViewById(R.id.tv_guider_store);
        bindTimeView = rootView.findViewById(R.id.tv_guider_bind_time);
    }

    @Override
    public void showVipGuider(@Nullable VipDetailsGuiderInfoVO vo) {
        if (vo == null) {
            return;
        }
        // Missing text fields become empty strings, so each label shows only its template.
        guiderNameView.setText(getString(R.string.cashier_vip_guider_info_name,
                ObjectUtils.nullToEmpty(vo.getGuideName())));
        bindTypeView.setText(getString(R.string.cashier_vip_guider_info_bind_type,
                ObjectUtils.nullToEmpty(vo.getBindSceneTypeDesc())));
        storeView.setText(getString(R.string.cashier_vip_guider_info_store,
                ObjectUtils.nullToEmpty(vo.getStoreName())));

        // A create time of 0 gives an empty bind time; any other value is formatted as "yyyy-MM-dd
        // HH:mm:ss".
        String bindTime = 0L != vo.getCreateTime() ? DateUtils.formatMillis(Long.valueOf(vo.getCreateTime()), "yyyy-MM-dd HH:mm:ss") : "";
        bindTimeView.setText(getString(R.string.cashier_vip_guider_info_bind_time, bindTime));
    }
}
