/*
 * Adds a third, styled line of white anti-aliased text below the inherited text, drawn as a
 * StaticLayout. setContent must supply all three lines before the first draw, since onDrawText
 * reads the third line's text on every draw.
 */
package com.galtevik.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.wellatra.common.utils.DisplayUtils;

/**
 * 该ViewFinder主要用于带有说明文字的条形码/二位扫描。
 *
 */
public final class PayViewfinderView extends ViewfinderView {

    SpannableString mThirdLineContent;

    private int mTopOffset = 0;
    private int mLeftOffset;
    private StaticLayout mStaticLayout;
    private TextPaint mTextPait;

    public PayViewfinderView(Context context) {
        super(context, null);

        mTopOffset = DisplayUtils.dp2px(getContext(), 5);
        mLeftOffset = DisplayUtils.dp2px(getContext(), 6);
    }

    /**
     * 绘制文本
     */
    @Override
    void onDrawText(Canvas canvas, Rect frame) {
        super.onDrawText(canvas, frame);

        canvas.save();
        // The layout is built on the first draw, sized to that canvas's width, and reused on later
        // draws.
        if (mStaticLayout == null) {
            mStaticLayout = getStaticLayout(canvas);
        }

        int textLen = (int) getTextWidth(getContext(), mThirdLineContent.toString(), 30);
        // The block is centred on the screen width using the text measured at 30 sp, then nudged
        // right by mLeftOffset; on a 1080-pixel screen with a 400-pixel text the x is 340 plus
        // that offset, and y is mTopOffset below the second line's margin.
        canvas.translate((getResources().getDisplayMetrics().widthPixels - textLen) / 2 + mLeftOffset, mSecondLineTextMarginTop + mTopOffset);
        mStaticLayout.draw(canvas);
        canvas.restore();
    }

    private StaticLayout getStaticLayout(Canvas canvas) {
        StaticLayout staticLayout = new StaticLayout(
                mThirdLineContent, getTextPaint(),
                canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return staticLayout;
    }

    public TextPaint getTextPaint() {
        if (mTextPait == null) {
            mTextPait = new TextPaint();
            mTextPait.setColor(Color.WHITE);
            mTextPait.setAntiAlias(true);
        }
        return mTextPait;
    }

    public void setContent(String tipContent, String operationContent, SpannableString thirdLineContent) {
        mTipContent = tipContent;
        mOperationContent = operationContent;
        mThirdLineContent = thirdLineContent;
    }

    public float getTextWidth(Context context, String text, int textSize) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // With a scaledDensity of 3, a size of 30 becomes 90 pixels, which is set on the shared
        // paint before measuring.
        float sp = scaledDensity * textSize;
        getTextPaint().setTextSize(sp);
        return getTextPaint().measureText(text);
    }

}
