/*
 * Prepares data for the order goods list. loadOrder asks the model for the available receivables
 * modes of a business and delivers them to the view asynchronously through an MvpSubscriber. The
 * remaining methods are direct conversions: they format the order total behind a yuan sign,
 * rebuild display rows from a confirmed order's commodities, turn commit-order payment methods
 * into receivables modes, and reduce a display row to the fields a bill needs.
 */
package com.wellatra.cashier.billing.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.OrderGoodsListContract;
import com.wellatra.cashier.billing.model.OrderGoodsListModel;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.PaymentMethodResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.confirmOrder.GoodsSelectedShowVO;
import com.wellatra.cashier.billing.vo.confirmOrder.SKUInfoVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderGoodsListPresenter extends OrderGoodsListContract.Presenter {

    public OrderGoodsListPresenter() {
        model = new OrderGoodsListModel();
    }

    @Override
    public void loadOrder(Long ecBizWid) {
        // Business line, channel and scene source are fixed values sent on every call. The
        // business id goes under the lowercase key ecbizwid and only when it is non-null;
        // otherwise the query is sent without it.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("bizLineType", 7);
        paramMap.put("channelType", 11);
        if (ecBizWid != null) {
            paramMap.put("ecbizwid", ecBizWid);
        }
        paramMap.put("sceneSource", 2);
        model.queryReceivablesModes(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<ReceivablesModeDataVO>(view, true) {

                    @Override
                    public void onRequestSuccess(ReceivablesModeDataVO data) {
                        // The success path hands the whole mode list to the view, and the error
                        // path passes only the throwable's message.
                        view.showReceivablesMode(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public String formatOrderAmount(ConfirmOrderResponseVO vo) {
        SpannableString text;
        // A null order is shown as ¥0; otherwise the amount's string form follows the yuan sign.
        if (vo == null) {
            text = new SpannableString("¥" + 0);
        } else {
            text = new SpannableString("¥" + vo.orderAmount);
        }
        // The span range 0 to 1 covers only the leading yuan sign.
        text.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(CashierApplication.getApplication(), 12), false), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.toString();
    }

    @Override
    public void updateSelectedGoods(ConfirmOrderResponseVO vo, ArrayList<GoodsSelectedShowVO> data) {
        // If any input is null, data is left untouched. Otherwise data is cleared first, so it
        // ends with exactly one row per commodity in the same order.
        if (data != null && vo != null && vo.commodity != null) {
            data.clear();
            GoodsSelectedShowVO goodsSelectVO;
            for (int i = 0; i < vo.commodity.size(); i++) {
                goodsSelectVO = new GoodsSelectedShowVO();
                SKUInfoVO gc = vo.commodity.get(i);
                goodsSelectVO.title = gc.goodsTitle;
                goodsSelectVO.defaultImageUrl = gc.skuImage;
                goodsSelectVO.goodsId = gc.goodsId;
                // Activity tags are added only when the SKU carries tag info.
                if (gc.tagInfo != null) {
                    goodsSelectVO.addTagVOS(gc.tagInfo.activityTag);
                }
                goodsSelectVO.skuInfo = gc.skuAttrInfoStr;
                // Prices become display strings by concatenation, taking each price's own string
                // form.
                goodsSelectVO.currentPrice = "" + gc.salePrice;
                goodsSelectVO.originalPrice = "" + gc.originSalePrice;
                goodsSelectVO.buyNum = gc.buyNum;
                goodsSelectVO.isValid = gc.isValid;
                goodsSelectVO.invalidReason = gc.invalidReason;
                goodsSelectVO.skuId = gc.skuId;
                data.add(goodsSelectVO);
            }
        }
    }

    @Override
    public ReceivablesModeDataVO toReceivablesMode(CommitOrderResponseVO vo) {
        // vo and its payment info must be non-null, because both are dereferenced directly.
        List<PaymentMethodResponseVO> methodResponseVOS = vo.getPaymentInfo().getPaymentMethodList();
        ReceivablesModeDataVO data = new ReceivablesModeDataVO();
        List<ReceivablesModeVO> list = new ArrayList<>();
        // A missing or empty method list still yields a result, holding an empty list rather than
        // null. Each method becomes one mode in the same order, so three methods give three modes.
        if (!ObjectUtils.isEmpty(methodResponseVOS)) {
            for (int i = 0; i < methodResponseVOS.size(); i++) {
                list.add(ReceivablesModeVO.create(methodResponseVOS.get(i)));
            }
        }
        data.setPaymentAbilityList(list);
        return data;
    }

    @Override
    public BillGoodsVO toBillGoods(GoodsSelectedShowVO vo) {
        // Copies only the goods id, buy count (as numSelect) and SKU id; vo must be non-null.
        BillGoodsVO billGoodsVO = new BillGoodsVO();
        billGoodsVO.goodsId = vo.goodsId;
        billGoodsVO.numSelect = vo.buyNum;
        billGoodsVO.skuId = vo.skuId;
        return billGoodsVO;
    }
}
