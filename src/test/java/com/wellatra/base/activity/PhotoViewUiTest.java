/*
 * Robolectric test that opens the photo viewer twice: once with a single path extra, and once with
 * a path list and a start position. Only the views, the kept path and the pager state are checked.
 */
package com.wellatra.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo viewer shows one image, or a list in a pager from the given position; a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoViewUiTest {

    @Test
    public void showsOneImageOrAList() {
        BaseApplication app = BaseApplication.getInstance();
        // A single path goes in the intent_path extra and is kept as given.
        PhotoViewActivity single = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(app, PhotoViewActivity.class).putExtra("intent_path", "file:///none.png")).setup().get();
        assertEquals(View.VISIBLE, single.photoView.getVisibility());
        assertEquals("file:///none.png", single.path);
        single.mFlContent.performClick();
        assertTrue(single.isFinishing());

        // Three paths with default_position 2 should open on the third page, c.png.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"));
        PhotoViewActivity list = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(app, PhotoViewActivity.class).putStringArrayListExtra("intent_paths", paths)
                        .putExtra("default_position", 2)).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // One page per path.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
