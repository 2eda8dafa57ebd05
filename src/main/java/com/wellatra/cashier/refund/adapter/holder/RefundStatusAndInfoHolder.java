/*
 * Binds the header row of a refund record detail: the voucher entry for virtual orders, a coloured
 * refund status, the record id, order number, creation time, customer, store and operator, plus a
 * link to the order detail. All label formats are read once in the constructor and filled with
 * String.format in bindData. bindCouponView sets up the voucher entry first, and clicking it opens
 * a voucher dialog. The order link opens the order detail fragment in the host activity, unless
 * the record came from the cashier.
 */
package com.wellatra.cashier.refund.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.dialog.SeeVGCouponDlgFragment;
import com.wellatra.cashier.notes.vo.SeeVGCouponBO;
import com.wellatra.cashier.refund.vo.RefundOrderDetailVO;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * <p>退款记录详情-退款状态及基本信息
 *
 */

public class RefundStatusAndInfoHolder extends BaseHolder<RefundOrderDetailViewVO> {

    /**
     * Each format is given a single argument in bindData.
     */
    public final String statusFormat;
    public final String idFormat;
    public final String orderNoFormat;
    public final String timeFormat;
    public final String customerFormat;
    public final String storeFormat;
    public final String operatorFormat;
    public Context context;

    public TextView couponSeeView,statusView,rightIdView,orderNoView,orderLinkView,
            timeView,customerView,storeView,operatorView;
    public View couponBottomLineView;

    public RefundStatusAndInfoHolder(LayoutInflater inflater,
                                     ViewGroup viewGroup) {
        super(inflater.inflate(R.layout.cashier_item_refund_right_status_and_info, viewGroup,
                false));

        context = itemView.getContext();
        statusFormat = context.getString(R.string.cashier_refund_records_right_staus);
        idFormat = context.getString(R.string.cashier_refund_records_right_id);
        orderNoFormat = context.getString(R.string.cashier_refund_records_right_order_no);
        timeFormat = context.getString(R.string.cashier_refund_records_right_time);
        customerFormat = context.getString(R.string.cashier_refund_records_right_cus);
        storeFormat = context.getString(R.string.cashier_refund_records_right_store);
        operatorFormat = context.getString(R.string.cashier_refund_records_right_operator);
    }

    @Override
    public void initView() {
        couponSeeView = itemView.findViewById(R.id.tv_coupon_see);
        couponBottomLineView = itemView.findViewById(R.id.tv_coupon_buttom_line);
        statusView = itemView.findViewById(R.id.tv_refund_status);
        rightIdView = itemView.findViewById(R.id.tv_right_id);
        orderNoView = itemView.findViewById(R.id.tv_right_order_no);
        orderLinkView = itemView.findViewById(R.id.tv_right_order_link);
        timeView = itemView.findViewById(R.id.tv_right_time);
        customerView = itemView.findViewById(R.id.tv_right_cus);
        storeView = itemView.findViewById(R.id.tv_right_store);
        operatorView = itemView.findViewById(R.id.tv_right_operator);
    }

