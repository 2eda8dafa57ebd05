/*
 * Every constructor leads to the three-argument one, which creates a PhotoViewAttacher. The
 * attacher then takes over the view's touch handling and its image matrix. Whenever the drawable
 * or the view's size changes, the attacher refits the picture to the view, which also drops any
 * zoom.
 */
package com.wellatra.base.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be zoomed and panned (see PhotoViewAttacher).
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        // Delegates with null attributes, so every constructor ends in the one that creates the
        // attacher.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call setImageDrawable for a src attribute before attacher is
        // assigned, so the null check is needed here.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes arrive only after construction, so attacher is always set here; refitting
        // recomputes the fit for the new size.
        attacher.update();
    }
}
