/*
 * Draws a camera-scan overlay. It dims everything outside the framing rectangle from
 * CameraManager, then either shows a captured result bitmap inside it or animates corner brackets,
 * two centred text lines below the frame and a moving curved scan line. onDrawText records a hit
 * box for the second line, and onTouchEvent uses that box to fire the input-click listener.
 * setContent has to run before the first animated draw, because both strings are measured without
 * a null check.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.galtevik.zxing.CaptureActivity;
import com.galtevik.zxing.camera.CameraManager;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.qrcodezxing.R;

public class ViewfinderViewNew extends View {

    /**
     * Alpha restored on the shared paint before the result bitmap is drawn, since the same paint
     * was last used for mask colours.
     */
    static final int OPAQUE = 0xFF;
    /**
     * These sizes are static, so each constructor overwrites them in pixels (12dp and 2dp) for
     * every instance.
     */
    static int cornerWidth = 50;
    static int cornerHeight = 2;
    final Paint paint;
    final int maskColor;
    final int resultColor;
    final int cornerColor;
    /**
     * scannerAlpha is an index into this table, not an alpha value.
     */
    static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    int scannerAlpha;
    /**
     * Gap in pixels between the frame bottom and the first text line, converted from 30dp in the
     * constructor.
     */
    int mTextTopScan = 30;
    String mTipContent, mOperationContent;
    private Context context;
    Bitmap resultBitmap;
    /**
     * Baseline of the second text line, recomputed on each animated draw.
     */
    protected int mSecondLineTextMarginTop;
    int secondLineTextTop = 0;
    /**
     * Hit box around the second text line, written by onDrawText and read by onTouchEvent.
     */
    int mTextLeft, mTextRight, mTextTop, mTextBottom;
    Rect mTipRect = new Rect(), mOperationRect = new Rect();

    public ViewfinderViewNew(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        cornerColor = resources.getColor(R.color.color_blue);
        scannerAlpha = 0;
        paint.setTextSize(DisplayUtils.sp2px(getContext(), 14));
        paint.setAntiAlias(true);
        cornerHeight = DisplayUtils.dp2px(getContext(), 2);
        cornerWidth = DisplayUtils.dp2px(getContext(), 12);
        mTextTopScan = DisplayUtils.dp2px(getContext(), 30);
        secondLineTextTop = DisplayUtils.dp2px(getContext(), 20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fills the whole canvas before the frame check, so the view is tinted even when no
        // framing rectangle exists yet.
        canvas.drawColor(Color.parseColor("#59000000"));
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The four rectangles below (top band, left strip, right strip, bottom band) leave the
        // frame uncovered; the +1 offsets keep the frame's bottom row and right column clear.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(cornerColor);
            // Each corner is two bars, each cornerWidth long and cornerHeight thick, that sit
            // outside the frame edge and overlap it by a pixel or two.
            canvas.drawRect(frame.left, frame.top - cornerHeight, frame.left + cornerWidth,
                    frame.top + 2, paint);// 左上外，横
            canvas.drawRect(frame.left - cornerHeight, frame.top - cornerHeight,
                    frame.left + 2, frame.top + cornerWidth, paint);// 左上外，竖
            // 左下
            canvas.drawRect(frame.left - cornerHeight, frame.bottom - cornerWidth,
                    frame.left + 2, frame.bottom, paint);
            canvas.drawRect(frame.left - cornerHeight, frame.bottom - 1, frame.left
                    + cornerWidth, frame.bottom + cornerHeight + 1, paint);
            // 右上顶边
            canvas.drawRect(frame.right - cornerWidth, frame.top - cornerHeight,
                    frame.right, frame.top + 2, paint);
            // 右上边
            canvas.drawRect(frame.right - 1, frame.top - cornerHeight, frame.right
                    + cornerHeight + 1, frame.top + cornerWidth, paint);
            // 右下
            canvas.drawRect(frame.right - cornerWidth, frame.bottom - 1,
                    frame.right, frame.bottom + cornerHeight + 2, paint);
            canvas.drawRect(frame.right - 2, frame.bottom - 2 - cornerWidth,
                    frame.right + cornerHeight, frame.bottom + cornerHeight + 2, paint);

            // The index wraps after 8 draws: from 7, (7 + 1) % 8 gives 0.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            onDrawText(canvas, frame);

            drawMoveLine(frame, canvas);
            // Redraws only the frame area after 1 ms, so the animation keeps running until a
            // result bitmap is set.
            postInvalidateDelayed(1, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    void onDrawText(Canvas canvas, Rect frame) {
        String text = mTipContent;
        paint.getTextBounds(text, 0, text.length(), mTipRect);
        paint.getTextBounds(mOperationContent, 0, mOperationContent.length(), mOperationRect);
        paint.setColor(Color.WHITE);
        // Baseline of the tip line; e.g. frame.bottom 800, tip height 40 and gap 90 (30dp at 3x
        // density) give 930.
        int textMarginTop = frame.bottom + mTipRect.height() + mTextTopScan;
        // Centred on the screen width rather than the view width, so it lines up only when the
        // view spans the screen.
        int textX = (getScreenWidth() - mTipRect.width()) / 2;
        canvas.drawText(text, textX, textMarginTop, paint);

        int opTextX = (getScreenWidth() - mOperationRect.width()) / 2;
        mSecondLineTextMarginTop = textMarginTop + mTipRect.height() + secondLineTextTop;
        paint.setColor(Color.WHITE);
        canvas.drawText(mOperationContent, opTextX, mSecondLineTextMarginTop, paint);
        mTextLeft = opTextX;
        // The hit box starts halfway between the first baseline and the gap's end, spans the
        // operation text's width, and reaches 70 px past its height so it is easy to tap.
        mTextTop = textMarginTop + mTextTopScan / 2;
        mTextRight = mTextLeft + mOperationRect.width();
        mTextBottom = mTextTop + mOperationRect.height() + 70;
    }

    private int mOffset;

    void drawMoveLine(Rect frame, Canvas canvas) {
        // The line moves 6 px per draw; y is taken before the reset, so a line at or past
        // frame.bottom is drawn once and the next draw starts at frame.top + 6.
        mOffset += 6;
        int y = frame.top + mOffset;
        if (y >= frame.bottom) mOffset = 0;
        Path path = new Path();
        path.moveTo(frame.left, y);
        int w = frame.right - frame.left;
        // Two relative quadratic curves go out to the right edge with a control point 5 px above,
        // then back with one 5 px below, giving a thin lens shape. It is drawn in white because
        // onDrawText set that colour last.
        path.rQuadTo(w / 2f, -5f, w, 0);
        path.rQuadTo(-w / 2f, 5f, -w, 0);
        canvas.drawPath(path, paint);
    }

    public void setContent(String tip, String operation) {
        mTipContent = tip;
        mOperationContent = operation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release strictly inside the hit box fires the listener; returning true makes the
        // view consume every touch sequence.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ev.getX() > mTextLeft && ev.getX() < mTextRight && ev.getY() > mTextTop && ev.getY() < mTextBottom) {
                if (null != onInputClickListener) {
                    onInputClickListener.onInputClick(this);
                }
            }
        }
        return true;
    }

    /**
     * Clearing the bitmap brings back the animated branch of onDraw, which restarts the
     * invalidation loop.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * With a bitmap set, onDraw no longer posts delayed invalidations, so the scan animation
     * stops.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    private CaptureActivity.OnInputClickListener onInputClickListener;

    public void setOnInputClickListener(CaptureActivity.OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }
}