    @Override
    public void bindData(RefundOrderDetailViewVO vo, int position) {
        if (vo == null) {
            return;
        }
        bindCouponView(vo);

        // Status 6 is shown in amber and every other status in red. highlightText colours only the
        // status part inside the formatted sentence.
        if (6 == vo.actualRightsStatus) {
            String color = "#FFBA41";
            String statusStr = vo.rightsStatusName;
            String target = String.format(statusFormat, statusStr);
            statusView.setText(SpannableStringBuilderUtils.highlightText(target, statusStr, Color.parseColor(color)));
        } else {
            String color = "#FF5050";
            String statusStr = vo.rightsStatusName;
            // For status 9 a return-failure reason, and for status 8 a refusal reason, is appended
            // in full-width brackets. For example, name N with reason R becomes N（R）, and that
            // whole piece is highlighted.
            if (9 == vo.actualRightsStatus && StringUtils.isNotEmpty(vo.amountReturnFailReason)) {
                statusStr += "（" + vo.amountReturnFailReason + "）";
            } else if (8 == vo.actualRightsStatus && StringUtils.isNotEmpty(vo.refusedReason)) {
                statusStr += "（" + vo.refusedReason + "）";
            }

            String target = String.format(statusFormat, statusStr);
            statusView.setText(SpannableStringBuilderUtils.highlightText(target, statusStr, Color.parseColor(color)));
        }
        rightIdView.setText(String.format(idFormat, String.valueOf(vo.id)));

        // Without an order number the view is not written, so a reused row keeps whatever text it
        // last had.
        if (vo.orderInfo != null && StringUtils.isNotEmpty(vo.orderInfo.orderNo)) {
            orderNoView.setText(String.format(orderNoFormat, String.valueOf(vo.orderInfo.orderNo)));
        }

        // createTime is rendered with the pattern yyyy/MM/dd HH:mm before it is placed in the time
        // format.
        String time = DateFormatUtil.formatDate(vo.createTime, "yyyy/MM/dd HH:mm");
        timeView.setText(String.format(timeFormat, time));
        storeView.setText(String.format(storeFormat, StringUtils.nullToEmpty(vo.processStoreTitle)));
        // An empty or null nickname falls back to the anonymous label, and a null store title
        // becomes an empty string.
        customerView.setText(String.format(customerFormat,
                StringUtils.isEmpty(vo.userNickname) ? "匿名" : vo.userNickname));

        // The operator text is the name, then a space, then the phone, each part only when
        // non-empty. A name without a phone leaves a trailing space, and a missing operator gives
        // an empty value.
        StringBuffer sb = new StringBuffer();
        RefundOrderDetailVO.OperatorInfo oper = vo.operatorInfo;
        if (oper != null) {
            if (StringUtils.isNotEmpty(oper.operatorName)) {
                sb.append(vo.operatorInfo.operatorName).append(" ");
            }
            if (StringUtils.isNotEmpty(vo.operatorInfo.operatorPhone)) {
                sb.append(vo.operatorInfo.operatorPhone);
            }
        }
        operatorView.setText(String.format(operatorFormat, sb.toString()));
        // Records opened from the cashier hide the order link and drop its listener, so a recycled
        // view keeps no old click target.
        if (vo.isFromCashier) {
            orderLinkView.setVisibility(View.GONE);
            orderLinkView.setOnClickListener(null);
        } else {
            orderLinkView.setVisibility(View.VISIBLE);
            orderLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // orderInfo is read when the click happens; a null value is only logged, and
                    // nothing opens.
                    if (vo.orderInfo == null) {
                        LogUtils.error("RefundRecordsRightGoodsAdapter", "order info is null!");
                        return;
                    }

                    try {
                        // The order number is stored as a string and must parse as a long; a
                        // non-numeric value is caught and logged. The host context must be a
                        // CashierBaseActivity, which opens the order detail fragment with the
                        // refund flag and the order number in the bundle.
                        final long orderNo = Long.parseLong(vo.orderInfo.orderNo);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_from_refund", true);
                        bundle.putLong("intent.key.orderNo", orderNo);
                        ((CashierBaseActivity) context).openRightFragment(CashierNotesActivity
                                .detailFragmentTag, bundle);
                    } catch (NumberFormatException e) {
                        LogUtils.error("RefundRecordsRightGoodsAdapter", e.getMessage());
                    }

                }
            });
        }
    }

    public final void bindCouponView(RefundOrderDetailViewVO vo) {
        // The voucher row's parent container and its bottom line are shown only for virtual
        // orders, and hidden rows also lose their click listener.
        final int visibility = vo.isVirtualOrder() ? View.VISIBLE : View.GONE;

        ((ViewGroup)couponSeeView.getParent()).setVisibility(visibility);
        couponBottomLineView.setVisibility(visibility);
        couponSeeView.setOnClickListener(View.GONE == visibility ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // vo.goods and vo.orderInfo are dereferenced without checks, so virtual orders
                // must carry both. The host context must be a BaseActivity for the dialog.
                SeeVGCouponBO info  = new SeeVGCouponBO();
                info.setTitle(vo.goods.goodsTitle);
                info.setOrderNo(vo.orderInfo.orderNo);
                SeeVGCouponDlgFragment.show((BaseActivity) context,info);
            }
        });
    }
}
