package com.wellatra.base.widget.photoview;

import android.view.View;

/**
 * Listener types of {@link PhotoView}.
 */
public class PhotoViewAttacher {

    /**
     * Told of a single tap on the photo view, at view coordinates x, y.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
