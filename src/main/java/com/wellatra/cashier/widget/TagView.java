/*
 * Shows one SKU option as a bold, centered text label with a selection icon in the bottom-right
 * corner. init builds both child views and a click handler that flips the selected state, shows or
 * hides the icon to match, writes the new state into the bound value object's isCheck, and passes
 * that object to the listener. mTagVO and the listener are read only when a click happens, so
 * callers can set them after construction.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuKeyValueVO;

/**
 * SKU标签类
 */
public class TagView extends RelativeLayout {


    public TextView mTvContent;


    public GoodsSkuKeyValueVO mTagVO;
    // View   { 供外部回调 }
    public TagsLayout.OnTagClickLisener mOnTagClickLisener;
    public ImageView mIvIcon;//右下角选中时，icon

    public TagView(Context context) {
        super(context);
        init();
    }


    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 只设置状态
     */
    public void bindIcon() {
        // The icon follows only the view's own selected flag, and setSelected does not touch it,
        // so this must run after every setSelected call.
        if (isSelected()) {
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            mIvIcon.setVisibility(View.GONE);
        }
    }

    public int getMeasuredWidthText() {
        if (mTvContent == null) {
            return 0;
        }
        // A measure spec of 0 means UNSPECIFIED with size 0, so the text reports its natural
        // one-line width with no limit; the result covers only the text, not this layout's
        // background.
        mTvContent.measure(0, 0);
        return mTvContent.getMeasuredWidth();
    }

    public void init() {
        mTvContent = new TextView(getContext());
        mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTvContent, params);


        //图标
        mIvIcon = new ImageView(getContext());
        // The icon is added after the text, so the layout draws it on top of the text.
        mIvIcon.setImageResource(R.drawable.cashier_icon_selected_triangle);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(mIvIcon, params);

        //设置默认属性
        ColorStateList textColors = getResources().getColorStateList(R.color.cashier_tag_text_color);
        mTvContent.setTextColor(textColors);
        // The plain float overload of setTextSize uses sp units, so this is 13sp.
        mTvContent.setTextSize(13);
        // RES_ID is static and shared, so assigning it changes the background of every TagView
        // created afterwards.
        setBackgroundResource(RES_ID);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android does not run click listeners on a disabled view, so a disabled tag never
                // toggles.
                setSelected(!isSelected());
                bindIcon();
                //deal with data
                if (mTagVO != null) {
                    // This writes into the same object that TagsLayout keeps in mTagVOS, so that
                    // list always reflects the current selection.
                    mTagVO.isCheck = isSelected();
                }

                if (mOnTagClickLisener != null) {
                    // The listener gets mTagVO as it is, which is null if no object was bound.
                    mOnTagClickLisener.onTagClick(mTagVO);
                }
            }
        });
    }

    public static int RES_ID = R.drawable.cashier_tag_bg;

    public void setOnTagClickLisener(TagsLayout.OnTagClickLisener onTagClickLisener) {
        this.mOnTagClickLisener = onTagClickLisener;
    }

    public void setText(String text) {
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }


}
