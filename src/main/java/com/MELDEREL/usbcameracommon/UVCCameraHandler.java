/*
 * Handler whose static factories start a CameraThread for the given size, frame-rate range and
 * bandwidth factor, then return the handler that thread produces. The instance methods forward
 * preview control, face detection state and the preview object to the base class.
 */
package com.MELDEREL.usbcameracommon;

import android.content.Context;
import android.util.Log;

public class UVCCameraHandler extends AbstractUVCCameraHandler {

	/**
	 * Static, so one flag controls logging for every handler; it is false unless set.
	 */
	public static boolean XM_DEBUG;

	public static final UVCCameraHandler createHandler(
			final Context context,
			final Object obj,
			final int width, final int height,
			final int minFps, final int maxFps) {
		// Uses a bandwidth factor of 1.0 when none is given.
		return createHandler(context,obj, width, height, minFps, maxFps, 1.0f);
	}

	public static final UVCCameraHandler createHandler(
			final Context context,
			final Object obj,
			final int width, final int height,
			final int minFps, final int maxFps,
			final float bandwidthFactor) {
		final CameraThread thread = new CameraThread(UVCCameraHandler.class,context,obj, width, height, minFps, maxFps, bandwidthFactor);
		// The thread is started before its handler is requested from it.
		thread.start();
		return (UVCCameraHandler)thread.getHandler();
	}

	public UVCCameraHandler(final CameraThread thread) {
		super(thread);
	}
	@Override
	public int startPreview() {
		return super.startPreview();
	}
	public void faceDetect(int state) {
		super.faceDetact(state);
	}
	@Override
	public int startPreview(Object obj) {
		return super.startPreview(obj);
	}
	@Override
	public void stopPreview() {
		super.stopPreview();
	}
	@Override
	public void setObj(Object obj) {
		boolean isnull = obj == null;
		// Logs only whether the object is null, not the object itself.
		if(XM_DEBUG) Log.d("UVCCameraHandler", "SDK SET OBJ " + isnull);
		super.setObj(obj);
	}
}
