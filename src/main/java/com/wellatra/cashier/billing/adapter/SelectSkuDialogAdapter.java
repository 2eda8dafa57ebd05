/*
 * Lays out the SKU picker of a goods dialog as a RecyclerView with one row per attribute group,
 * then a footer with the quantity stepper. The attribute groups and the starting quantity come
 * from the dialog fragment's goods info. Promotion suits get no footer. Tag clicks go to the
 * presenter, which updates the checked state, and then the fragment receives the matching SKU. The
 * footer's AddWithDeleteLayout is captured on bind, so later calls read and adjust the live count.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.presenter.SelectGoodsSkuPresenter;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuInfoVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuKeyValueVO;
import com.wellatra.cashier.widget.AddWithDeleteLayout;
import com.wellatra.cashier.widget.TagsLayout;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

public class SelectSkuDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TagsLayout.OnTagClickLisener, AddWithDeleteLayout.OnIconClickListener {

    public Context context;
    public LayoutInflater inflater;

    /**
     * The header count stays 0 here, so no header rows are produced and SKU rows start at position
     * 0.
     */
    public int headerCount = 0;
    public int footerCount = 1;
    public List<GoodsSkuInfoVO> skuInfoList;
    public SelectGoodsSkuPresenter presenter;
    public GoodsSelectSkuDialogFragment dialogFragment;
    public AddWithDeleteLayout goodsNumLayout;
    /**
     * This is the quantity taken from the goods info. It is applied to the stepper only on the
     * first footer bind.
     */
    public int selectNum;

    public SelectSkuDialogAdapter(Context context, SelectGoodsSkuPresenter presenter, GoodsSelectSkuDialogFragment dialogFragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        this.dialogFragment = dialogFragment;
        this.skuInfoList = dialogFragment.ensureGoodsInfo().selectedGoodsAttrInfoList;
        this.selectNum = dialogFragment.ensureGoodsInfo().selectNum;
        // A promotion suit drops the footer, so it shows no quantity stepper.
        this.footerCount = dialogFragment.ensureGoodsInfo().isPromotionSuit() ? 0 : footerCount;
    }

    public final int getSkuCount() {
        return skuInfoList == null ? 0 : skuInfoList.size();
    }

    public int getCurrentNum() {
        // This returns 0 until the footer has been bound at least once.
        return goodsNumLayout != null ? goodsNumLayout.currentNum : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount + getSkuCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeaderPosition(position)) {
            return 0;// 头部
        } else if (isFooterPosition(position)) {
            return 2; //尾部
        } else {
            return 1; //中间的就是真实数据了
        }
    }

    public final boolean isFooterPosition(int position) {
        // With one SKU row and no header, position 1 and beyond count as footer. With footerCount
        // 0, no position does.
        return footerCount == 0 ? false : position >= headerCount + getSkuCount();
    }

    public final boolean isHeaderPosition(int position) {
        return headerCount == 0 ? false : position < headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                break;
            case 1:
                return new ContentViewHolder(inflater.inflate(R.layout.cashier_bill_item_select_goods_tag, parent, false));
            case 2:
                View itemView = inflater.inflate(R.layout.cashier_bill_dialog_goods_choose_bottom, parent, false);
                return new BottomViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // The position indexes skuInfoList directly, which lines up with the data only while
            // headerCount is 0.
            GoodsSkuInfoVO skuInfo = skuInfoList.get(position);
            viewHolder.getTagNameView(viewHolder).setText(skuInfo.name);
            viewHolder.getTagsLayout(viewHolder).setOnTagClickLisener(this);
            viewHolder.getTagsLayout(viewHolder).bindTags(skuInfo.attrValueList);
            // The first attribute row gets 20dp of top padding, and every row gets 10dp at the
            // bottom.
            if (position == 0) {
                holder.itemView.setPadding(0, DisplayUtils.dp2px(context, 20), 0, DisplayUtils.dp2px(context, 10));
            } else {
                holder.itemView.setPadding(0, 0, 0, DisplayUtils.dp2px(context, 10));
            }
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            // The divider above the stepper is hidden when the footer is the only row, that is,
            // when there are no attribute groups.
            viewHolder.getTopLine(viewHolder).setVisibility(footerCount == getItemCount() ? View.GONE : View.VISIBLE);

            // The initial selectNum is applied only before goodsNumLayout is captured. Later
            // rebinds, for example after notifyDataSetChanged from a tag click, keep the stepper's
            // own count instead of resetting it.
            if (selectNum != 0 && goodsNumLayout == null) {
                viewHolder.getGoodsNumLayout(viewHolder).setText(selectNum);
            } else {
                viewHolder.getGoodsNumLayout(viewHolder).setText(viewHolder.getGoodsNumLayout(viewHolder).currentNum);
            }
            // The stepper is kept so that getCurrentNum, updateLeftButton and the click handlers
            // act on the bound footer.
            goodsNumLayout = viewHolder.getGoodsNumLayout(viewHolder);
            // 虚拟卡券类商品不能修改个数
            if (dialogFragment.ensureGoodsInfo().isVirGoodsCoupon()) {
                // Both buttons are disabled and greyed out, and the method returns before a click
                // listener is attached.
                viewHolder.getGoodsNumLayout(viewHolder).setLeftDisable();
                viewHolder.getGoodsNumLayout(viewHolder).setRightDisable();
                viewHolder.getGoodsNumLayout(viewHolder).updateTextColor(R.color.cashier_color_a2a5b6);
                viewHolder.getGoodsNumLayout(viewHolder).updateBackgroundRes(R.drawable.cashier_bg_solid_e9eaee_corner_1_5);
                return;
            } else {
                // goodsNumLayout was set just above, so this call has a stepper to work on.
                updateLeftButton();
            }
            viewHolder.getGoodsNumLayout(viewHolder).setOnIconClickListener(this);
        }
    }

    @Override
    public void onTagClick(GoodsSkuKeyValueVO skuKeyValueVO) {
        // The presenter changes the check state first, then every row is redrawn with it, and then
        // the fragment gets the SKU matching the new selection.
        presenter.updateCheckState(skuKeyValueVO);
        notifyDataSetChanged();
        dialogFragment.updateGoodsInfo(presenter.findSelectedSku());
    }

    @Override
    public boolean onAddClick(int currentNum) {
        // A multi-SKU item with no complete SKU selection shows a toast and returns true. Every
        // other case returns false.
        if (dialogFragment.ensureGoodsInfo().isMultiSku()) {
            if (presenter.findSelectedSku() == null) {
                ToastUtils.show(context, R.string.cashier_bill_notice_pelease_select_goods_sku);
                return true;
            }
        }
        // Once the count is 1 or more, the minus button is enabled.
        if (goodsNumLayout.currentNum >= 1) {
            goodsNumLayout.setLeftEnable();
        }
        return false;
    }

    @Override
    public boolean onSubClick(int currentNum) {
        // Subtracting from 2 reaches the floor of 1, so the minus button is disabled, matching
        // updateLeftButton.
        if (goodsNumLayout.currentNum == 2) {
            goodsNumLayout.setLeftDisable();
        }
        return false;
    }

    public final void updateLeftButton() {
        // A count of 1 or less disables minus, which keeps 1 as the lowest quantity reachable from
        // the stepper.
        if (goodsNumLayout.currentNum <= 1) {
            goodsNumLayout.setLeftDisable();
        } else {
            goodsNumLayout.setLeftEnable();
        }
    }


    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tagNameView;
        public TagsLayout tagsLayout;
        public ContentViewHolder(View itemView) {
            super(itemView);
            tagNameView = (TextView) itemView.findViewById(R.id.tvTagName);
            tagsLayout = (TagsLayout) itemView.findViewById(R.id.tagsLayout);
        }

        public static TextView getTagNameView(ContentViewHolder holder) {
            return holder.tagNameView;
        }

        public static TagsLayout getTagsLayout(ContentViewHolder holder) {
            return holder.tagsLayout;
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        public View topLine;
        public AddWithDeleteLayout goodsNumLayout;
        public BottomViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.topLine);
            goodsNumLayout = (AddWithDeleteLayout) itemView.findViewById(R.id.adlGoodsNum);
            // A new footer starts at a quantity of 1 with minus disabled, until onBindViewHolder
            // applies selectNum.
            goodsNumLayout.setText(1);
            goodsNumLayout.setLeftDisable();
        }

        public static View getTopLine(BottomViewHolder holder) {
            return holder.topLine;
        }

        public static AddWithDeleteLayout getGoodsNumLayout(BottomViewHolder holder) {
            return holder.goodsNumLayout;
        }
    }
}
