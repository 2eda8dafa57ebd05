/*
 * Shows a right-side dialog where the cashier picks a goods item's specification and quantity,
 * then hands the chosen SKU to a listener. newInstance packs the SKU object and a left margin into
 * the arguments, and onCreate reads them back. onCreateDialog then sizes the window, binds the
 * header views, builds the adapter around the shared presenter and starts loadSkuData. loadSkuData
 * runs presenter.loadSkus on an io thread; when that completes, the main thread refreshes the
 * adapter and redraws the header from the presenter's current selection. The confirm button reads
 * the quantity from the adapter, and dismissing the dialog sends a local broadcast so the cart
 * list can drop its row highlight.
 */
package com.wellatra.cashier.billing.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.adapter.SelectSpecificationDialogAdapter;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.dialog.BaseDialog;
import com.wellatra.cashier.billing.presenter.SelectGoodsSkuPresenter;
import com.wellatra.cashier.billing.vo.GuideGoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.GuideOpenBillGoodsSkuVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.network.ImageLoaderProxy;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 商品规格选择弹窗
 */
public class GoodsSelectSpecificationDialogFragment extends DialogFragment implements View.OnClickListener {

    private GuideOpenBillGoodsSkuVO goodsSku;
    private Activity activity;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private ImageView goodsAvatarView;
    private GoodsSkuHelper.OnShoppingCardAddClickListener addClickListener;
    /**
     * One presenter instance is shared with the adapter, which receives it in onCreateDialog, so
     * the SKUs it loads and the selection the adapter makes are the same state that onClick reads
     * through getSelectedSku.
     */
    private SelectGoodsSkuPresenter presenter = new SelectGoodsSkuPresenter();
    private SelectSpecificationDialogAdapter adapter;
    /**
     * Read from the arguments in onCreate. In onCreateDialog it sets the window width to screen
     * width minus this margin minus 0.5dp. For example, a 1280px screen with a margin of 800 at
     * density 2 gives 1280 - 800 - 1 = 479px.
     */
    private int leftMargin;//弹窗左侧留出的宽度

    public void setAddClickListener(GoodsSkuHelper.OnShoppingCardAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Lazily creates an empty VO, so callers get an object even before onCreate has assigned the
     * argument value.
     */
    public GuideOpenBillGoodsSkuVO getGoodsSku() {
        if (goodsSku == null) {
            goodsSku = new GuideOpenBillGoodsSkuVO();
        }
        return goodsSku;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The keys must match the ones written in newInstance, because the fragment reads both
        // values only from its arguments bundle.
        goodsSku = (GuideOpenBillGoodsSkuVO) args.getSerializable("GuideOpenBillGoodsSkuVO");
        leftMargin = args.getInt("leftMargin");
    }

    public static GoodsSelectSpecificationDialogFragment newInstance(GuideOpenBillGoodsSkuVO skuInfo, int margin) {
        Bundle args = new Bundle();
        args.putSerializable("GuideOpenBillGoodsSkuVO", skuInfo);
        args.putInt("leftMargin", margin);
        GoodsSelectSpecificationDialogFragment fragment = new GoodsSelectSpecificationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the activity's progress indicator, then emits a single item once loadSkus returns.
     * Completion refreshes the UI on the main thread, and an error only hides the indicator.
     */
    public void loadSkuData() {
        if (activity instanceof MvpBaseActivity) {
            ((MvpBaseActivity) activity).showProgress();
        }
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> e) throws Exception {
                // Runs on Schedulers.io(), so the load happens off the main thread. Emitting and
                // completing afterwards is what moves control to onComplete on the main thread.
                presenter.loadSkus(goodsSku);
                e.onNext("");
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit, so the single item and the completion signal are
                // delivered immediately.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {
                if (activity instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) activity).hideProgress();
                }

            }

            @Override
            public void onComplete() {
                if (adapter == null)
                    return;
                // The adapter is refreshed first, and then the header shows the presenter's
                // selected SKU. When showGoodsSku receives null it falls back to the fragment's
                // own goodsSku.
                adapter.refresh();
                showGoodsSku(GuideOpenBillGoodsSkuVO.buildFromGuideGoodsSkuValueVO(presenter.getSelectedSku()));
                if (activity instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) activity).hideProgress();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a live activity, no dialog is built.
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog = new BaseDialog(activity, R.style.cashier_dialog_right_fragment) {
            @Override
            protected void onTouchOutside() {
                super.onTouchOutside();
                ((BaseActivity) activity).showToast("请先完成右侧操作");
            }
        };
        LinearLayout detailContent = (LinearLayout) View.inflate(activity, R.layout.cashier_bill_dialog_goods_specification_choose, null);
        dialog.setContentView(detailContent);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = DisplayUtils.getScreenWidth(activity) - leftMargin - DisplayUtils.dp2px(activity, 0.5);
        attributes.height = DisplayUtils.getScreenHeight(activity);
        window.setAttributes(attributes);

