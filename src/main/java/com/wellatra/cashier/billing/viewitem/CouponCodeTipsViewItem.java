/*
 * Renders one tip row in a coupon-code list: createViewHolder inflates the tips layout, bindViews
 * looks up the divider and text view, and bind sets both from the row's position and contentType.
 * bind relies on the context and view fields that bindViews stores, so bindViews must have run on
 * the same holder first. The divider is hidden only on the first row. Each of the three show
 * methods sets a fixed tip string and its text color.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.FreeTypeViewItem;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.CouponCodeVO;

/**
 * Description：适用于选择提货码规则的itemViewType
 */
public class CouponCodeTipsViewItem implements FreeTypeViewItem {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Passing false for attachToRoot means root only supplies layout parameters, and the
        // inflated view is not added to it here.
        return new CouponCodeTipsItemVH(inflater.inflate(R.layout.cashier_item_billing_coupon_tips, root, false));
    }

    public static class CouponCodeTipsItemVH extends FreeTypeViewHolder<CouponCodeVO> {

        public Context context;
        public View lineView;
        public TextView tipsText;

        public CouponCodeTipsItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View itemView) {
            // The context is kept so the show methods can resolve color resources later.
            context = itemView.getContext();
            lineView = itemView.findViewById(R.id.view_line);
            tipsText = itemView.findViewById(R.id.tv_error_tips);
        }

        @Override
        public void bind(Object activity, int position, CouponCodeVO couponCodeTipsVO) {
            // Both branches set visibility explicitly, so the result never depends on the view's
            // earlier state. Position 0 gets no divider and every later row gets one.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // Mapping is 1 to the search tip, 2 to the usable tip and 3 to the unusable tip. Any
            // other contentType changes neither the text nor the color, so the view keeps whatever
            // it showed before.
            if (1 == couponCodeTipsVO.contentType) {
                showSearchTips();
            } else if (2 == couponCodeTipsVO.contentType) {
                showUsableTips();
            } else if (3 == couponCodeTipsVO.contentType) {
                showUnusableTips();
            }
        }

        public final void showUnusableTips() {
            tipsText.setText(R.string.cashier_coupon_code_tips_unusable);
            tipsText.setTextColor(context.getResources().getColor(R.color.cashier_color_a2a5b6));
        }

        public final void showUsableTips() {
            tipsText.setText(R.string.cashier_coupon_code_tips_usable);
            tipsText.setTextColor(context.getResources().getColor(R.color.cashier_color_a2a5b6));
        }

        /**
         * Only the search tip uses color_2589ff. The usable and unusable tips share
         * cashier_color_a2a5b6.
         */
        public final void showSearchTips() {
            tipsText.setText(R.string.cashier_coupon_code_tips_search);
            tipsText.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        }
    }

}
