/*
 * Lists the payment modes passed in the arguments, makes an initial selection and reports each
 * selection to a listener. A ReceivablesModeTag shared with the adapter holds the selected
 * position and whether taps are allowed, and every change is followed by adapter.refresh so the
 * rows redraw from it. The presenter turns taps on and off through setModeClickable, while
 * selectItem with force set bypasses that switch. parseArguments has to run before initViews,
 * because initViews reads the mode data and the againPay flag it sets.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.contract.ReceivablesModeListContract;
import com.wellatra.cashier.billing.presenter.ReceivablesModeListPresenter;
import com.wellatra.cashier.billing.viewitem.ReceivablesModeViewItem;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.common.receivables.ReceivablesModeTag;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.io.Serializable;
import java.util.List;

@PresenterInject(ReceivablesModeListPresenter.class)
public class ReceivablesModeListFragment extends MvpBaseFragment<ReceivablesModeListPresenter> implements ReceivablesModeListContract.View {

    private PullRecyclerView recyclerView;
    private OneTypeAdapter<ReceivablesModeVO> adapter;

    /**
     * Given to the adapter through setTag, so the rows read the selected position and clickability
     * from this one object.
     */
    private ReceivablesModeTag modeTag = new ReceivablesModeTag();
    /**
     * Must be set before the view is created to receive the initial selection made in initViews.
     */
    private OnReceivablesModeSelectedListener selectedListener;

    private ReceivablesModeDataVO modeData;
    private boolean againPay;

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_receivables_mode_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews(view);
    }

    public static ReceivablesModeListFragment newInstance() {
        return new ReceivablesModeListFragment();
    }

    public void setRefreshing(boolean refreshing) {
        presenter.setRefreshing(refreshing);
    }

    private void initViews(View view) {
        adapter = new OneTypeAdapter<>();
        ReceivablesModeViewItem viewItem = new ReceivablesModeViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<ReceivablesModeVO>() {
            @Override
            public void onItemClick(View view, int position, ReceivablesModeVO data) {
                selectItem(position, data);
            }
        });
        adapter.register(viewItem);

        recyclerView = (PullRecyclerView) view.findViewById(R.id.rv_receivables_mode);
        // Pull-to-refresh and load-more are off because the whole list comes from the arguments.
        PullListViewHelper.with(activity).setRecyclerView(recyclerView, false).setAdapter(adapter).setPullRefreshEnabled(false).setLoadMoreEnabled(false);

        // With no mode data the list stays empty and no initial selection is made.
        if (modeData != null) {
            adapter.setTag(modeTag);
            adapter.setData(true, modeData.getPaymentAbilityList());
        }

        // The initial selection uses the non-forced path, so it is skipped while modeTag reports
        // that taps are disabled.
        if (!ObjectUtils.isEmpty(adapter.getData())) {
            int selectedPosition = 0;
            if (againPay) {
                // For product codes [null, 2001, 3001] this returns 2; when no entry matches it
                // returns 0, the same as a first payment.
                selectedPosition = findDefaultPosition(adapter.getData());
            }
            selectItem(selectedPosition, adapter.getData().get(selectedPosition));
        }
    }

    /**
     * Linear scan where the first match wins; it is only called when the list is not empty.
     */
    private int findDefaultPosition(List<ReceivablesModeVO> paymentAbilityList) {
        int defPosition = 0;
        for (int i = 0; i < paymentAbilityList.size(); i++) {
            ReceivablesModeVO receivablesModeVO = paymentAbilityList.get(i);
            Integer productCode = receivablesModeVO.getProductCode();
            // The null check is needed because comparing an Integer with an int unboxes it, and a
            // null code would throw NullPointerException.
            if (productCode != null && productCode == 3001) {
                defPosition = i;
                break;
            }
        }
        return defPosition;
    }

    public void selectItem(int position, ReceivablesModeVO data) {
        selectItem(false, position, data);
    }

    /**
     * With force false the call is ignored while taps are disabled; otherwise the position is
     * stored, the rows are redrawn and the listener is told, in that order.
     */
    public void selectItem(boolean force, int position, ReceivablesModeVO data) {
        if (!force && !modeTag.isCanClick()) {
            return;
        }
        modeTag.setSelectedPosition(position);
        adapter.refresh();
        if (selectedListener != null) {
            selectedListener.onModeSelected(position, data);
        }
    }

    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }
        // A missing "againPay" key reads as false, which selects position 0.
        againPay = getArguments().getBoolean("againPay");
        Serializable serializable = getArguments().getSerializable("receivablesModeData");
        if (serializable == null) {
            return;
        }
        // The stored value must be a ReceivablesModeDataVO; any other Serializable makes this cast
        // throw ClassCastException.
        modeData = (ReceivablesModeDataVO) serializable;
    }

    public void setOnModeSelectedListener(OnReceivablesModeSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Before the view exists the adapter is null, so only the flag is stored, and it takes effect
     * once the adapter is given the tag.
     */
    @Override
    public void setModeClickable(boolean clickable) {
        modeTag.setCanClick(clickable);
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public interface OnReceivablesModeSelectedListener {
        void onModeSelected(int position, ReceivablesModeVO data);
    }
}