        dialog.setCanceledOnTouchOutside(false);

        // Edits the window attributes a second time. Height becomes MATCH_PARENT and gravity
        // becomes RIGHT, replacing the screen height and BOTTOM gravity written above.
        if (dialog != null) {
            window = dialog.getWindow();
            if (null != window) {
                attributes = window.getAttributes();
                if (null != attributes) {
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.gravity = Gravity.RIGHT;
                }
            }
        }
        // Must run before showGoodsSku, because showGoodsSku writes into the three header views
        // bound here.
        bindViews(detailContent);
        showGoodsSku(goodsSku);

        (detailContent.findViewById(R.id.tvCancel)).setOnClickListener(this);
        (detailContent.findViewById(R.id.tvSure)).setOnClickListener(this);

        // Built from the initial quantity, the selected attribute list and the presenter. It has
        // to exist before initRecyclerView attaches it and before loadSkuData's completion
        // refreshes it.
        adapter = new SelectSpecificationDialogAdapter(activity, goodsSku.selectNum, goodsSku.selectedGoodsAttrInfoList, presenter, this);
        initRecyclerView(detailContent);
        loadSkuData();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // OrderGoodsListFragment listens for this action and resets the background of the row it
        // highlighted when the dialog opened.
        BroadcastReceiverHelper.sendLocalAction(activity, "action_reset_list_item_background");
    }

    private void initRecyclerView(LinearLayout detailContent) {
        RecyclerView rv = (RecyclerView) detailContent.findViewById(R.id.rvGoodsTag);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setAdapter(adapter);
    }

    /**
     * A null argument falls back to this.goodsSku. Image and title are overwritten only when
     * non-empty, so earlier values stay visible, while the price is always rewritten.
     */
    public void showGoodsSku(GuideOpenBillGoodsSkuVO goodsSku) {
        if (goodsSku == null) {
            goodsSku = this.goodsSku;
        }
        if (!TextUtils.isEmpty(goodsSku.defaultImageUrl)) {
            ImageLoaderProxy.builder(getActivity()).setPlaceholder(R.drawable.common_defualt_logo).setUrl(goodsSku.defaultImageUrl).into(goodsAvatarView);
        }
        if (!TextUtils.isEmpty(goodsSku.title))
            goodsNameView.setText(goodsSku.title);
        goodsPriceView.setText(goodsSku.getShowPrice());
    }

    public void bindViews(View rootView) {
        goodsAvatarView = (ImageView) rootView.findViewById(R.id.ivGoodsAvatar);
        goodsNameView = (TextView) rootView.findViewById(R.id.ivGoodsName);
        goodsPriceView = (TextView) rootView.findViewById(R.id.ivGoodsPrice);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismissIfShowing();
        } else if (v.getId() == R.id.tvSure) {
            // A single-SKU item uses the first skuList entry and tags it with chooseSkuId as
            // alterSkuId. An empty skuList returns without adding anything and leaves the dialog
            // open.
            if (goodsSku != null && goodsSku.isMultiSku() == false) {
                //单sku
                if (goodsSku.skuList == null || goodsSku.skuList.size() == 0) {
                    return;
                }
                GuideGoodsSkuValueVO skuValue = goodsSku.skuList.get(0);
                skuValue.selectNum = adapter.getCurrentNum();
                if (addClickListener != null) {
                    skuValue.alterSkuId = goodsSku.chooseSkuId;
                    addClickListener.onAddClick(skuValue);
                }
                dismissIfShowing();
                return;
            }
            // A multi-SKU item needs a selection from the presenter. Without one, a toast is shown
            // and the dialog stays open.
            GuideGoodsSkuValueVO valueVO = presenter.getSelectedSku();
            if (valueVO == null) {
                ToastUtils.show(activity, R.string.cashier_bill_notice_pelease_select_goods_sku);
                return;
            }
            valueVO.selectNum = adapter.getCurrentNum();
            if (addClickListener != null) {
                addClickListener.onAddClick(valueVO);
            }
            dismissIfShowing();
        }
    }

    /**
     * dismiss() is called only while the dialog exists and is showing.
     */
    public void dismissIfShowing() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }
}
