/*
 * Renders one goods row in an activity's detail list: image, title, current and struck-through
 * prices, stock, spec name, and a minus/count/plus stepper. The view item holds activityId and
 * readOnly, and its holders read them whenever they bind or handle a click. Plus and the spec
 * buttons call selectSku, which loads goods info for activity type 13. When a multi-spec item has
 * no spec chosen yet, a spec dialog opens. Otherwise the count rises if it stays within
 * remainingCount, or goes through an oversell check if it would not. Each quantity change redraws
 * price and stock and notifies the item listener.
 */
package com.wellatra.cashier.promotion.itemview;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.contract.GoodsSkuContract;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.utils.BillingDialogUtils;
import com.wellatra.cashier.billing.utils.BillingOverStockDlgUtils;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;
import com.wellatra.cashier.databinding.CashierItemPromotionAtyDetailsGoodsBinding;
import com.wellatra.cashier.promotion.fragment.PromoAtyDetailsFragment;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsGoodsVO;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.network.ImageLoaderProxy;

public class PromoAtyDetailsGoodsViewItem extends FreeTypeListenerViewItem<PromoAtyDetailsGoodsVO> {
    /**
     * Passed to loadSkuByIds on each add, so it must be set before the user taps plus or a spec
     * button.
     */
    public long activityId;
    /**
     * When true, the stepper is hidden and its click listeners are cleared.
     */
    public boolean readOnly;

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CashierItemPromotionAtyDetailsGoodsBinding binding = CashierItemPromotionAtyDetailsGoodsBinding.inflate(inflater, parent, false);
        // The item's listener is passed down. When it is non-null, the holder casts it to
        // PromoAtyDetailsFragment.OnItemActionClickListener, so it must implement that interface.
        return new PromoAtyDetailsGoodsItemVH(binding, listener);
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public class PromoAtyDetailsGoodsItemVH extends FreeTypeViewHolder<PromoAtyDetailsGoodsVO> {

        public CashierItemPromotionAtyDetailsGoodsBinding binding;
        public CashierMainActivity activity;

        public PromoAtyDetailsGoodsItemVH(CashierItemPromotionAtyDetailsGoodsBinding binding, OnItemClickListener<PromoAtyDetailsGoodsVO> listener) {
            super(binding.getRoot(), listener);
            this.binding = binding;
        }

        @Override
        public void bindViews(View parent) {
            // The view's context is cast to CashierMainActivity, so this row only works inside
            // that activity.
            activity = (CashierMainActivity) parent.getContext();
        }

        @Override
        public void bind(Object host, int position, PromoAtyDetailsGoodsVO goods) {
            if (goods == null) {
                return;
            }

            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(goods.imgUrl);
            builder.into(binding.ivGoodsImage);

            binding.tvGoodsTitle.setText(goods.title);

            // INVISIBLE rather than GONE keeps the space, so single-spec rows line up with
            // multi-spec ones.
            binding.btnSelectSku.setVisibility(goods.isMultiSpec ? View.VISIBLE : View.INVISIBLE);
            binding.tvSkuName.setVisibility(goods.isMultiSpec ? View.VISIBLE : View.INVISIBLE);

            updatePriceAndStock(goods);

            bindClickListeners(goods);
        }

        public final void updatePriceAndStock(PromoAtyDetailsGoodsVO goods) {
            binding.tvCurrentPrice.setText(goods.getCurrentPrice());

            if (StringUtils.isEmpty(goods.getLineationPrice())) {
                binding.tvLineationPrice.setVisibility(View.INVISIBLE);
            } else {
                binding.tvLineationPrice.setVisibility(View.VISIBLE);
                binding.tvLineationPrice.setText(goods.getLineationPrice());
                // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
                // strike-through.
                binding.tvLineationPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            binding.tvStock.setText(activity.getString(R.string.cashier_stock, goods.getRemainingCount()));
            binding.tvSkuName.setText(goods.getSkuName());

            // Minus and the count disappear when the row is read-only or the goods is empty, while
            // plus hides only in read-only mode. For example, with an empty goods in an editable
            // row, only plus is shown.
            binding.btnSubGoods.setVisibility(readOnly || goods.isGoodsEmpty() ? View.GONE : View.VISIBLE);
            binding.tvGoodsNum.setVisibility(readOnly || goods.isGoodsEmpty() ? View.GONE : View.VISIBLE);
            binding.tvGoodsNum.setText(String.valueOf(goods.getGoodsNum()));
            binding.btnAddGoods.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }

        public final void bindClickListeners(PromoAtyDetailsGoodsVO goods) {
            // A null listener for single-spec goods clears any listener left on a recycled row.
            View.OnClickListener skuClickListener = goods.isMultiSpec ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSku(goods);
                }
            } : null;

            binding.tvSkuName.setOnClickListener(skuClickListener);
            binding.btnSelectSku.setOnClickListener(skuClickListener);
            // Minus changes the count locally, with no network call, then redraws and notifies.
            binding.btnSubGoods.setOnClickListener(readOnly ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.subGoods();
                    updatePriceAndStock(goods);

                    if (listener != null) {
                        ((PromoAtyDetailsFragment.OnItemActionClickListener) listener).onActionClick(goods);
                    }
                }
            });
            binding.btnAddGoods.setOnClickListener(readOnly ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSku(goods);
                }
            });
        }

        /**
         * 选择商品
         */
        public final void selectSku(final PromoAtyDetailsGoodsVO goods) {
            // Sends the helper's callbacks to the activity's loading indicator and to toasts;
            // onGoodsInfoLoaded decides what happens to the count.
            GoodsSkuContract.View contractView = new GoodsSkuContract.View() {
                @Override
                public Context getContext2() {
                    return activity;
                }

                @Override
                public void hideLoading() {
                    activity.hideLoading();
                }

                @Override
                public void showMessage(CharSequence msg) {
                    hideLoading();
                    ToastUtils.show(activity, msg);
                }

                @Override
                public void onGoodsInfoLoaded(OpenBillGoodsInfoVO goodsInfo) {
                    if (goods.isMultiSpec && goods.getSkuId() == null) { // 多规格都没选过，弹出多规格dialog
                        goodsInfo.activityType = 13;
                        goodsInfo.chooseSkuId = goods.getSkuId() != null ? goods.getSkuId() : goodsInfo.chooseSkuId;

                        showSkuDialog(goods, goodsInfo);
                    } else {
                        // For example, goodsNum 2 and remainingCount 3 gives 3 <= 3, so the count
                        // rises; at goodsNum 3 the sum is 4 > 3, so the oversell path runs.
                        if (goods.getGoodsNum() + 1 <= goods.remainingCount) {
                            increaseGoodsNum(goods);
                        } else {
                            addGoodsWithStockCheck(goodsInfo, goods);
                        }
                    }
                }

                @Override
                public void showLoading() {
                    activity.showLoading();
                }
            };
            // Type 13 and activityId tie the lookup to this activity; the answer comes back
            // through onGoodsInfoLoaded.
            GoodsSkuHelper.create(activity).attachView(contractView).loadSkuByIds(13, activityId, goods.goodsId);
        }

        public final void showSkuDialog(PromoAtyDetailsGoodsVO goods, OpenBillGoodsInfoVO infoVO) {
            BillingDialogUtils.showGoodsSelectSkuDialog(activity, activity.getLeftContentWidth(), infoVO, new GoodsSelectSkuDialogFragment.OnConfirmSkuClickListener() {
                @Override
                public void onConfirm(GoodsSkuValueVO valueVO) {
                    // The chosen spec is stored and drawn before the count changes, so the
                    // comparison below and the redraw use the updated goods.
                    goods.updateSkuInfo(valueVO);
                    updatePriceAndStock(goods);

                    if (goods.getGoodsNum() + 1 <= goods.remainingCount) {
                        increaseGoodsNum(goods);
                    } else {
                        addGoodsWithStockCheck(infoVO, goods);
                    }

                    // Notifies after the spec change, whether or not the count went up.
                    if (listener != null) {
                        ((PromoAtyDetailsFragment.OnItemActionClickListener) listener).onActionClick(goods);
                    }
                }
            });
        }

        /**
         * When isAllowOversold is not 1, nothing is added; the goods still records the flag.
         */
        public void addGoodsWithStockCheck(OpenBillGoodsInfoVO infoVO, PromoAtyDetailsGoodsVO goods) {
            // 允许超卖时重新判断超卖
            goods.setIsAllowOversold(infoVO.isAllowOversold);
            if (infoVO.isAllowOversold == 1) {
                GoodsSkuValueVO valueVO = GoodsSkuValueVO.convertGoodsSkuValueVO(infoVO);
                // Checks the requested count goodsNum + 1. When it reports over-stock, the count
                // rises only through onConfirm; otherwise it rises at once below.
                boolean isOverStock = BillingOverStockDlgUtils.checkOverStock(activity, valueVO, goods.getGoodsNum() + 1, null,
                        false, new BillingOverStockDlgUtils.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                increaseGoodsNum(goods);
                            }
                        });
                if (!isOverStock) {
                    increaseGoodsNum(goods);
                }
            }
        }

        public void increaseGoodsNum(PromoAtyDetailsGoodsVO goods) {
            // Shared end step for every add path: raise the count, redraw the row, then notify the
            // listener.
            goods.addGoods();
            updatePriceAndStock(goods);

            if (listener != null) {
                ((PromoAtyDetailsFragment.OnItemActionClickListener) listener).onActionClick(goods);
            }
        }
    }
}
