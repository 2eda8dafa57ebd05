/*
 * Shows a dialog for choosing one SKU of a goods item and its quantity, and hands the choice to a
 * listener. newInstance packs a width and the goods into the arguments, and createDialogParams
 * unpacks them and gives the goods to the presenter, so the presenter must be set before that
 * call. initView then builds the SKU list, has the presenter prepare SKU data on an IO thread, and
 * refreshes the adapter and the goods header on the main thread. Confirming takes the first SKU
 * for single-spec goods or the presenter's selected SKU, stamps the adapter's quantity on it,
 * notifies the listener and dismisses. Dismissal sends a local broadcast.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.adapter.SelectSkuDialogAdapter;
import com.wellatra.cashier.billing.contract.SelectGoodsSkuContract;
import com.wellatra.cashier.billing.presenter.SelectGoodsSkuPresenter;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;
import com.wellatra.cashier.databinding.CashierBillDialogGoodsSpecificationChooseBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.network.ImageLoaderProxy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

@PresenterInject(SelectGoodsSkuPresenter.class)
public class GoodsSelectSkuDialogFragment extends CashierBaseDialogFragment<SelectGoodsSkuPresenter> implements View.OnClickListener, SelectGoodsSkuContract.View {
    /**
     * Log tag, used when a single-spec goods item has no SKUs.
     */
    public static final String TAG = GoodsSelectSkuDialogFragment.class.getSimpleName();
    /**
     * View binding created in getLayoutResIdView; every view access in this class goes through it,
     * so it must not be used before inflation.
     */
    public CashierBillDialogGoodsSpecificationChooseBinding binding;
    /**
     * Goods passed in through the arguments; stays null when the fragment has no arguments.
     */
    public OpenBillGoodsInfoVO goodsInfo;
    public OnConfirmSkuClickListener mConfirmListener;
    /**
     * Width read from the arguments and used as the dialog's shadow width.
     */
    public int mLeftLayWidth;
    /**
     * Created in initSkuList; onClick reads the chosen quantity from it, so it must exist before
     * the buttons are clicked.
     */
    public SelectSkuDialogAdapter mSkuAdapter;

    /**
     * Receives the SKU the user confirmed, with its selectNum already set to the chosen quantity.
     */
    public interface OnConfirmSkuClickListener {
        void onConfirm(GoodsSkuValueVO goodsSkuValueVO);
    }

    /**
     * The loading indicator is shown and hidden only when the host activity is an MvpBaseActivity;
     * for any other activity the work still runs, without the indicator.
     */
    public final void loadSkuData() {
        CashierBaseActivity activity = this.activity;
        if (activity instanceof MvpBaseActivity) {
            ((MvpBaseActivity) activity).showLoading();
        }
        // SKU data is prepared off the main thread, the views are refreshed on it afterwards
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> flowableEmitter) throws Exception {
                // Runs on an IO thread, so the presenter's preparation must not touch views.
                GoodsSelectSkuDialogFragment.this.presenter.prepareSkuData();
                // The emitted empty string only signals that preparation is finished; accept
                // ignores its value.
                flowableEmitter.onNext("");
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                // The adapter reads its rows from the presenter, so it is refreshed here after the
                // data changes.
                if (GoodsSelectSkuDialogFragment.this.mSkuAdapter != null) {
                    GoodsSelectSkuDialogFragment.this.mSkuAdapter.notifyDataSetChanged();
                }
                GoodsSelectSkuDialogFragment goodsSelectSkuDialogFragment = GoodsSelectSkuDialogFragment.this;
                // The header shows the selected SKU when the presenter has one; a null result
                // makes updateGoodsInfo fall back to the goods passed in.
                goodsSelectSkuDialogFragment.updateGoodsInfo(goodsSelectSkuDialogFragment.presenter.findSelectedSku());
                if (GoodsSelectSkuDialogFragment.this.activity instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) GoodsSelectSkuDialogFragment.this.activity).hideLoading();
                }
            }
        });
    }

    /**
     * Lazily creates an empty goods object, so this method never returns null.
     */
    public OpenBillGoodsInfoVO ensureGoodsInfo() {
        if (this.goodsInfo == null) {
            this.goodsInfo = new OpenBillGoodsInfoVO();
        }
        return this.goodsInfo;
    }

    /**
     * The adapter receives the presenter and this fragment, so it can read SKU rows from the
     * presenter and call back into the dialog.
     */
    public final void initSkuList() {
        this.mSkuAdapter = new SelectSkuDialogAdapter(this.activity, this.presenter, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.binding.goodsTagList.setLayoutManager(linearLayoutManager);
        this.binding.goodsTagList.setAdapter(this.mSkuAdapter);
    }

    /**
     * Only virtual coupon goods get the key-value area; this relies on goodsInfo having been read
     * from the arguments and throws if it is still null.
     */
    public final void initVirtualCoupon() {
        if (!this.goodsInfo.isVirGoodsCoupon()) {
            return;
        }
        this.binding.keyValueContainer.setStyle(32);
        this.presenter.showVirtualCouponInfo();
    }

    /**
     * The two argument keys must match the ones read back in createDialogParams; the goods object
     * must be Serializable to go into the Bundle.
     */
    public static GoodsSelectSkuDialogFragment newInstance(int i, OpenBillGoodsInfoVO openBillGoodsInfoVO) {
        GoodsSelectSkuDialogFragment goodsSelectSkuDialogFragment = new GoodsSelectSkuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent.key.cashier.leftLayWidth", i);
        bundle.putSerializable("bundle.key.OpenBillGoodsInfoVO", openBillGoodsInfoVO);
        goodsSelectSkuDialogFragment.setArguments(bundle);
        return goodsSelectSkuDialogFragment;
    }

    @Override
    public void addListener() {
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
    }

    /**
     * Does nothing when there is no dialog or it is not showing, so repeated calls are harmless;
     * dismissAllowingStateLoss also allows dismissal after the activity state has been saved.
     */
    @Override
    public void cancel() {
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Reads the arguments and hands the goods to the presenter before the dialog parameters are
     * built, so the presenter has the goods before initView loads SKU data.
     */
    @Override
    public CashierBaseDialogFragment.BaseDialogParams createDialogParams() {
        if (getArguments() != null) {
            this.mLeftLayWidth = getArguments().getInt("intent.key.cashier.leftLayWidth");
            this.goodsInfo = (OpenBillGoodsInfoVO) getArguments().getSerializable("bundle.key.OpenBillGoodsInfoVO");
            this.presenter.setOpenBillGoodsInfo(this.goodsInfo);
        }
        CashierBaseDialogFragment.BaseDialogParams.Builder builder = new CashierBaseDialogFragment.BaseDialogParams.Builder();
        builder.setDimAmount(0.12f);
        builder.setShowShadow(true);
        builder.setShadowWidth(this.mLeftLayWidth);
        return builder.build();
    }

    @Override
    public View getLayoutResIdView() {
        CashierBillDialogGoodsSpecificationChooseBinding viewBinding = CashierBillDialogGoodsSpecificationChooseBinding.inflate(this.activity.getLayoutInflater());
        this.binding = viewBinding;
        return viewBinding.getRoot();
    }

    /**
     * Order matters: the adapter is created before loadSkuData, whose callback refreshes it.
     */
    @Override
    public void initView(View view) {
        initSkuList();
        loadSkuData();
        initVirtualCoupon();
    }

    @Override
    public boolean includeProgressBar() {
        return false;
    }

    public void setOnConfirmSkuClickListener(OnConfirmSkuClickListener onConfirmSkuClickListener) {
        this.mConfirmListener = onConfirmSkuClickListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            cancel();
        } else if (view.getId() == R.id.tvSure) {
            // Goods with a single spec: confirm its only SKU directly
            if (this.goodsInfo != null && !this.goodsInfo.isMultiSku()) {
                // With no SKUs the click is only logged and the dialog stays open.
                if (ObjectUtils.isEmpty(this.goodsInfo.skuList)) {
                    LogUtils.log(TAG, "mGoodsInfoVO.skuList is empty");
                    return;
                }
                GoodsSkuValueVO goodsSkuValueVO = this.goodsInfo.skuList.get(0);
                goodsSkuValueVO.selectNum = this.mSkuAdapter.getCurrentNum();
                OnConfirmSkuClickListener onConfirmSkuClickListener = this.mConfirmListener;
                if (onConfirmSkuClickListener != null) {
                    // alterSkuId is copied from chooseSkuId only when a listener is set; the
                    // dialog closes whether or not a listener is set.
                    goodsSkuValueVO.alterSkuId = this.goodsInfo.chooseSkuId;
                    onConfirmSkuClickListener.onConfirm(goodsSkuValueVO);
                }
                cancel();
                return;
            }
            GoodsSkuValueVO findSelectedSku = this.presenter.findSelectedSku();
            // Multi-spec goods with no selected SKU keep the dialog open and show a prompt
            // instead.
            if (findSelectedSku == null) {
                ToastUtils.show(this.activity, R.string.cashier_bill_notice_pelease_select_goods_sku);
                return;
            }
            findSelectedSku.selectNum = this.mSkuAdapter.getCurrentNum();
            OnConfirmSkuClickListener onConfirmSkuClickListener2 = this.mConfirmListener;
            if (onConfirmSkuClickListener2 != null) {
                onConfirmSkuClickListener2.onConfirm(findSelectedSku);
            }
            cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Local broadcast sent on every dismissal, whether by cancel, confirm or the system.
        BroadcastReceiverHelper.sendLocalAction(this.activity, "receiver.action.refresh_list_item_bg");
    }

    /**
     * An empty or null list hides the parent container as a whole rather than leaving an empty
     * key-value view.
     */
    @Override
    public void showSkuList(List<WrapKeyValue> list) {
        if (ObjectUtils.isEmpty(list)) {
            ((ViewGroup) this.binding.keyValueContainer.getParent()).setVisibility(View.GONE);
            return;
        }
        ((ViewGroup) this.binding.keyValueContainer.getParent()).setVisibility(View.VISIBLE);
        this.binding.keyValueContainer.updateViewContent(list);
    }

    /**
     * Accepts a SKU, a goods object or null; any other BaseVO type makes the cast below throw
     * ClassCastException.
     */
    public void updateGoodsInfo(BaseVO baseVO) {
        OpenBillGoodsInfoVO openBillGoodsInfoVO;
        // Also called from the asynchronous load callback, which may fire after the fragment is
        // detached; getString would fail then.
        if (!isAdded()) {
            return;
        }
        if (baseVO == null) {
            openBillGoodsInfoVO = this.goodsInfo;
        } else if (baseVO instanceof GoodsSkuValueVO) {
            openBillGoodsInfoVO = OpenBillGoodsInfoVO.buildFromGoodsSkuValueVO((GoodsSkuValueVO) baseVO);
            OpenBillGoodsInfoVO openBillGoodsInfoVO2 = this.goodsInfo;
            // The title comes from the goods passed in, replacing whatever
            // buildFromGoodsSkuValueVO set, or null when there are no goods.
            openBillGoodsInfoVO.title = openBillGoodsInfoVO2 == null ? null : openBillGoodsInfoVO2.title;
        } else {
            openBillGoodsInfoVO = (OpenBillGoodsInfoVO) baseVO;
        }
        if (openBillGoodsInfoVO == null) {
            return;
        }
        // An empty image URL or title leaves the current image or text unchanged, while price and
        // stock are always rewritten.
        if (!StringUtils.isEmpty(openBillGoodsInfoVO.defaultImageUrl)) {
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(getActivity());
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(openBillGoodsInfoVO.defaultImageUrl);
            builder.into(this.binding.goodsAvatar);
        }
        if (!StringUtils.isEmpty(openBillGoodsInfoVO.title)) {
            this.binding.goodsNameText.setText(openBillGoodsInfoVO.title);
        }
        this.binding.ivGoodsPrice.setText(openBillGoodsInfoVO.getShowPrice());
        this.binding.goodsStockText.setText(getString(R.string.cashier_stock, openBillGoodsInfoVO.getShowStockText()));
    }
}
