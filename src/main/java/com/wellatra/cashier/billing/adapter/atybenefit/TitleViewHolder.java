/*
 * Binds the header row of a benefit group: the activity description and one action button whose
 * text, color and right arrow depend on the row. The label is chosen by isShowPutGoodsBtns, then
 * isShowAptoticSuit, then a default. The click is chosen separately by isShowAptoticSuit, then
 * isShowMatchSuit, then a default. The click opens a quantity dialog, the activity details panel
 * or the put-goods dialog.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.dialog.AlterAptoticNumFragment;
import com.wellatra.cashier.billing.fragment.atybenefit.AtyBenefitPutGoodsListDlgFragment;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;
import com.wellatra.cashier.promotion.fragment.PromoAtyDetailsFragment;

public class TitleViewHolder extends BaseHolder<ActivityBenefitFlatVO> {

    public Context context;

    public TextView tipsText;
    public TextView putGoodsText;

    public TitleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_activity_benefit_title, parent, false));

        // Taken in the constructor, where itemView already exists, so setPutGoodsButton and the
        // click handler can use it.
        context = itemView.getContext();
    }

    @Override public void initView() {
        tipsText = itemView.findViewById(R.id.tvActivityTips);
        putGoodsText = itemView.findViewById(R.id.tvPutGoods);
    }

    @Override public void bindData(final ActivityBenefitFlatVO flatVO, int position) {
        tipsText.setText(flatVO.discountDescription);

        // The put-goods check comes first, so a row that passes both checks gets the blue
        // put-goods label.
        if (flatVO.isShowPutGoodsBtns()) {
            setPutGoodsButton(context.getString(R.string.cashier_activity_benefit_put_goods), R.color.color_2589ff, R.drawable.cashier_ic_arrow_right_blue);
        } else if (flatVO.isShowAptoticSuit()) {
            // buyNum is formatted into the string resource's placeholder, so a fixed suit of 2
            // shows that 2 in the label.
            String text = context.getString(R.string.cashier_activity_benefit_suit_aptotic, String.valueOf(flatVO.buyNum));
            setPutGoodsButton(text, R.color.color_191919, R.drawable.cashier_ic_arrow_right_small);
        } else {
            setPutGoodsButton(context.getString(R.string.cashier_activity_benefit_add_continue), R.color.color_191919, R.drawable.cashier_ic_arrow_right_small);
        }

        putGoodsText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Here the aptotic suit check comes first and the match suit check second. These
                // differ from the checks used for the label above, so the label and the action are
                // picked independently.
                if (flatVO.isShowAptoticSuit()) {
                    // 修改购买数量
                    AlterAptoticNumFragment.showAlterDialog((CashierBaseActivity) getHolderContext(TitleViewHolder.this), flatVO.skuKey, flatVO.buyNum);
                } else if (flatVO.isShowMatchSuit()) {
                    // 跳转指定营销页面
                    Bundle bundle = new Bundle();
                    // The activity id travels under this bundle key to PromoAtyDetailsFragment,
                    // which opens in the right panel.
                    bundle.putLong("bundle.key.activityBenefit.activityId", flatVO.activityId);
                    ((CashierBaseActivity) getHolderContext(TitleViewHolder.this)).openRightFragmentAndHideMask(PromoAtyDetailsFragment.TAG, bundle, true);
                } else {
                    // 弹窗
                    AtyBenefitPutGoodsListDlgFragment.show((CashierBaseActivity) getHolderContext(TitleViewHolder.this), flatVO.activityId, flatVO.activityType, flatVO.itemId);
                }
            }
        });
    }

    public final void setPutGoodsButton(String text, int colorResId, int drawableResId) {
        putGoodsText.setText(text);
        putGoodsText.setTextColor(context.getResources().getColor(colorResId));

        Drawable drawable = context.getResources().getDrawable(drawableResId);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the right-side slot is used. Passing null clears the left, top and bottom slots.
        putGoodsText.setCompoundDrawables(null, null, drawable, null);
    }

    public static Context getHolderContext(TitleViewHolder holder) {
        return holder.context;
    }

}
