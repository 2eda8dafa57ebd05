/*
 * Adapter for the coupon activity selection dialog, mixing two row kinds from one list. Rows with
 * isTitle set become heading rows showing the activity description and discount text. All other
 * rows become coupon rows with goods name, specification, price, an optional notice, the coupon
 * description and an optional divider. The first row also gets extra top padding.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.coupon.CouponActiveShowVO;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.common.utils.DisplayUtils;

import java.util.ArrayList;

/*
 * 选择活动弹框--优惠券
 */

public class CouponActiveSelectAdapter extends CashierBaseListAdapter<CouponActiveShowVO, RecyclerView.ViewHolder> {
    public CouponActiveSelectAdapter(Context context, ArrayList<CouponActiveShowVO> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for non-title rows. Any other value, including 0 for title
        // rows, inflates the heading layout.
        if (viewType == 1) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cashier_item_choose_coupon, parent, false));
        } else {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cashier_item_choose_coupon_title, parent, false));
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, CouponActiveShowVO item, int pos) {
        // Only the first row gets a 15 dp top gap. Every other position resets padding to zero,
        // because a recycled holder may have been the first row before.
        if (pos == 0) {
            holder.itemView.setPadding(0, DisplayUtils.dp2px(mContext, 15),
                    0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        // The holder class matches the view type chosen from isTitle, so each branch reads only
        // the fields for that row kind.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder tempHolder = (ContentViewHolder) holder;
            tempHolder.goodsNameView.setText(item.goodsName);
            tempHolder.specificationView.setText(item.specification);
            tempHolder.priceView.setText(item.priceWithSum);
            // A null notice hides the notice line; any non-null value, even an empty one, keeps it
            // visible.
            String notice = item.getNotUserNotice();
            tempHolder.noticeView.setText(notice);
            if (notice == null) {
                tempHolder.noticeView.setVisibility(View.GONE);
            } else {
                tempHolder.noticeView.setVisibility(View.VISIBLE);
            }
            tempHolder.couponDescriptionView.setText(item.getCouponDescription());
            // Visibility is set in both directions so a recycled row never keeps a stale divider.
            if (item.isShowDivide) {
                tempHolder.divideView.setVisibility(View.VISIBLE);
            } else {
                tempHolder.divideView.setVisibility(View.GONE);
            }

        } else {
            TitleViewHolder tempHolder = (TitleViewHolder) holder;
            tempHolder.titleView.setText(item.activityDescription);
            tempHolder.contentView.setText(item.discountAmountText);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the flag from the backing list at the adapter position; title rows map to 0 and
        // content rows to 1.
        boolean isTitle = mList.get(position).isTitle;
        if (isTitle) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Field initializers run after super(itemView) has assigned itemView, so these lookups find
     * the row's child views once per holder.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsNameView = (TextView) itemView.findViewById(R.id.tvGoodsName);
        private TextView specificationView = (TextView) itemView.findViewById(R.id.tvSpecification);
        private TextView priceView = (TextView) itemView.findViewById(R.id.tvPriceWithSum);
        private TextView noticeView = (TextView) itemView.findViewById(R.id.tvNotice);
        private View divideView = itemView.findViewById(R.id.vDivide);
        private final TextView couponDescriptionView = (TextView) itemView.findViewById(R.id.tvCouponDescription);

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Views are found the same way as in ContentViewHolder, through field initializers that run
     * after the super constructor.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView = (TextView) itemView.findViewById(R.id.tvCouponTitle);
        private TextView contentView = (TextView) itemView.findViewById(R.id.tvCouponContent);


        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }


}
