/*
 * Shows a customer's identity cards as a paged list in a dialog and lets the cashier pick one.
 * show() puts the customer id and the previously chosen card into the arguments and keeps the
 * listener on the instance. initView builds the adapter and pull list, then initArguments asks the
 * presenter for the first page. The presenter answers through showIdentityCards, which marks the
 * card whose id matches the previous choice before handing the page to the adapter. Tapping a card
 * reports it to the listener and closes the dialog; the add button closes it and opens the
 * add-card screen for the same customer.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.customer.contract.IdentityCardSelectContract;
import com.wellatra.cashier.customer.itemview.IDCardSelectViewItem;
import com.wellatra.cashier.customer.presenter.IdentityCardSelectPresenter;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;
import com.wellatra.cashier.databinding.CashierFragmentDialogIdcardSelectBinding;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;

/**
 * 身份证选择列表弹窗
 */
@PresenterInject(IdentityCardSelectPresenter.class)
public class IDCardSelectDlgFragment extends CashierBaseDialogFragment<IdentityCardSelectPresenter> implements IdentityCardSelectContract.View {

    /**
     * Set in getLayoutResIdView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public CashierFragmentDialogIdcardSelectBinding binding;
    public OneTypeAdapter<IdentityCardInfoVO> adapter;
    public PullListViewHelper listHelper;
    /**
     * Starts as the card passed to show() and is replaced on each new tap; its id decides which
     * card in a loaded page gets marked selected.
     */
    public IdentityCardInfoVO selectedCard;
    public Long customerWid;
    public DialogUtils.OnDialogItemClickListener itemClickListener;

    public static void show(BaseActivity activity, Long customerWid, IdentityCardInfoVO selectedCard, DialogUtils.OnDialogItemClickListener itemClickListener) {
        // A missing or finishing activity means no dialog is created and the listener is never
        // called.
        if (null == activity || activity.isFinishing()) return;
        IDCardSelectDlgFragment selectDlgFragment = new IDCardSelectDlgFragment();
        Bundle argrument = new Bundle();
        argrument.putLong("intent_key.customer_wid", customerWid);
        argrument.putSerializable("bundle.key.identityCard", selectedCard);
        selectDlgFragment.setArguments(argrument);
        // The listener is kept only in the field, not in the Bundle, so only this instance carries
        // it.
        selectDlgFragment.setOnItemClickListener(itemClickListener);

        selectDlgFragment.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentDialogIdcardSelectBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean includeProgressBar() {
        return false;
    }

    @Override
    public void addListener() {
        binding.tvAdd.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    @Override
    public void initView(View rootView) {
        adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<IdentityCardInfoVO> viewItem = new IDCardSelectViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<IdentityCardInfoVO>() {
            @Override
            public void onItemClick(View view, int index, IdentityCardInfoVO itemVo) {
                // Tapping the card that is already selected just closes the dialog without calling
                // the listener.
                if(itemVo.isSelected){
                    dismissAllowingStateLoss();
                    return;
                }
                //清除上次选择
                for (IdentityCardInfoVO item : adapter.getData()) {
                    item.isSelected = false;
                }

                itemVo.isSelected = true;
                selectedCard = itemVo;
                adapter.notifyDataSetChanged();

                if( itemClickListener != null){
                    itemClickListener.onItemClick(itemVo,index);
                }
                dismissAllowingStateLoss();
            }
        });

        adapter.setViewItem(viewItem);

        listHelper = PullListViewHelper.create(activity)
                .setupList(binding.rvPull);
        listHelper.setAdapter(adapter);
        // Pull-to-refresh is off, so new pages come only from load-more, which reads the helper's
        // pageIndex.
        listHelper.setPullRefreshEnabled(false);
        listHelper.setHideNoMoreHint(false);
        listHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(mBaseActivity, 30));

        // Back and outside taps do not close the dialog; it closes only through the close button,
        // the add button or a card tap.
        setCancelable(false);
        setContentWidth(350);
        adjustHeight();
        // This must run after listHelper is created, because the first load reads its
        // pageIndex.
        initArguments();
    }

    public final void initArguments() {
        // Without the customer key both fields stay as they are, so the first load may be
        // requested with a null customer id.
        if (getArguments() != null && getArguments().containsKey("intent_key.customer_wid")) {
            selectedCard = (IdentityCardInfoVO) getArguments().getSerializable("bundle.key.identityCard");
            customerWid = ObjectUtils.nullToZero(getArguments().getLong("intent_key.customer_wid"));
        }

        presenter.loadIdentityCards(customerWid, (int) listHelper.pageIndex);
    }

    public void setOnItemClickListener(DialogUtils.OnDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void showIdentityCards(ListPage<IdentityCardInfoVO> data) {
        if (selectedCard != null && !ObjectUtils.isEmpty(data.getPageList())) {
            for (IdentityCardInfoVO card : data.getPageList()) {
                // Comparison ignores case, so an id such as "ab12" in the previous choice marks a
                // card whose id is "AB12"; marking stops at the first match.
                if (selectedCard.id.equalsIgnoreCase(card.id)) {
                    card.isSelected = true;
                    break;
                }
            }
        }

        // A null total is passed as 0 so the adapter still receives a count.
        long totalCount = data.getTotalCount() != null ? data.getTotalCount() : 0L;
        adapter.loadPage(totalCount, (int) listHelper.pageIndex,data.getPageList());
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only tv_add goes on to open the add screen, so
        // ivClose just closes.
        dismissAllowingStateLoss();
        if(v.getId() == R.id.tv_add){
            IDCardAddFragment.startForCustomer(activity,customerWid);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
