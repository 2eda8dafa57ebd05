/*
 * Exercises the two-pane layout of CashierBaseActivity through PanesActivity, with bare fragments
 * on the left and right. Each fragment class gets its own subclass because the panes tag fragments
 * by class name, and the checks look fragments up by that tag. idle() must run after each pane
 * call, so that posted work and committed transactions have taken effect before the asserts read
 * the fragment manager or the views.
 */
package com.wellatra.cashier.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatra.cashier.R;
import com.wellatra.cashier.utils.MaskViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the two panes of CashierBaseActivity, hosted by a small test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierBaseActivityTest {

    /**
     * The screen has no views of its own beyond the base layout, and needPresentation returns
     * false.
     */
    public static class PanesActivity extends CashierBaseActivity {
        @Override
        public void initViews() {
        }

        @Override
        public boolean needPresentation() {
            return false;
        }
    }

    /**
     * Each pane's content is an empty FrameLayout made on the host activity, so only the pane
     * bookkeeping is under test.
     */
    public static class PaneFragment extends CashierBaseFragment {
        @Override
        public View getLayoutResIdView() {
            return new FrameLayout(activity);
        }

        @Override
        public void initViews() {
        }

        @Override
        public boolean shouldShowNaviBar() {
            return true;
        }
    }

    /**
     * Left, A and B differ only in class, which gives each one its own class-name tag.
     */
    public static class LeftFragment extends PaneFragment {
    }

    public static class RightAFragment extends PaneFragment {
    }

    public static class RightBFragment extends PaneFragment {
    }

    PanesActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PanesActivity.class).setup().get();
    }

    /**
     * The looper runs first, so that posted commits are queued, and then pending transactions are
     * executed.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    View leftMask() {
        // The mask is found by MASK_TAG inside the left pane and is null when no mask is there.
        return ((ViewGroup) activity.findViewById(R.id.flLeftContent)).findViewWithTag(MaskViewUtil.MASK_TAG);
    }

    @Test
    public void panesOpenMaskAndBackPopsTheRightPane() {
        activity.showLeftFragment(LeftFragment.class.getName(), null);
        activity.loadRightFragment(RightAFragment.class.getName(), null);
        idle();
        assertTrue(activity.getLeftFragment() instanceof LeftFragment);
        // The right fragment's view is hosted in flRightContent.
        assertSame(activity.findViewById(R.id.flRightContent), activity.getRightFragment().getView().getParent());

        Bundle args = new Bundle();
        args.putString("k", "v");
        // After this call, B is on the right with its arguments, A is hidden beneath it, and the
        // left pane carries the mask.
        activity.openRightFragmentAndHideMask(RightBFragment.class.getName(), args, true);
        idle();
        assertTrue(activity.getRightFragment() instanceof RightBFragment);
        assertEquals("v", activity.getRightFragment().getArguments().getString("k"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(RightAFragment.class.getName()).isHidden());
        assertNotNull(leftMask());

        // back pops the top right fragment and takes the mask off the left pane
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RightBFragment.class.getName()));
        assertNull(leftMask());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(RightAFragment.class.getName()).isVisible());
    }

    @Test
    public void showRightAfterBackKeepsTheOtherPanes() {
        activity.showLeftFragment(LeftFragment.class.getName(), null);
        activity.loadRightFragment(RightAFragment.class.getName(), null);
        idle();
        activity.openRightFragmentAndHideMask(RightBFragment.class.getName(), null, true);
        idle();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();

        // opening B again after back pops nothing else and shows B on the right
        activity.showRightFragment(RightBFragment.class.getName(), false);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LeftFragment.class.getName()));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RightAFragment.class.getName()));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(RightBFragment.class.getName()).isVisible());
    }
}
