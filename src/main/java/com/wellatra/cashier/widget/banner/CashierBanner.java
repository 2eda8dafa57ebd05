/*
 * Picture carousel built on an inner ViewPager that fills the frame. Callers chain setImages,
 * setImageLoader and optionally setViewPagerIsScroll, and then call start(). start() installs a
 * fresh adapter, whose pages are views created and filled by the loader, and schedules turnTask.
 * turnTask advances one page and reschedules itself on this view's message queue until the view is
 * detached or the list holds one image or fewer.
 */
package com.wellatra.cashier.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.cashier.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image, each made and filled by the image loader. start() shows
 * the first page and, with more than one image, turns to the next page every delayTime ms
 * (wrapping at the end). setViewPagerIsScroll(false) stops hand swiping.
 */
public class CashierBanner extends FrameLayout {

    /**
     * Delay in milliseconds, read on every scheduling, so a change applies from the next turn on.
     */
    public int delayTime = 3000;
    /**
     * Holds a copy of the caller's list; the adapter reads it live through getCount and
     * instantiateItem.
     */
    public final List<Object> imageUrls = new ArrayList<>();
    public ImageLoaderInterface imageLoader;
    /**
     * Read on each touch event by the inner pager, so it can be toggled while the carousel is
     * running.
     */
    public boolean scrollable = true;
    public final ViewPager viewPager;

    /**
     * With three images the page goes 0, 1, 2, 0; once the list has one image or fewer the task
     * stops rescheduling itself.
     */
    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, delayTime);
            }
        }
    };

    public CashierBanner(Context context) {
        this(context, null);
    }

    public CashierBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning false from both methods means the pager neither consumes nor intercepts
        // touches, so a swipe cannot move it; setCurrentItem from turnTask still turns pages.
        viewPager = new ViewPager(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollable && super.onTouchEvent(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollable && super.onInterceptTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list leaves the carousel empty; call start() afterwards so the pager gets an adapter
     * for the new list.
     */
    public CashierBanner setImages(List<?> images) {
        imageUrls.clear();
        if (images != null) {
            imageUrls.addAll(images);
        }
        return this;
    }

    public CashierBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CashierBanner setViewPagerIsScroll(boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public CashierBanner start() {
        // Clears any pending turn first, so calling start() twice does not run two timers at once.
        removeCallbacks(turnTask);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // imageLoader must be set before pages are created here, since it is called
                // without a null check.
                View imageView = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A single image never turns, so no timer is posted.
        if (imageUrls.size() > 1) {
            postDelayed(turnTask, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the task does not keep reposting after the view leaves the
        // window.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
