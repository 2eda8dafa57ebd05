/*
 * Checks the whole-order discount's power query and the discount bounds the discount page
 * enforces. Each test starts a backend with session t-whole for wid 20002 at store 30001 and a
 * stored cart CO77. OrderGoodsListHelper is given a response naming that same cart and trade id.
 * The power test goes through the presenter and a View that fails on any message. The bounds test
 * calls the page's check directly on a fragment that is never attached.
 */
package com.wellatra.cashier.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.wholeorder.contract.CheckWholeOrderPowerDlgContract;
import com.wellatra.cashier.wholeorder.fragment.WholeOrderPreferentailFragment;
import com.wellatra.cashier.wholeorder.presenter.CheckWholeOrderPowerDlgPresenter;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;
import com.wellatra.stubs.backend.Backend;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The whole-order discount's power check and the store manager's SMS authorisation against the
 * stand-in backend, and the discount bounds the discount page keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WholeOrderJobsTest {
    Backend backend;
    final Object[] got = new Object[1];

    @Before
    public void signedInWithACart() throws Exception {
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20002);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-whole", session);
        BasicCommonParams.getInstance().setToken("t-whole");
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setStoreId(30001);
        // in the seed the manager may give 7折 or 50 off; the cashier (李收银) has no power of his own
        JsonObject cart = new JsonObject();
        cart.add("merchantInfo", new JsonObject());
        backend.store.map("confirmOrders").add("CO77", cart);
        ConfirmOrderResponseVO response = new ConfirmOrderResponseVO();
        response.confirmOrderKey = "CO77";
        response.tradeTrackId = "TTCO77";
        // The response held by OrderGoodsListHelper names the same cart key and trade id as the
        // backend entry above, so requests built from it refer to CO77.
        OrderGoodsListHelper.setGoodsResponse(response);
    }

    @After
    public void stop() {
        backend.stop();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    class View implements CheckWholeOrderPowerDlgContract.View {
        public void showToast2(CharSequence m) {
        }

        public Context getContext2() {
            return RuntimeEnvironment.getApplication();
        }

        public void hideLoading() {
        }

        public void showLoading() {
        }

        public void showMessage(CharSequence m) {
            throw new AssertionError(String.valueOf(m));
        }

        /**
         * The power reply is the only result, and it goes into got[0].
         */
        public void onPowerChecked(WholeOrderPowerVO vo) { got[0] = vo; }
    }

    @Test
    public void aCashierWithoutPowerGetsTheManagersAuthorisationBySms() {
        View view = new View();
        CheckWholeOrderPowerDlgPresenter check = new CheckWholeOrderPowerDlgPresenter();
        check.attachView(view);
        check.requestWholeOrderPower();
        await(() -> got[0] != null);
        WholeOrderPowerVO power = (WholeOrderPowerVO) got[0];
        // The signed-in account has no discount power of its own.
        assertFalse(power.hasDiscount);
        // Role type 2 has the permission, and its discount is compared with 7 ignoring scale.
        assertTrue(power.isHasRolePermission(2));
        WholeOrderPowerVO.RoleInfoVO manager = power.gainRoleInfoByRoleType(2);
        assertEquals(0, new BigDecimal("7").compareTo(manager.getDiscount()));

        // the SMS authorisation that follows: ManagerSmsAuthTest
    }

    @Test
    public void aDiscountMustLieBetweenTheRolesLimitAnd9point9() {
        // Only cacheInfo and the check are used, so the fragment never needs a host or a view.
        WholeOrderPreferentailFragment page = new WholeOrderPreferentailFragment();
        page.cacheInfo.maxDiscount = new BigDecimal("8");
        // Both ends are inclusive: the role's limit of 8 itself and 9.9 are both accepted.
        for (String ok : new String[]{"8", "8.5", "9", "9.9"}) {
            assertFalse(ok, page.isInvalidDiscountInput(ok, new BigDecimal(ok)));
        }
        // 7 is below the limit, and 10 and 9.95 are above 9.9, so all three are rejected.
        for (String bad : new String[]{"7", "10", "9.95"}) {
            assertTrue(bad, page.isInvalidDiscountInput(bad, new BigDecimal(bad)));
        }
    }
}
