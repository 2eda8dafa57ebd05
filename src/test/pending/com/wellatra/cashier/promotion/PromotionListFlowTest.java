package com.wellatra.cashier.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.promotion.contract.PromotionContract;
import com.wellatra.cashier.promotion.presenter.PromotionPresenter;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The promotions tab's data path: PromotionPresenter asks the stand-in for the store's running
 * suits (queryMajorSpecialActivityList) and hands the page to the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PromotionListFlowTest {

    @Test
    public void theTabGetsTheMerchantsRunningSuits() throws Exception {
        Backend backend = Backend.fromSeed().start(0);
        try {
            Constant.ApiConst.apiBaseUrl = backend.url();
            JsonObject session = new JsonObject();
            session.addProperty("wid", 20002);
            session.addProperty("pid", 10001);
            session.addProperty("storeId", 30001);
            backend.store.sessions.add("t-promo", session);
            BasicCommonParams.getInstance().setToken("t-promo");
            BasicCommonParams.getInstance().setLoggedIn(true);
            Object[] got = {null};
            PromotionPresenter presenter = new PromotionPresenter();
            presenter.attachView(new PromotionContract.View() {
                public void showPromotions(BaseListVO<PromotionVO> data) {
                    got[0] = data;
                }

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
            });
            presenter.loadPromotions(1);
            long end = System.currentTimeMillis() + 10000;
            while (got[0] == null) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            BaseListVO<PromotionVO> page = (BaseListVO<PromotionVO>) got[0];
            assertEquals(2, page.totalCount);
            PromotionVO breakfast = page.pageList.get(0);
            assertEquals("早餐套装", breakfast.name);
            assertTrue(breakfast.isAptoticSuit());
            assertEquals("2", breakfast.getGoodsCount());
        } finally {
            backend.stop();
        }
    }
}
