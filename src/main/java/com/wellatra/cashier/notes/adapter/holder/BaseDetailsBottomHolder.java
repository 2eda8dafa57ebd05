/*
 * Fills the bottom section of an order detail view: payment method, collected amount, order
 * status, a delivery block, an optional ID-card block, custom fields and a two-column grid of
 * order facts. bindData is the entry point. It sets the payment and status texts and then calls
 * bindDelivery, bindCustomFields and bindOrderInfo in turn, and bindDelivery routes each delivery
 * type to bindDeliveryInfo and bindIdCard. Whole blocks are shown or hidden together through
 * setDeliveryVisibility and setCustomInfoVisibility, and the format strings are read from
 * resources once, in the constructor, and reused on every bind.
 */
package com.wellatra.cashier.notes.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.utils.IntentUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;
import com.wellatra.cashier.notes.itemview.CustomFieldViewItem;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.notes.vo.order.DeliveryTypeEnum;
import com.wellatra.cashier.notes.vo.order.DispatchInfo;
import com.wellatra.cashier.notes.vo.order.IDCardExtraInfo;
import com.wellatra.cashier.notes.vo.order.SelfPickupDetail;
import com.wellatra.cashier.notes.vo.order.StoreTradeDetail;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class BaseDetailsBottomHolder extends BaseHolder<CashierDetailItemVO> {

    public TextView payTypeText;
    public TextView orderStatusText;
    public TextView payPriceText;
    public TextView deliveryTipsText;
    public LinearLayout deliveryDetailsLayout;
    public TextView deliveryTypeText;
    public TextView deliveryTimeText;
    public TextView deliveryAddressText;
    public TextView customInfoText;

    public RecyclerView customInfoList;
    public RecyclerView orderInfoList;

    public ConstraintLayout idCardLayout;
    public TextView idCardInfoText;
    public View idCardLine;
    public ImageView frontImage;
    public ImageView backImage;
    public View deliveryBottomLine;
    public View customInfoLine;

    /**
     * Context of the row view, kept for resource lookups, layout managers and image loading.
     */
    public Context context;

    /**
     * Format templates filled by String.format during delivery binding; selfPickupText takes the
     * place of the address template for self-pickup orders.
     */
    public final String deliveryTypeFormat;
    public final String deliveryTimeFormat;
    public final String deliveryAddressFormat;
    public final String selfPickupText;

    public BaseDetailsBottomHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        deliveryTypeFormat = context.getString(R.string.cashier_billing_delivery_type);
        deliveryTimeFormat = context.getString(R.string.cashier_billing_delivery_time);
        deliveryAddressFormat = context.getString(R.string.cashier_billing_delivery_address);
        selfPickupText = context.getString(R.string.cashier_billing_delivery_self_pickup);
    }

    @Override
    public void initView() {
        payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type);
        orderStatusText = (TextView) itemView.findViewById(R.id.tv_order_status);
        payPriceText = (TextView) itemView.findViewById(R.id.tv_pay_price);
        deliveryTipsText = (TextView) itemView.findViewById(R.id.tv_delivery_tips);
        deliveryDetailsLayout = (LinearLayout) itemView.findViewById(R.id.ll_delivery_details);
        deliveryTypeText = (TextView) itemView.findViewById(R.id.tv_delivery_type);
        deliveryTimeText = (TextView) itemView.findViewById(R.id.tv_delivery_time);
        deliveryAddressText = (TextView) itemView.findViewById(R.id.tv_delivery_address);
        customInfoLine = itemView.findViewById(R.id.line_custom_info_bottom);
        idCardLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_idcard_info);
        idCardInfoText = (TextView) itemView.findViewById(R.id.tv_idcard_info);
        idCardLine = itemView.findViewById(R.id.inflator);
        frontImage = (ImageView) itemView.findViewById(R.id.iv_idcard_front);
        backImage = (ImageView) itemView.findViewById(R.id.iv_idcard_back);
        deliveryBottomLine = itemView.findViewById(R.id.tv_delivery_buttom_line);
        customInfoText = (TextView) itemView.findViewById(R.id.tv_custom_info);

        customInfoList = (RecyclerView) itemView.findViewById(R.id.rv_custom_info);
        // Both inner lists have nested scrolling turned off so the outer list handles scroll
        // gestures. Custom fields stack vertically, while order facts flow into two columns,
        // filled row by row.
        customInfoList.setLayoutManager(new LinearLayoutManager(context));
        customInfoList.setNestedScrollingEnabled(false);
        orderInfoList = (RecyclerView) itemView.findViewById(R.id.rv_order_info);
        orderInfoList.setLayoutManager(new GridLayoutManager(context, 2));
        orderInfoList.setNestedScrollingEnabled(false);
    }

    public final void bindCustomFields(CashierDetailItemVO data) {
        // Null and empty lists are treated the same: the heading, list and divider are all hidden
        // and no adapter is set, so an adapter from an earlier bind stays attached but out of
        // sight.
        if (data.customFieldList == null || data.customFieldList.isEmpty()) {
            setCustomInfoVisibility(View.GONE);
            return;
        } else {
            setCustomInfoVisibility(View.VISIBLE);
        }
        // A new adapter is created on every bind and filled with the fields in their given order.
        OneTypeAdapter<BaseOrderInfoVO.CustomField> singleTypeAdapter = new OneTypeAdapter<>();
        singleTypeAdapter.setViewItem(new CustomFieldViewItem());
        singleTypeAdapter.getData().addAll(data.customFieldList);
        customInfoList.setAdapter(singleTypeAdapter);
    }


    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        // A null item leaves every view as it was after the previous bind.
        if (data == null) {
            return;
        }
        payTypeText.setText("支付方式：" + data.payMethod);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("实收：");
        builder.append(data.collectionAmount);
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        int color = itemView.getContext().getResources().getColor(R.color.cashier_color_ff5050);
        // The red span starts at the first occurrence of the currency sign and runs to the end.
        // For 实收：¥88.00 the sign is at index 3 and the length is 9, so indices 3 to 8 are red.
        // collectionAmount must contain the sign, because without it indexOf gives -1 and setSpan
        // throws.
        int indexOf = builder.toString().indexOf(currencySign);
        int length = builder.toString().length();
        builder.setSpan(new ForegroundColorSpan(color),
                indexOf,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        payPriceText.setText(builder);
        // Complete orders use the ffb025 colour; every other status uses the ff5050 colour that
        // also marks the collected amount.
        if (data.isOrderStatusComplete()) {
            orderStatusText.setTextColor(context.getResources().getColor(R.color.cashier_color_ffb025));
        } else {
            orderStatusText.setTextColor(context.getResources().getColor(R.color.cashier_color_ff5050));
        }
        orderStatusText.setText(StringUtils.nullToEmpty(data.orderStatusName));
        // Each section binder sets its views' visibility in both directions, so a recycled holder
        // does not keep a section from the previous order on screen.
        bindDelivery(data);
        bindCustomFields(data);
        bindOrderInfo(data);
    }

    public final void bindDelivery(CashierDetailItemVO data) {
        // Without delivery details, the whole delivery block, the address line and the ID-card
        // block are hidden.
        if (data.deliveryDetail == null) {
            setDeliveryVisibility(View.GONE);
            deliveryAddressText.setVisibility(View.GONE);
            idCardLayout.setVisibility(View.GONE);
        } else {
            setDeliveryVisibility(View.VISIBLE);
            deliveryTypeText.setText(String.format(deliveryTypeFormat, data.deliveryDetail.deliveryTypeName));
            // Logistics and city delivery both read a DispatchInfo directly. Self pickup converts
            // its detail to one and labels it with selfPickupText. Store trade shows no time or
            // address but can still show an ID card, and any other type shows neither.
            final int deliveryType = data.deliveryDetail.deliveryType;
            if (DeliveryTypeEnum.LOGISTICS.getType() == deliveryType) {
                bindDeliveryInfo(data.deliveryDetail.logisticsDeliveryDetail, deliveryAddressFormat);
                bindIdCard(data.deliveryDetail.logisticsDeliveryDetail);
            } else if (DeliveryTypeEnum.CITY.getType() == deliveryType) {
                bindDeliveryInfo(data.deliveryDetail.cityDeliveryDetail, deliveryAddressFormat);
                bindIdCard(data.deliveryDetail.cityDeliveryDetail);
            } else if (DeliveryTypeEnum.SELF_PICKUP.getType() == deliveryType) {
                // selfPickupDetail is dereferenced without a null check, so a self-pickup delivery
                // must carry it.
                bindDeliveryInfo(data.deliveryDetail.selfPickupDetail.convert2DispatchInfo(), selfPickupText);
                bindIdCard(data.deliveryDetail.selfPickupDetail);
            } else {
                bindDeliveryInfo(null, deliveryAddressFormat);
                if (DeliveryTypeEnum.STORE_TRADE.getType() == deliveryType) {
                    bindIdCard(data.deliveryDetail.storeTradeDetail);
                } else {
                    bindIdCard(null);
                }
            }
        }
    }

    public final void bindDeliveryInfo(DispatchInfo deliveryInfo, String deliveryAddressFormat) {
        // Time and address lines are shown only when their own field is non-empty; a null
        // deliveryInfo hides both and skips the text updates below.
        deliveryTimeText.setVisibility(deliveryInfo == null || !StringUtils.isNotEmpty(deliveryInfo.expectDeliveryTime) ? View.GONE : View.VISIBLE);
        // The address line's visibility depends only on receiverAddress, so a name or mobile
        // without an address stays hidden.
        deliveryAddressText.setVisibility(deliveryInfo == null || !StringUtils.isNotEmpty(deliveryInfo.receiverAddress) ? View.GONE : View.VISIBLE);
        if (deliveryInfo != null) {
            deliveryTimeText.setText(String.format(deliveryTimeFormat, StringUtils.nullToEmpty(deliveryInfo.expectDeliveryTime)));
            StringBuffer addressBuffer = new StringBuffer();
            // Each part is followed by a comma and a space only when it is non-empty, so name N,
            // no mobile and address Addr give "N, Addr".
            addressBuffer.append(StringUtils.nullToEmpty(deliveryInfo.receiverName)).append(StringUtils.isEmpty(deliveryInfo.receiverName) ? "" : ", ");
            addressBuffer.append(StringUtils.nullToEmpty(deliveryInfo.receiverMobile)).append(StringUtils.isEmpty(deliveryInfo.receiverMobile) ? "" : ", ");
            addressBuffer.append(StringUtils.nullToEmpty(deliveryInfo.receiverAddress));
            deliveryAddressText.setText(String.format(deliveryAddressFormat, addressBuffer.toString()));
        }
    }

    public final void bindOrderInfo(CashierDetailItemVO data) {
        // A new adapter is built on every bind, and it reuses the custom-field row view for the
        // fixed order facts.
        OneTypeAdapter<BaseOrderInfoVO.CustomField> singleTypeAdapter = new OneTypeAdapter();
        singleTypeAdapter.setViewItem(new CustomFieldViewItem());
        List<BaseOrderInfoVO.CustomField> customFields = new ArrayList<>();
        // Order number and order time are always added, even when empty. The customer row is also
        // always present and falls back to 普通会员 when memberName is empty. The remaining rows
        // appear only when their value is non-empty, in the order written here.
        BaseOrderInfoVO.CustomField customField = new BaseOrderInfoVO.CustomField("订单编号", data.orderNo);
        customFields.add(customField);
        BaseOrderInfoVO.CustomField customField1 = new BaseOrderInfoVO.CustomField("下单时间", data.orderTime);
        customFields.add(customField1);
        if (StringUtils.isNotEmpty(data.channelTypeName)) {
            BaseOrderInfoVO.CustomField customField2 = new BaseOrderInfoVO.CustomField("订单来源", data.channelTypeName);
            customFields.add(customField2);
        }
        if (StringUtils.isNotEmpty(data.orderTypeName)) {
            BaseOrderInfoVO.CustomField customField3 = new BaseOrderInfoVO.CustomField("订单类型", data.orderTypeName);
            customFields.add(customField3);
        }
        if (StringUtils.isNotEmpty(data.memberName)) {
            BaseOrderInfoVO.CustomField customField4 = new BaseOrderInfoVO.CustomField("客户", data.memberName);
            customFields.add(customField4);
        } else {
            BaseOrderInfoVO.CustomField customField4 = new BaseOrderInfoVO.CustomField("客户", "普通会员");
            customFields.add(customField4);
        }
        if (StringUtils.isNotEmpty(data.cashierPerson)) {
            BaseOrderInfoVO.CustomField customField5 = new BaseOrderInfoVO.CustomField("操作员", data.cashierPerson);
            customFields.add(customField5);
        }
        if (StringUtils.isNotEmpty(data.guideName)) {
            BaseOrderInfoVO.CustomField customField6 = new BaseOrderInfoVO.CustomField("销售导购", data.guideName);
            customFields.add(customField6);
        }
        if (StringUtils.isNotEmpty(data.storeName)) {
            BaseOrderInfoVO.CustomField customField7 = new BaseOrderInfoVO.CustomField("销售门店", data.storeName);
            customFields.add(customField7);
        }
        if (StringUtils.isNotEmpty(data.processStoreTitle)) {
            BaseOrderInfoVO.CustomField customField8 = new BaseOrderInfoVO.CustomField("服务门店", data.processStoreTitle);
            customFields.add(customField8);
        }
        singleTypeAdapter.getData().addAll(customFields);
        orderInfoList.setAdapter(singleTypeAdapter);
    }

    /**
     * Takes BaseVO so that one method covers the three detail types carrying ID-card data. Any
     * other type leaves the number null and hides the block, just as a null argument does.
     */
    public final void bindIdCard(BaseVO data) {
        if (data == null) {
            idCardLayout.setVisibility(View.GONE);
            return;
        }
        String idCardNo = null;
        IDCardExtraInfo idCardExtraInfo = null;
        if (data instanceof DispatchInfo) {
            idCardNo = ((DispatchInfo) data).idCardNo;
            idCardExtraInfo = ((DispatchInfo) data).idCardExtraInfo;
        } else if (data instanceof SelfPickupDetail) {
            idCardNo = ((SelfPickupDetail) data).idCardNo;
            idCardExtraInfo = ((SelfPickupDetail) data).idCardExtraInfo;
        } else if (data instanceof StoreTradeDetail) {
            idCardNo = ((StoreTradeDetail) data).idCardNo;
            idCardExtraInfo = ((StoreTradeDetail) data).idCardExtraInfo;
        }
        // The block needs both an ID number and extra info; missing either one hides it.
        if (StringUtils.isEmpty(idCardNo) || idCardExtraInfo == null) {
            idCardLayout.setVisibility(View.GONE);
            return;
        }
        idCardLayout.setVisibility(View.VISIBLE);
        IdentityCardInfoVO vo = IdentityCardInfoVO.transferInfo2VO(idCardNo, idCardExtraInfo);
        idCardInfoText.setText(context.getString(R.string.cashier_idcard_info, vo.obtainIDCardNameAndNo()));
        // The divider above the photos shows when at least one of the two photo URLs is present.
        if (StringUtils.isEmpty(vo.idcardFrontUrl) && StringUtils.isEmpty(vo.idcardBackUrl)) {
            idCardLine.setVisibility(View.GONE);
        } else {
            idCardLine.setVisibility(View.VISIBLE);
        }
        // Each photo is shown and loaded only if its URL is non-empty. A placeholder is displayed
        // while it loads, and tapping it opens that URL in the photo viewer.
        if (StringUtils.isEmpty(vo.idcardFrontUrl)) {
            frontImage.setVisibility(View.GONE);
        } else {
            frontImage.setVisibility(View.VISIBLE);
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(vo.idcardFrontUrl);
            builder.setCircleCrop(true);
            builder.setRotation(2);
            builder.into(frontImage);
            frontImage.setOnClickListener(new IDCardImageClickListener(vo.idcardFrontUrl));
        }
        if (StringUtils.isEmpty(vo.idcardBackUrl)) {
            backImage.setVisibility(View.GONE);
        } else {
            backImage.setVisibility(View.VISIBLE);
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(vo.idcardBackUrl);
            builder.setCircleCrop(true);
            builder.setRotation(2);
            builder.into(backImage);
            backImage.setOnClickListener(new IDCardImageClickListener(vo.idcardBackUrl));
        }
    }

    /**
     * The heading, list and divider of the custom-info section always change together.
     */
    public final void setCustomInfoVisibility(int visibility) {
        customInfoText.setVisibility(visibility);
        customInfoList.setVisibility(visibility);
        customInfoLine.setVisibility(visibility);
    }

    /**
     * The heading, detail layout and bottom divider of the delivery section always change
     * together.
     */
    public final void setDeliveryVisibility(int visibility) {
        deliveryTipsText.setVisibility(visibility);
        deliveryDetailsLayout.setVisibility(visibility);
        deliveryBottomLine.setVisibility(visibility);
    }

    /**
     * Holds one photo URL per listener, and a new listener is set on each bind, so a tap opens the
     * photo of the order currently bound.
     */
    public class IDCardImageClickListener implements View.OnClickListener {
        public String imageUrl;

        public IDCardImageClickListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            // The view's context is cast to Activity, so this holder must be inflated with an
            // Activity context or the tap throws ClassCastException.
            IntentUtils.openPhotoView((Activity) v.getContext(), imageUrl);
        }
    }
}
