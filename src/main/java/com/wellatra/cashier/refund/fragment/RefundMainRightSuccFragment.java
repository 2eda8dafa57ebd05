/*
 * Success panel shown after a refund. It shows the success tips and, when the refund result
 * carries rights ids, asks the presenter for the single products linked to them so they can be
 * returned to stock. Whether the product list is visible decides the height of the success block,
 * and that height is recomputed once the list arrives. The batch stock button disables itself and
 * sends all listed products in one request; showBatchStock or showErrorMessage then settles the
 * button, and partial failures reload the list with only the failed ids. The other two buttons
 * close the activity and open either the cashier main screen or a new refund screen.
 */
package com.wellatra.cashier.refund.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.refund.contract.RefundMainRightSuccContract;
import com.wellatra.cashier.refund.itemview.StockSingleProductViewItem;
import com.wellatra.cashier.refund.presenter.RefundMainRightSuccPresenter;
import com.wellatra.cashier.refund.utils.RefundIntentUtil;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;
import com.wellatra.cashier.refund.vo.SingleProductVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundBatchStockVO;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.List;

@PresenterInject(RefundMainRightSuccPresenter.class)
public class RefundMainRightSuccFragment extends MvpBaseFragment<RefundMainRightSuccPresenter> implements RefundMainRightSuccContract.View {
    public static final String SUCC_FRAGMENT_TAG = RefundMainRightSuccFragment.class.getCanonicalName();

    public LinearLayout succLayout;
    public TextView succTipsText;
    public TextView continueCashierText;
    public TextView continueRefundText;
    public TextView batchStockText;
    public LinearLayout storeProductsLayout;
    //商品列表
    public OneTypeAdapter<SingleProductVO> productAdapter;
    public PullRecyclerView productListView;

