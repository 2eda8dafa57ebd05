/*
 * Bridges ZXing's result-point callback to ViewfinderView by handing each point found during
 * decoding to the view passed to the constructor.
 */
package com.galtevik.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 自定义显示结果的目标点
 * 
 */
public class ViewfinderResultPointCallback implements ResultPointCallback{

	public final ViewfinderView view;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.view = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		view.addPossibleResultPoint(point);
	}
}
