/*
 * Draws a bitmap scaled to fit the view with its aspect ratio kept, anchored at the top-left
 * corner, and outlines each detected face with a green stroked box in the same scaled coordinates.
 * setContent stores the bitmap and face list and requests a redraw, and onDraw draws only once
 * both are set, passing the scale returned by drawBitmap on to drawFaceBox so the boxes line up
 * with the image. reset recycles the bitmap.
 */
package com.MELDEREL.usbcameracommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.MELDEREL.FaceResult;

import java.util.ArrayList;

public class FaceView extends View {

	public Bitmap mBitmap;
	public ArrayList<FaceResult> mFaces;
	public static final float ID_TEXT_SIZE = 60f;

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private double drawBitmap(Canvas canvas) {
		double viewWidth = canvas.getWidth();
		double viewHeight = canvas.getHeight();
		double imageWidth = mBitmap.getWidth();
		double imageHeight = mBitmap.getHeight();
		// The smaller ratio makes the whole image fit; e.g. a 1080x1920 view and 640x480 image
		// give min(1.6875, 4.0) = 1.6875, so the image is drawn at 1080x810.
		double scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		Rect destBounds = new Rect(0, 0, (int) (imageWidth * scale), (int) (imageHeight * scale));
		canvas.drawBitmap(mBitmap, null, destBounds, null);
		return scale;
	}

	private void drawFaceBox(Canvas canvas, double scale) {
		// init paint
		final int PEN_WIDTH = 2;
		Paint paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PEN_WIDTH,
				getResources().getDisplayMetrics()));

		Paint idPaint = new Paint();
		idPaint.setColor(Color.GREEN);
		// set text size
		float Id_text_size = (float) (ID_TEXT_SIZE * scale);
		// Caps the text size at 50; e.g. scale 1.6875 gives 60 * 1.6875 = 101.25, which becomes
		// 50.
		if (Id_text_size > 50) {
			Id_text_size = 50;
		}
		idPaint.setTextSize(Id_text_size);

		for (int i = 0; i < mFaces.size(); i++) {
			FaceResult face = mFaces.get(i);

			PointF centerPoint = new PointF();
			face.getMidPoint(centerPoint);
			RectF rectF = new RectF();

			// Faces whose midpoint has a zero x or y are skipped and get no box.
			if (centerPoint.x == 0 || centerPoint.y == 0)
				continue;

			float faceWidth = face.eyesDistance();
			float x = centerPoint.x;
			float y = centerPoint.y;
			float halfWidthRatio = 1.2f;
			float upRatio = 0.55f;
			float downRatio = 1.85f;
			float floatScale = (float) scale;
			// The box extends 1.2 eye-distances to each side, 0.55 above and 1.85 below the
			// midpoint, in image pixels, then is multiplied by the scale; e.g. midpoint (100,100)
			// and eye distance 40 give (52,78)-(148,174) before scaling.
			rectF.set(new RectF((x - halfWidthRatio * faceWidth) * floatScale,
					(y - upRatio * faceWidth) * floatScale, (x + halfWidthRatio * faceWidth) * floatScale,
					(y + faceWidth * downRatio) * floatScale));
			canvas.drawRect(rectF, paint);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both must be set, since drawBitmap reads mBitmap and drawFaceBox iterates mFaces.
		if (mBitmap != null && mFaces != null) {
			double scale = drawBitmap(canvas);
			drawFaceBox(canvas, scale);
		}
	}

	public void reset() {
		// Recycles the bitmap and clears mBitmap so onDraw skips it until setContent.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public void setContent(Bitmap bitmap, ArrayList<FaceResult> faces) {
		mBitmap = bitmap;
		mFaces = faces;
		invalidate();
	}
}
