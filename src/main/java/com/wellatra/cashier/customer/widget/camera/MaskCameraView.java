/*
 * Draws a dimmed overlay over a camera preview, with a clear window and a frame bitmap marking an
 * ID-card capture area. The constructor loads the mask colour and bitmap and builds two rectangles
 * 335dp wide and 225dp tall, placed 120dp from the top. The first onDraw centres them horizontally
 * in the parent and shrinks the inner one. Each draw fills the parent's measured area with the
 * mask colour, clears the inner rectangle, then draws the bitmap over the outer rectangle. The
 * view assumes its parent is a ViewGroup.
 */
package com.wellatra.cashier.customer.widget.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;

/**
 * 云收银摄像画幅
 * 身份证识别
 */

public class MaskCameraView extends View {
    public Rect finderOuterFrame;//画幅邉界
    public Rect finderInnerFrame;//定义中写矩形区域
    public Paint paint;//定义画笔
    public int maskColor;//矩形颜色
    public Bitmap finderBitmap;//定义图片
    /**
     * Alpha 255, set before the bitmap is drawn so the bitmap is not faded by any alpha carried in
     * the mask colour.
     */
    public static final int CURRENT_POINT_OPACITY = 0xFF;//最大不透明度

    public MaskCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);//设置画幅颜色
        finderBitmap = BitmapFactory.decodeResource(resources, R.drawable.cashier_ic_idcard_capture_area);//设置画幅图片
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int centerHeight = DisplayUtils.dp2px(getContext(), 225);
        int centerWidth = DisplayUtils.dp2px(getContext(), 335);
        int tabHeight = DisplayUtils.dp2px(getContext(), 120);//标签高度
        finderOuterFrame = new Rect(0, tabHeight, centerWidth, tabHeight + centerHeight);//画幅外矩形空间
        // Both rectangles start identical; onDraw turns them into the outer frame and an inset
        // inner frame.
        finderInnerFrame = new Rect(0, tabHeight, centerWidth, tabHeight + centerHeight);//画幅内矩形空间
    }


    /**
     * Paints four bands above, left of, right of and below the outer frame; the +1 makes the side
     * bands end, and the bottom band begin, one pixel below the frame's bottom edge.
     */
    private void drawDarkenArea(Canvas canvas) {
        paint.setColor(maskColor);
        int measuredWidth = ((ViewGroup) getParent()).getMeasuredWidth();
        int measuredHeight = ((ViewGroup) getParent()).getMeasuredHeight();
        canvas.drawRect(0, 0, measuredWidth, finderOuterFrame.top, paint);
        canvas.drawRect(0, finderOuterFrame.top, finderOuterFrame.left, finderOuterFrame.bottom + 1, paint);
        canvas.drawRect(finderOuterFrame.right, finderOuterFrame.top,
                measuredWidth, finderOuterFrame.bottom + 1, paint);
        canvas.drawRect(0, finderOuterFrame.bottom + 1, measuredWidth, measuredHeight, paint);
    }

    private void drawMaskArea(Canvas canvas) {
        canvas.drawRect(0, 0,
                ((ViewGroup) getParent()).getMeasuredWidth(), ((ViewGroup) getParent()).getMeasuredHeight(), paint);//遮罩层
        // Drawing the inner rectangle in CLEAR mode removes the mask there, leaving a window; the
        // xfermode is reset afterwards so later drawing with this shared paint is normal.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//绘制图形位置
        canvas.drawRect(finderInnerFrame, paint);//清除画布内部区域
        paint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // left is 0 only before centring, so this normally runs once. Example: parent 1080px wide,
        // frame 1005px (335dp at density 3) gives left 37 and right 1042, and an inner frame from
        // 46 to 1032.
        if (finderOuterFrame.left == 0) {//视图为0  控件居中
            finderOuterFrame.left = (((ViewGroup) getParent()).getMeasuredWidth() - finderOuterFrame.right) / 2;
            finderOuterFrame.right = finderOuterFrame.right + finderOuterFrame.left;
            // Insets of 9, 11, 10 and 10 are raw pixels, not dp.
            finderInnerFrame.left = finderOuterFrame.left + 9;
            finderInnerFrame.top = finderOuterFrame.top + 11;
            finderInnerFrame.right = finderOuterFrame.right - 10;
            finderInnerFrame.bottom = finderOuterFrame.bottom - 10;
        }
        paint.setColor(maskColor);//设置颜色
        drawMaskArea(canvas);
        paint.setAlpha(CURRENT_POINT_OPACITY);//图片不透明度
        canvas.drawBitmap(finderBitmap, null, finderOuterFrame, paint);//绘制内容
    }
}
