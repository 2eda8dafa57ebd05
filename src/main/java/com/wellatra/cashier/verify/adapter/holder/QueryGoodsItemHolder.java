/*
 * Goods row on the verification query page. bindData fills title, quantity, SKU name and rights
 * status from skuGoodsInfo. When the SKU carries an activity tag, the tag is rendered into a
 * bitmap and placed to the left of the title text. Nothing is bound when the item or its
 * skuGoodsInfo is null.
 */
package com.wellatra.cashier.verify.adapter.holder;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.vo.TagVO;
import com.wellatra.cashier.widget.tag.CashierTagView;
import com.wellatra.common.utils.BitmapUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

/**
 * 描述: 商品详情查询页商品item
 */
public class QueryGoodsItemHolder extends BaseHolder<CashierDetailItemVO> {

    public TextView titleView;
    public TextView numView;
    public TextView skuView;
    public TextView statusView;

    public QueryGoodsItemHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_verify_query_detail_goods_item, parent, false));
    }

    @Override
    public void initView() {
        titleView = itemView.findViewById(R.id.tvGoodsTitle);
        numView = itemView.findViewById(R.id.tvGoodsNum);
        skuView = itemView.findViewById(R.id.tvSkuString);
        statusView = itemView.findViewById(R.id.tvGoodsOrderStatus);
    }

    @Override
    public void bindData(CashierDetailItemVO data, int position) {
        if (data!=null && data.skuGoodsInfo!=null) {
            titleView.setText(data.skuGoodsInfo.goodsTitle);
            // skuNum is converted with String.valueOf so that setText shows it as text instead of
            // reading it as a string resource id.
            numView.setText(String.valueOf(data.skuGoodsInfo.skuNum));
            // The SKU name and rights-status lines are visible only when StringUtils.isNotEmpty passes for
            // their value, otherwise hidden.
            if (StringUtils.isNotEmpty(data.skuGoodsInfo.skuName)) {
                skuView.setVisibility(View.VISIBLE);
                skuView.setText(data.skuGoodsInfo.skuName);
            } else {
                skuView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(data.skuGoodsInfo.rightsStatusName)) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(data.skuGoodsInfo.rightsStatusName);
            } else {
                statusView.setVisibility(View.GONE);
            }


            //设置标签
            TagVO showTagVO = null;
            // Only the first entry of activityTag is used; a missing tagInfo, a null list or an
            // empty list all leave showTagVO null.
            SkuGoodsInfo currentSku = data.skuGoodsInfo;
            if (currentSku != null && currentSku.tagInfo != null) {
                List<TagVO> activityList = currentSku.tagInfo.activityTag;
                if (activityList != null && !activityList.isEmpty()) {
                    //显示第一个活动标签
                    showTagVO = data.skuGoodsInfo.tagInfo.activityTag.get(0);
                }
            }

            // With no tag, the drawables and padding are cleared so an earlier binding's tag image
            // does not stay on the title.
            if (null == showTagVO) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                titleView.setCompoundDrawablePadding(0);
            } else {
                // The tag is drawn by inflating a standalone tag layout and styling its
                // CashierTagView with text size 18, corners 8, white text and paddings 3.5 and
                // 5.0. The view is then measured and converted to a bitmap, which becomes the
                // title's left compound drawable.
                View view = View.inflate(itemView.getContext(), R.layout.cashier_notes_detail_goods_tag, null);
                CashierTagView cashierTagView = view.findViewById(R.id.cashierTagView);
                cashierTagView.setTextSize(18)
                        .setText(showTagVO.text)
                        .setCorners(8)
                        .setTextColor(0xffffffff)
                        .setVerticalPadding(3.5f)
                        .setHorizontalPadding(5.0f);
                // Without a backgroundColor that passes StringUtils.isNotEmpty, the tag keeps the layout's
                // default background.
                if (StringUtils.isNotEmpty(showTagVO.backgroundColor)) {
                    cashierTagView.setBgColor(showTagVO.backgroundColor);
                }
                cashierTagView.measureText().invalidate();
                BitmapDrawable drawable = new BitmapDrawable(BitmapUtils.viewToBitmap(view));
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // Three pixels of padding separate the tag image from the title text.
                titleView.setCompoundDrawablePadding(3);
            }
        }
    }
}
