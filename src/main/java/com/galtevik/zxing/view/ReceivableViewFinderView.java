/*
 * Replaces the viewfinder's text with a payment layout: a title and the amount due above the scan
 * frame, two square icons side by side below it, and the operation text under the icons. All parts
 * draw with the one inherited paint, so the call order in onDrawText matters.
 */
package com.galtevik.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;

import java.math.BigDecimal;

public class ReceivableViewFinderView extends ViewfinderView {
    private String mTitle = "应收金额";
    private String mMoney;
    private int mDp10;
    private int mDp15;
    private int mDp19;
    private int mDp59;

    private int mImgWidth;

    public ReceivableViewFinderView(Context context, BigDecimal receivable) {
        super(context, null);
        // The BigDecimal's string form follows the currency sign, so 12.50 shows as ¥12.50.
        this.mMoney = "¥" + receivable;
        mDp10 = DisplayUtils.dp2px(getContext(), 10);
        mDp19 = DisplayUtils.dp2px(getContext(), 19);
        mDp59 = DisplayUtils.dp2px(getContext(), 59);
        mDp15 = DisplayUtils.dp2px(getContext(), 15);

        mImgWidth = DisplayUtils.dp2px(getContext(), 35);

    }

    @Override
    void onDrawText(Canvas canvas, Rect frame) {
        // drawTip runs first because it is where the paint colour becomes white, and the title and
        // amount drawn next keep that colour.
        drawTip(canvas, frame);
        drawMoney(canvas, frame);
        drawAliPic(canvas, frame);
        drawWechatPic(canvas, frame);
    }

    /**
     * 绘制金额
     */
    private void drawMoney(Canvas canvas, Rect frame) {
        paint.setTextSize(DisplayUtils.dp2px(getContext(), 16));
        Rect rect = new Rect();
        paint.getTextBounds(mTitle, 0, mTitle.length(), rect);
        // Title and amount are centred on the screen width rather than on the frame, with
        // baselines mDp59 and mDp15 above the frame top.
        int x = (getResources().getDisplayMetrics().widthPixels - rect.width()) / 2;
        canvas.drawText(mTitle, x, frame.top - mDp59, paint);

        paint.setTextSize(DisplayUtils.dp2px(getContext(), 30));
        Rect moneyRect = new Rect();
        paint.getTextBounds(mMoney, 0, mMoney.length(), moneyRect);
        int moneyX = (getResources().getDisplayMetrics().widthPixels - moneyRect.width()) / 2;
        canvas.drawText(mMoney, moneyX, frame.top - mDp15, paint);
    }

    private void drawTip(Canvas canvas, Rect frame) {
        paint.setTextSize(DisplayUtils.dp2px(getContext(), 14));
        Rect rect = new Rect();
        paint.getTextBounds(mOperationContent, 0, mOperationContent.length(), rect);
        int x = (getResources().getDisplayMetrics().widthPixels - rect.width()) / 2;
        paint.setColor(Color.WHITE);
        // The baseline sits four mDp10 plus one icon width below the frame, two mDp10 under the
        // icons, which span frame.bottom plus two mDp10 to that plus mImgWidth.
        canvas.drawText(mOperationContent, x, frame.bottom + mDp10 * 4 + mImgWidth, paint);
    }

    /**
     * 绘制图片
     */
    private void drawWechatPic(Canvas canvas, Rect frame) {
        Resources r = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.re_wechat);
        //原来的区域
        Rect src = new Rect(0, 0, mImgWidth, mImgWidth);
        // The icon pair and the mDp19 gap are centred in the frame; for a frame 250 wide, icons of
        // 35 and a gap of 19, the first icon starts (250 - 70 - 19) / 2 = 80 in.
        int left = frame.left + ((frame.width() - mImgWidth * 2 - mDp19) / 2);
        int top = frame.bottom + mDp10 * 2;
        // Only the top-left mImgWidth square of the decoded bitmap, measured in its own pixels, is
        // drawn and scaled into dst.
        Rect dst = new Rect(left, top, left + mImgWidth, top + mImgWidth);
        canvas.drawBitmap(bitmap, src, dst, paint);

    }

    private void drawAliPic(Canvas canvas, Rect frame) {
        Resources r = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.re_ali);
        //原来的区域
        Rect src = new Rect(0, 0, mImgWidth, mImgWidth);

        // Shifting by one icon width plus the gap puts this icon immediately right of the other
        // one.
        int left = frame.left + ((frame.width() - mImgWidth * 2 - mDp19) / 2) + mImgWidth + mDp19;
        int top = frame.bottom + mDp10 * 2;
        Rect dst = new Rect(left, top, left + mImgWidth, top + mImgWidth);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
