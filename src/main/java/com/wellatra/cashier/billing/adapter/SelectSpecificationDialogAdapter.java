/*
 * Builds the list in a goods specification dialog: one row per SKU attribute group with clickable
 * value tags, then one trailing footer row holding a quantity stepper. Positions run through
 * headerCount header slots (here 0), then the groups, then footerCount footers (here 1). A tag
 * click goes to the presenter, which records the chosen value; the whole list is then rebound and
 * the dialog fragment is told which SKU is selected. The footer's stepper is kept in numLayout,
 * which getCurrentNum reads and the icon callbacks act on. The decrement icon is enabled only
 * above 1, and incrementing is refused with a toast while multi-SKU goods have no value selected.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.fragment.GoodsSelectSpecificationDialogFragment;
import com.wellatra.cashier.billing.presenter.SelectGoodsSkuPresenter;
import com.wellatra.cashier.billing.vo.GuideGoodsSkuInfoVO;
import com.wellatra.cashier.billing.vo.GuideGoodsSkuKeyValueVO;
import com.wellatra.cashier.billing.vo.GuideOpenBillGoodsSkuVO;
import com.wellatra.cashier.widget.AddWithDeleteLayout;
import com.wellatra.cashier.widget.TagsLayout;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

public class SelectSpecificationDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AddWithDeleteLayout.OnIconClickListener, TagsLayout.OnTagClickLisener {

    private  List<GuideGoodsSkuInfoVO> skuInfoList;
    private  LayoutInflater inflater;
    private  Context context;
    private SelectGoodsSkuPresenter presenter;
    private GoodsSelectSpecificationDialogFragment dialogFragment;
    private int initialNum;
    private int headerCount=0;
    private int footerCount=1;

    public SelectSpecificationDialogAdapter(Context context, int initialNum, List<GuideGoodsSkuInfoVO> skuInfoList, SelectGoodsSkuPresenter presenter, GoodsSelectSpecificationDialogFragment dialogFragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.skuInfoList = skuInfoList;
        this.presenter = presenter;
        this.dialogFragment = dialogFragment;
        this.initialNum=initialNum;
    }
    /**
     * 返回Item数量
     */
    public int getContentCount() {
        if (skuInfoList == null) {
            return 0;
        } else {

            return skuInfoList.size();
        }
    }

    public boolean isHeaderPosition(int position) {
        // With headerCount 0 no position is a header.
        return headerCount == 0 ? false : position < headerCount;
    }

    public boolean isFooterPosition(int position) {
        // With 3 groups, positions 0 to 2 are content and position 3 (3 >= 0 + 3) is the footer.
        return footerCount == 0 ? false : position >= headerCount + getContentCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // header
            return 0;
        } else if (isFooterPosition(position)) {
            // footer
            return 2;
        } else {
            // content
            return 1;
        }
    }


    /**
     * 返回item总数
     */
    @Override
    public int getItemCount() {
        // A null list still gives 0 + 0 + 1 = 1, so the quantity footer is always shown.
        return headerCount + getContentCount() + footerCount;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match the view types returned by getItemViewType: 1 for content and 2 for
        // footer.
        switch (viewType) {
            case 0:
                // header 没有对应的视图
                return null;
            case 1:
                View view1 = inflater.inflate(R.layout.cashier_bill_item_select_goods_tag, parent, false);
                return new ContentViewHolder(view1);
            case 2:
                View view2 = inflater.inflate(R.layout.cashier_bill_dialog_goods_choose_bottom, parent, false);
                return new BottomViewHolder(view2);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Position is used directly as the list index, which matches the content rows while
            // headerCount is 0.
            GuideGoodsSkuInfoVO skuInfoVO = skuInfoList.get(position);
            contentViewHolder.nameView.setText(skuInfoVO.name);
            contentViewHolder.tagsLayout.setOnTagClickLisener(this);
            contentViewHolder.tagsLayout.bindTags(skuInfoVO.attrValueList);
            // Only the first group gets 5dp of top padding; other rows reset it because holders
            // are recycled.
            if (position == 0) {
                contentViewHolder.nameView.setPadding(0, DisplayUtils.dp2px(context, 5), 0, 0);
            } else {
                contentViewHolder.nameView.setPadding(0, 0, 0, 0);
            }
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;

            // initialNum is applied only on the first footer bind, while numLayout is still null.
            // Later rebinds, such as the one after a tag click, write back the stepper's own
            // current number. For example, initialNum 3 shows 3, the user steps to 5, and a tag
            // click keeps 5.
            if(initialNum!=0&&numLayout==null){
                bottomViewHolder.numInput.setText(initialNum);
            } else{
                bottomViewHolder.numInput.setText(bottomViewHolder.numInput.mCurrentNum);
            }

            // Kept so getCurrentNum and the icon callbacks can reach the stepper after binding.
            numLayout=((BottomViewHolder) holder).numInput;
            updateLeftButton();
            numLayout.setOnIconClickListener(this);



        }

    }


    private AddWithDeleteLayout numLayout;

    public int getCurrentNum() {
        // Returns 0 until the footer has been bound at least once.
        return numLayout != null ? numLayout.mCurrentNum : 0;

    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {


        protected HeaderViewHolder() {
            super(null);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TagsLayout tagsLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvTagName);
            tagsLayout = (TagsLayout) itemView.findViewById(R.id.tagsLayout);

        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        private AddWithDeleteLayout numInput;


        public BottomViewHolder(View item) {
            super(item);
            numInput = (AddWithDeleteLayout) item.findViewById(R.id.adlGoodsNum);
            // A newly created footer starts at 1 with its decrement icon disabled.
            numInput.setText(1);
            numInput.setLeftDisable();

        }
    }


    @Override
    public boolean onLeftIconClick(int i) {
        // The decrement icon is disabled when the count read at click time is 2.
        if (numLayout.mCurrentNum == 2) {
            numLayout.setLeftDisable();
        }
        return false;
    }

    @Override
    public boolean onRightIconClick(int i) {
        // The check is skipped when there is no dialog fragment; in this branch the method returns
        // true after the toast, while its other paths return false.
        if (dialogFragment != null && dialogFragment.getGoodsSku().isMultiSku() && presenter.getSelectedSkuValue() == null) {
            ToastUtils.show(context,  R.string.cashier_bill_notice_pelease_select_goods_sku);
            return true;
        }
        if (numLayout.mCurrentNum >= 1) {
            numLayout.setLeftEnable();
        }
        return false;
    }

    /**
     * Needs numLayout to be set. For example, a count of 1 disables the decrement icon and 3
     * enables it.
     */
    public void updateLeftButton(){
        if (numLayout.mCurrentNum <= 1) {
            numLayout.setLeftDisable();
        } else {
            numLayout.setLeftEnable();
        }
    }

    @Override
    public void onTagClick(GuideGoodsSkuKeyValueVO tag) {
        // The selection is recorded first, so the rebind and the getSelectedSkuValue call below
        // both see the new value.
        presenter.selectSkuValue(tag);
        notifyDataSetChanged();
        dialogFragment.showGoodsSku(GuideOpenBillGoodsSkuVO.buildFromGuideGoodsSkuValueVO(presenter.getSelectedSkuValue()));
    }
}