    //数据
    public List<Long> rightsIds;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_main_right_succ;
    }

    public final void initView(View view) {
        succLayout = (LinearLayout) view.findViewById(R.id.ll_refund_succ);
        succTipsText = (TextView) view.findViewById(R.id.tv_refund_succ_tips);
        continueCashierText = (TextView) view.findViewById(R.id.tv_continue_cashier);
        continueRefundText = (TextView) view.findViewById(R.id.tv_continue_refund);

        storeProductsLayout = (LinearLayout) view.findViewById(R.id.ll_store_products);
        batchStockText = (TextView) view.findViewById(R.id.tv_batch_stock);
        productListView = (PullRecyclerView) view.findViewById(R.id.rv_pull);
        productListView.setNestedScrollingEnabled(false);
        productAdapter = new OneTypeAdapter<>();
        productAdapter.setViewItem(new StockSingleProductViewItem());
        // The product list is static: pull refresh, load-more and the no-more hint are all
        // switched off.
        PullListViewHelper listViewHelper = PullListViewHelper.create(activity).setupListWithDivider(productListView, false);
        listViewHelper.setPullRefreshEnabled(false);
        listViewHelper.setHasMore(false);
        listViewHelper.setLoadingMoreEnabled(false);
        listViewHelper.setHideNoMoreHint(true);
        listViewHelper.setAdapter(productAdapter);

        // The first call uses the layout's initial visibility; showSingleProductList repeats it
        // once the list is known.
        adjustLayoutHeight(storeProductsLayout.getVisibility());

        //人像采集
        PortraitCollectionHelper.getInstance().openConfirmPage(activity, true);
    }

    public final void adjustLayoutHeight(final int visibility) {
        // Posted so the parent's padding is read after layout. Example: screen height 1080px,
        // padding 20px, and 5dp equal to 10px. With the list hidden the height is 1080-40-20=1020
        // with 10px margins; with the list shown it is (1080-40)/2=520 with no margins.
        succLayout.post(new Runnable() {
            @Override
            public void run() {
                int parentPaddingTop = ((View) (succLayout.getParent())).getPaddingTop();
                int succLayoutHeight, topMargin = 0;
                if (View.GONE == visibility) {
                    topMargin = DisplayUtils.dp2px(activity, 5);
                    succLayoutHeight = DisplayUtils.getScreenHeight(activity) - parentPaddingTop * 2 - topMargin * 2;
                } else {
                    succLayoutHeight = (DisplayUtils.getScreenHeight(activity) - parentPaddingTop * 2) / 2;
                }
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, succLayoutHeight);
                layoutParam.topMargin = topMargin;
                layoutParam.bottomMargin = topMargin;
                succLayout.setLayoutParams(layoutParam);
            }
        });
    }

    public final void addListener() {
        continueCashierText.setOnClickListener(this);
        continueRefundText.setOnClickListener(this);
        batchStockText.setOnClickListener(this);
    }

    public final void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bundle.key.refund.rights.ids")) {
                // The whole refund result is stored under the rights-ids key; the tips string is
                // optional and an empty one keeps the layout text.
                RefundResultVO resultDto = (RefundResultVO) bundle.getSerializable("bundle.key.refund.rights.ids");
                this.rightsIds = resultDto.getRightsIdList();
                String tips = bundle.getString("bundle.key.refund.succ.tips", "");
                if (StringUtils.isNotEmpty(tips)) {
                    succTipsText.setText(tips);
                }
            }
        }
        if (rightsIds != null && !rightsIds.isEmpty()) {
            presenter.queryProductList(rightsIds);
        }
    }

    @Override
    public void showSingleProductList(SingleProductListVO vo) {
        if (vo == null) {
            return;
        }
        showStoreProducts(vo);
        adjustLayoutHeight(storeProductsLayout.getVisibility());
    }

    @Override
    public void showBatchStock(final BatchStockResultVO batchResult) {
        if (batchResult == null) {
            return;
        }
        // Any failed id takes the dialog path, and confirming reloads the list with only the
        // failed ids. The success path needs both an empty failure list and a true result.
        if (batchResult.getFailReferIdList() != null && !batchResult.getFailReferIdList().isEmpty()) {
            CashierDialogUtil.showSureOnlyDialog(activity, "部分单品入库失败，点击确定刷新退货入库列表，可对失败的单品重新入库。", new CashierDialogUtil.OnDialogSureClickListener() {
                @Override
                public void onSure() {
                    presenter.queryProductList(batchResult.getFailReferIdList());
                }
            });
        } else {
            if (batchResult.isResult()) {
                showToast("批量入库成功");
                setBatchStockButton(false, R.string.cashier_refund_right_batch_stock_succ);
                for (SingleProductVO productVO : productAdapter.getData()) {
                    // Every row is marked stocked after a full success, and the button is left
                    // disabled with the success text.
                    productVO.isStocked = true;
                }
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showErrorMessage(CharSequence errorMsg) {
        showMessage(errorMsg);
        // Errors re-enable the button with the failure text so the cashier can retry.
        setBatchStockButton(true, R.string.cashier_refund_right_batch_stock_failure);
    }

    public final void showStoreProducts(SingleProductListVO vo) {
        if (vo.getSingleProductInfoForOrderVoList() == null || vo.getSingleProductInfoForOrderVoList().isEmpty()) {
            storeProductsLayout.setVisibility(View.GONE);
            return;
        }
        storeProductsLayout.setVisibility(View.VISIBLE);
        //显示批量入库
        for (SingleProductVO productVO : vo.getSingleProductInfoForOrderVoList()) {
            // One product with status 0 is enough to enable the batch button; otherwise the button
            // keeps its current state.
            if (0 == productVO.getSingleProductStatus()) {
                setBatchStockButton(true, R.string.cashier_refund_right_batch_stock);
                break;
            }
        }
        productAdapter.setPayload(vo.getSingleProductInfoForOrderVoList());
        productAdapter.setData(vo.getSingleProductInfoForOrderVoList());
    }

    public final void requestBatchStock() {
        ReqRefundBatchStockVO reqRefundBatchStockVO = new ReqRefundBatchStockVO();
        // Every row currently in the adapter is handed to transferFromSingleProducts for the
        // request.
        reqRefundBatchStockVO.transferFromSingleProducts(productAdapter.getData());
        presenter.checkBatchStock(reqRefundBatchStockVO);
    }

    public final void setBatchStockButton(boolean enable, int textRes) {
        batchStockText.setEnabled(enable);
        batchStockText.setText(getString(textRes));
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initView(root);
        addListener();
        loadArguments();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.tv_continue_cashier == v.getId()) {
            //继续收银
            activity.finish();
            BillingIntentUtils.startCashierMain(activity);
        } else if (R.id.tv_continue_refund == v.getId()) {
            //继续退款
            activity.finish();
            RefundIntentUtil.openRefundMain(activity, null);
        } else if (R.id.tv_batch_stock == v.getId()) {
            // The button is disabled with the in-progress text before the request, so repeated
            // taps are ignored until a response re-enables or finalizes it.
            setBatchStockButton(false, R.string.cashier_refund_right_batch_stock_doing);
            requestBatchStock();
        }
    }

}
