/*
 * Robolectric tests that drive the address picker dialog against a Backend started for each test.
 * setUp points apiBaseUrl at it and shows the dialog over a bare BaseActivity; the dialog's
 * callback stores the returned bundle. pick waits for a named row at one tab level and taps it,
 * and tearDown stops the Backend.
 */
package com.wellatra.base.common.addressmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.Constant;
import com.wellatra.stubs.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The member form's address picker (style 2): each pick loads the next level from the server,
 * confirm hands the four levels back; without a city it does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChooseAddressDialogTest {

    Backend backend;
    ChooseAddressDialogFragment dialog;
    Bundle chosen;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        // The dialog's address requests use this base url, so they reach the Backend started
        // above.
        Constant.ApiConst.apiBaseUrl = backend.url();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        dialog = ChooseAddressDialogFragment.showChooseAddress(activity, 2, bundle -> chosen = bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the row named name at tab level, then taps it. */
    void pick(int level, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            AddressListFragment f = (AddressListFragment) dialog.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":" + level);
            // Rows are null until the level's fragment and adapter exist. A row is clickable only
            // once its view holder is laid out, so both are retried.
            List<AddressVO> rows = f == null || f.adapter == null ? null : f.adapter.getData();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                RecyclerView.ViewHolder h = f.recyclerView.findViewHolderForAdapterPosition(i);
                if (name.equals(rows.get(i).getAreaName()) && h != null) {
                    h.itemView.performClick();
                    return;
                }
            }
            // Retries every 20 ms for up to 10 seconds, then fails the test.
            Thread.sleep(20);
        }
        fail("no row " + name + " at level " + level);
    }

    @Test
    public void picksFourLevelsAndHandsThemBack() throws Exception {
        // Each pick loads the next level, so the four picks must go in this order.
        pick(0, "广东省");
        pick(1, "深圳市");
        pick(2, "南山区");
        pick(3, "南头街道");
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("广东省", ((AddressVO) chosen.getSerializable("province")).getAreaName());
        assertEquals("深圳市", ((AddressVO) chosen.getSerializable("city")).getAreaName());
        assertEquals("南山区", ((AddressVO) chosen.getSerializable("area")).getAreaName());
        assertEquals("南头街道", ((AddressVO) chosen.getSerializable("street")).getAreaName());
        // After confirming, the dialog is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void confirmWithoutCityDoesNotCallBack() throws Exception {
        // Only the first level is picked, so no city is set when confirming.
        pick(0, "北京市");
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(chosen);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refused confirm.
        assertTrue(dialog.getDialog().isShowing());
    }
}
