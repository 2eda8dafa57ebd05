package com.wellatra.cashier.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.QueryPaymentStatusContract;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.presenter.QueryPaymentStatusPresenter;
import com.wellatra.cashier.billing.presenter.settlement.SettlementGoodsPresenter;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.stubs.backend.Backend;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settlement presenters against the stand-in backend: commit a confirmed cart, pay it by cash
 * or scanned code, query the payment status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettlementPresenterTest {
    static Backend backend;

    CommitOrderResponseVO committed;
    PayOrderResponseVO paid;
    String error;
    final SettlementGoodsPresenter presenter = new SettlementGoodsPresenter();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.fromSeed().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        Constant.ApiConst.apiBaseUrl = backend.url();
        UserVO user = new UserVO();
        user.wid = 20002L;
        user.token = "t-billing2";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        // A cart the server confirmed at 12.00.
        JsonObject confirm = new JsonObject();
        String key = "CO" + backend.store.nextId("confirmOrder");
        confirm.addProperty("confirmOrderKey", key);
        confirm.addProperty("tradeTrackId", "TT" + key);
        confirm.addProperty("orderAmount", new BigDecimal("12.00"));
        confirm.add("paymentInfo", new JsonObject());
        backend.store.map("confirmOrders").add(key, confirm);
        OrderGoodsListHelper.resetGoods();
        OrderGoodsListHelper.ensureGoodsReq().confirmOrderKey = key;
        presenter.attachView(new View());
    }

    class View implements SettlementContract.View {
        public void onCommitOrderSuccess(CommitOrderResponseVO r) { committed = r; }
        public void onPayOrderSuccess(PayOrderResponseVO r) { paid = r; }
        public void onCommitOrderError(Throwable t) { error = t.getMessage(); }
        public void setEnabledState(boolean a, boolean b) { }
        public void onError(String m) { error = m; }
        public void onPayOrderError(String m) { error = m; }
        public void onCancelOrderSuccess(OperationResultVO r) { }
        public void showToast2(CharSequence m) { }
        public Context getContext2() { return RuntimeEnvironment.getApplication(); }
        public void hideLoading() { }
        public void showMessage(CharSequence m) { error = String.valueOf(m); }
        public void showLoading() { }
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

    static ReceivablesModeVO mode(int productCode, long methodId) {
        ReceivablesModeVO mode = new ReceivablesModeVO();
        mode.productCode = productCode;
        mode.paymentMethodId = methodId;
        return mode;
    }

    JsonObject order() {
        for (JsonElement e : backend.store.list("orders")) {
            if (e.getAsJsonObject().get("parentOrderNo").getAsLong() == committed.getOrderInfo().getParentOrderNo()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void commit(ReceivablesModeVO mode, BigDecimal cash, BigDecimal change) {
        presenter.commitOrder(mode, cash, change, null);
        await(() -> committed != null || error != null);
        assertNotNull(error, committed);
    }

    void pay(ReceivablesModeVO mode, String code, BigDecimal cash, BigDecimal change) {
        presenter.submitPayment(committed.ecBizWid, committed.tradeTrackId, committed.getOrderInfo().getParentOrderNo(), code,
                committed.getPaymentInfo().getPaymentAmount(), cash, change, committed.getPayNeedIds(mode), mode);
        await(() -> paid != null || error != null);
        assertNotNull(error, paid);
    }

    /** Cash with change: the committed order of the cart is paid and settled. */
    @Test
    public void cashWithChangePaysTheCommittedOrder() {
        ReceivablesModeVO cash = mode(888, 1);
        commit(cash, new BigDecimal("20"), new BigDecimal("8"));
        assertEquals(0, new BigDecimal("12.00").compareTo(committed.getPaymentInfo().getPaymentAmount()));
        assertEquals(0, order().get("tradeStatus").getAsInt());

        pay(cash, "", new BigDecimal("20"), new BigDecimal("8"));
        assertTrue(paid.paySuccess());
        assertEquals(1, order().get("tradeStatus").getAsInt());
    }

    /** A code the server refuses leaves the order unpaid, which the status query then reports. */
    @Test
    public void refusedScanLeavesTheOrderUnpaidForTheStatusQuery() {
        ReceivablesModeVO scan = mode(3001, 2);
        commit(scan, null, null);
        pay(scan, "123", null, null);
        assertTrue(paid.payFailure());

        PayOrderResponseVO[] status = new PayOrderResponseVO[1];
        QueryPaymentStatusPresenter query = new QueryPaymentStatusPresenter();
        query.attachView(new QueryPaymentStatusContract.View() {
            public void showPayOrderStatus(PayOrderResponseVO r) { status[0] = r; }
            public void showToast2(CharSequence m) { }
            public Context getContext2() { return RuntimeEnvironment.getApplication(); }
            public void hideLoading() { }
            public void showMessage(CharSequence m) { error = String.valueOf(m); }
            public void showLoading() { }
        });
        query.queryPaymentStatus(7, committed.ecBizWid, paid.tradeId);
        await(() -> status[0] != null || error != null);
        assertTrue(status[0].isUnpaid());
    }
}
