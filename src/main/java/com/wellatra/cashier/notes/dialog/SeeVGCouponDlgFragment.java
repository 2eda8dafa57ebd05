/*
 * Shows a dialog listing the coupons of one order. show() stores a SeeVGCouponBO in the fragment
 * arguments. initView builds the list, sizes the dialog and then calls loadOrderCoupons, which
 * reads the BO back and asks the injected DeliveryOrderDetailPresenter for the order's detail. The
 * presenter answers through showPayCoupons, which fills the title, the count and the list. The
 * binding is inflated in getLayoutResIdView and set to null in onDestroyView.
 */
package com.wellatra.cashier.notes.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.databinding.CashierFragmentDialogVgSeeCouponBinding;
import com.wellatra.cashier.notes.contract.DeliveryOrderDetailContract;
import com.wellatra.cashier.notes.itemview.SeeVGCouponViewItem;
import com.wellatra.cashier.notes.presenter.DeliveryOrderDetailPresenter;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;
import com.wellatra.cashier.notes.vo.SeeVGCouponBO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

@PresenterInject(DeliveryOrderDetailPresenter.class)
public class SeeVGCouponDlgFragment extends CashierBaseDialogFragment<DeliveryOrderDetailPresenter> implements DeliveryOrderDetailContract.View {
    public final String TAG = SeeVGCouponDlgFragment.class.getCanonicalName();

    public CashierFragmentDialogVgSeeCouponBinding binding;
    public OneTypeAdapter<PayCouponInfoVO> adapter;

    /**
     * Returns without showing anything when the activity is null or finishing.
     */
    public static void show(BaseActivity activity, SeeVGCouponBO bo) {
        if (activity == null || activity.isFinishing()) return;

        SeeVGCouponDlgFragment fragment = new SeeVGCouponDlgFragment();
        Bundle bundle = new Bundle();
        // loadOrderCoupons reads the BO back with this same key, so the two must stay equal.
        bundle.putSerializable("bundle.key.serializable_vo", bo);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void showPayCoupons(List<PayCouponInfoVO> payCouponInfoVOs) {
        // The early return skips empty results and replies that arrive after the fragment is
        // detached, when the binding may already be null.
        if (ObjectUtils.isEmpty(payCouponInfoVOs)
                || !isAdded()
                || activity.isFinishing()) return;

        // The title is taken from the first coupon's name.
        binding.tvTitle.setText(payCouponInfoVOs.get(0).name);
        String format = getString(R.string.cashier_virtual_goods_coupon_amount);
        // The count is taken before the placeholder is added. With three coupons the text shows 3
        // while the adapter receives four items.
        binding.tvAmount.setText(String.format(format, String.valueOf(payCouponInfoVOs.size())));
        // The placeholder goes into the list handed over by the presenter, ahead of the real
        // coupons at position 0.
        payCouponInfoVOs.add(0, new PayCouponInfoVO()); // 占位 itemview
        adapter.setData(payCouponInfoVOs);
    }

    public final void loadOrderCoupons() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtils.error(TAG, "getArguments() is null");
            return;
        }
        // The cast expects whatever show() stored under this key.
        SeeVGCouponBO bo = (SeeVGCouponBO) bundle.getSerializable("bundle.key.serializable_vo");
        presenter.loadDeliveryDetail(bo.getOrderNo());
    }


    @Override
    public boolean includeProgressBar() {
        return false;
    }

    @Override
    public void addListener() {
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public View getLayoutResIdView() {
        // The binding is created here, and initView then uses binding.rv from it.
        binding = CashierFragmentDialogVgSeeCouponBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(View contentView) {
        adapter = new OneTypeAdapter<>();
        adapter.setViewItem(new SeeVGCouponViewItem());

        LinearLayoutManager rvManager = new LinearLayoutManager(activity);
        rvManager.setOrientation(RecyclerView.VERTICAL);

        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(rvManager);
        binding.rv.setAdapter(adapter);

        // 宽度固定为 450 左右
        setContentWidth(450);
        adjustHeight(); // 处理高度

        // The load starts only after the adapter is set, so showPayCoupons can fill it.
        loadOrderCoupons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment keeps no reference to the destroyed views.
        binding = null;
    }
}
