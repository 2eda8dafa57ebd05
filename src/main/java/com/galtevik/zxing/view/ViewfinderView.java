/*
 * Draws the scanner overlay on top of the camera preview: a darkened area outside the framing
 * rectangle, then either a semi-transparent result bitmap filling the frame or four corner
 * brackets plus a curved white line moving down the frame. onDraw reads both framing rectangles
 * from the CameraManager on every draw, so nothing beyond the base fill appears until
 * setCameraManager has been called and both rectangles are non-null. While no result bitmap is
 * set, each draw advances the line and schedules another redraw of the frame area, which keeps the
 * animation running. drawResultBitmap stops that loop and drawViewfinder restarts it. Possible
 * result points are kept in a bounded list under its own lock.
 */
package com.galtevik.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.galtevik.zxing.camera.CameraManager;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.qrcodezxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框
 */
public class ViewfinderView extends View {

	public static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	/**
	 * Cap on stored possible points; exceeding it trims the list as done in
	 * addPossibleResultPoint.
	 */
	public static final int MAX_RESULT_POINTS = 20;
	public static final int CURRENT_POINT_OPACITY = 0xA0;

	public CameraManager cameraManager;
	public final Paint paint;
	public final int maskColor;
	public final int resultColor;
	public int scannerAlpha;
	public List<ResultPoint> possibleResultPoints;
	public Bitmap resultBitmap;
	/**
	 * Pixel distance of the scan line below frame.top; grows by 6 per draw and resets once it
	 * reaches the frame bottom.
	 */
	public int lineOffset;

	// Corner
	public int cornerWidth;
	public int cornerHeight;
	public final int cornerColor;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		scannerAlpha = 0;
		possibleResultPoints = new ArrayList<ResultPoint>(5);

		// Corner
		cornerColor = resources.getColor(R.color.color_blue);
		// Corner bars are 2dp thick and 12dp long, converted to pixels for this display.
		cornerHeight = DisplayUtils.dp2px(getContext(), 2);
		cornerWidth = DisplayUtils.dp2px(getContext(), 12);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// The whole canvas gets a translucent black fill first, so the view stays dimmed even when
		// it returns early below.
		canvas.drawColor(Color.parseColor("#59000000"));
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		Rect previewFrame = cameraManager.getFramingRectInPreview();
		// Either framing rectangle can be null before the camera is ready, and drawing then stops
		// after the base fill.
		if (frame == null || previewFrame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// The four mask rectangles cover the areas above, left of, right of and below the frame;
		// the +1 on right and bottom leaves frame.right and frame.bottom inside the clear area.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {// If we have a
									// lastResultBitmap,
									// just
			// draw it
			paint.setAlpha(CURRENT_POINT_OPACITY);
			// Scaled into the frame rectangle at alpha 0xA0 (160 of 255), so the preview still
			// shows through.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// Draw corner
			paint.setColor(cornerColor);
			// top-left
			canvas.drawRect(frame.left, frame.top - cornerHeight, frame.left + cornerWidth, frame.top + 2, paint);
			// Each corner is two bars, one cornerWidth long along each edge, reaching cornerHeight
			// outside the frame so the bracket sits just around the clear area.
			canvas.drawRect(frame.left - cornerHeight, frame.top - cornerHeight, frame.left + 2, frame.top + cornerWidth, paint);

			// bottom-left
			canvas.drawRect(frame.left - cornerHeight, frame.bottom - cornerWidth, frame.left + 2, frame.bottom, paint);
			canvas.drawRect(frame.left - cornerHeight, frame.bottom - 1, frame.left + cornerWidth, frame.bottom + cornerHeight + 1, paint);

			// top-right
			canvas.drawRect(frame.right - cornerWidth, frame.top - cornerHeight, frame.right, frame.top + 2, paint);
			canvas.drawRect(frame.right - 1, frame.top - cornerHeight, frame.right + cornerHeight + 1, frame.top + cornerWidth, paint);

			// bottom-right
			canvas.drawRect(frame.right - cornerWidth, frame.bottom - 1, frame.right, frame.bottom + cornerHeight + 2, paint);
			canvas.drawRect(frame.right - 2, frame.bottom - 2 - cornerWidth, frame.right + cornerHeight, frame.bottom + cornerHeight + 2, paint);

			// Draw "scanning line".
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			// After the line is drawn, the delayed invalidate asks for a redraw of only the frame
			// area after 1 ms, so this branch repeats for as long as no result bitmap is set.
			drawMoveLine(frame, canvas);

			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(1, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/*绘制逐帧下移的弧形扫描线*/
	public void drawMoveLine(Rect rect, Canvas canvas) {
		paint.setColor(Color.WHITE);
		lineOffset += 6;

		int dis = rect.top + lineOffset;

		// The reset happens after dis is computed, so the current frame still draws the line at or
		// past the bottom, and the next frame starts 6 px below frame.top.
		if (dis >= rect.bottom) {
            lineOffset = 0;
        }

        Path path = new Path();
        path.moveTo(rect.left, dis);

        float w = rect.right - rect.left;
        // The two quadratic curves run across the full width and back, with control points 5 px
        // above and then below, giving a thin lens shape; with w = 600 the first curve ends 600 px
        // right of rect.left at the same height.
        path.rQuadTo(w/2, -5,  w, 0);
        path.rQuadTo(-w/2, 5, -w, 0);

        canvas.drawPath(path, paint);
	}

	public void drawViewfinder() {
		Bitmap resultBitmap = this.resultBitmap;
		// The field is cleared before recycling so onDraw never reads a recycled bitmap, and the
		// invalidate brings back the corners and scan line.
		this.resultBitmap = null;
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		invalidate();
	}

	/**
	 * 画出新的结果Bitmap
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// A non-null bitmap switches onDraw to the result branch, which no longer schedules the
		// animation redraw.
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		// Additions lock the list object itself, not the view.
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// Above 20 entries the oldest are removed down to 10: with 21 items, size minus 10
			// gives 11 removed, leaving the newest 10.
			if (size > MAX_RESULT_POINTS) {
				// trim it
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}
}
