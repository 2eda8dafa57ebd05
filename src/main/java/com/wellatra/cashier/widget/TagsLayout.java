/*
 * Lays out SKU value tags in rows that wrap. bindTags replaces all children with one TagView per
 * value object. Each tag is at least 90dp wide, or wider if its text width plus 38dp is larger,
 * and it starts out disabled, selected or plain according to the object. Each tag gets the
 * layout's click listener only when it is created, so setOnTagClickLisener must be called before
 * bindTags.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.cashier.billing.vo.sku.GoodsSkuKeyValueVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.AutoLineBreakLayout;

import java.util.List;

public class TagsLayout extends AutoLineBreakLayout {


    // View
    public TagsLayout.OnTagClickLisener mOnTagClickLisener;
    /**
     * The list last passed to bindTags; the tags change isCheck on these same objects.
     */
    public List<GoodsSkuKeyValueVO> mTagVOS;


    /**
     * 补全布局
     */
    public int minWid = 0;
    public int paddingLeftWithRight = 0;

    public void init() {
        //初始化布局最小宽度
        minWid = DisplayUtils.dp2px(getContext(), 90);
        paddingLeftWithRight = DisplayUtils.dp2px(getContext(), 38);
    }

    public TagsLayout(Context context) {
        super(context);
        init();
    }


    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void addTag(GoodsSkuKeyValueVO goodsSkuKeyValueVO) {
        TagView tagView = new TagView(getContext());
        //设置最小
        ViewGroup.LayoutParams params = new LayoutParams(minWid,
                DisplayUtils.dp2px(getContext(), 40),
                DisplayUtils.dp2px(getContext(), 10),
                DisplayUtils.dp2px(getContext(), 10)
        );

        // These params start at minWid wide and 40dp tall; the two 10dp values go to
        // AutoLineBreakLayout's own LayoutParams.
        tagView.setLayoutParams(params);


        //修改text
        tagView.setText(goodsSkuKeyValueVO.value);

        //若宽度少于，则赋值宽度
        int width = tagView.getMeasuredWidthText();

        // The text must be set before it is measured. For example, at density 2 minWid is 180px
        // and the padding is 76px: 80px of text gives 156, so the tag stays 180 wide, while 150px
        // of text gives 226, so the tag becomes 226.
        width = width + paddingLeftWithRight;

        if (width > minWid) {
            // The view keeps this params object, so changing it after setLayoutParams still takes
            // effect when the tag is laid out.
            params.width = width;
        }

        // The listener is copied now; setting a new one on the layout later does not reach tags
        // that already exist.
        tagView.setOnTagClickLisener(mOnTagClickLisener);
        tagView.mTagVO = goodsSkuKeyValueVO; //绑定数据

        //修改checked || disabled状态
        if (goodsSkuKeyValueVO.isDisable) {
            // Disabled takes priority over isCheck, and a new view starts out not selected, so a
            // disabled tag is never shown as selected here.
            tagView.setEnabled(false);
        } else if (goodsSkuKeyValueVO.isCheck) {
            tagView.setSelected(true);
        } else {
            tagView.setEnabled(true);
            tagView.setSelected(false);
        }

        //设置图标 勾
        tagView.bindIcon();
        addView(tagView);
    }

    /**
     * 绑定SKU数据，渲染标签
     *
     * @param goodsSkuKeyValueVOS
     */
    public void bindTags(List<GoodsSkuKeyValueVO> goodsSkuKeyValueVOS) {
        // A null list leaves the current tags and mTagVOS unchanged, while an empty list clears
        // every tag.
        if (goodsSkuKeyValueVOS == null) {
            return;
        }

        this.mTagVOS = goodsSkuKeyValueVOS;

        // Clearing first keeps repeated calls from stacking duplicate tags.
        removeAllViews();

        for (GoodsSkuKeyValueVO goodsSkuKeyValueVO : goodsSkuKeyValueVOS) {
            addTag(goodsSkuKeyValueVO);
        }
    }

    /**
     * 设置view监听事件
     *
     * @param onTagClickLisener
     */
    public void setOnTagClickLisener(OnTagClickLisener onTagClickLisener) {
        this.mOnTagClickLisener = onTagClickLisener;
    }

    public static interface OnTagClickLisener {
        void onTagClick(GoodsSkuKeyValueVO goodsSkuKeyValueVO);
    }


    public boolean isSelected(int position) {
        View childView = getChildAt(position);
        // The position must index an existing child; children follow the order of the list passed
        // to bindTags.
        return childView.isSelected();
    }
}
