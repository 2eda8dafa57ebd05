/*
 * Tests the refund desk in three ways. The first test builds the presenters directly and attaches
 * a view object that drops each result into a slot of got, which take reads and clears one at a
 * time. The second runs under AppApplication and signs in through CashierSignIn, walking from the
 * main screen's refund label to the goods list after stock is put back. The third builds the desk
 * on an order number and follows its two continue links. The @Before builds the backend from seed
 * and registers the session token that the presenter and desk requests use.
 */
package com.wellatra.cashier.refund;

import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.notes.NotesVerifyJobsTest;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.saas.AppApplication;
import com.google.gson.JsonParser;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.fragment.RefundMainRightOperGoodsFragment;
import com.wellatra.cashier.refund.fragment.RefundMainRightSuccFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.contract.RefundMainRightOperContract;
import com.wellatra.cashier.refund.contract.RefundMainRightSuccContract;
import com.wellatra.cashier.refund.presenter.PaymentAbilitiesPresenter;
import com.wellatra.cashier.refund.presenter.RefundMainRightOperPresenter;
import com.wellatra.cashier.refund.presenter.RefundMainRightSuccPresenter;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundBatchStockVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundUpdatingVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.stubs.backend.Backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The refund desk's data path, presenter to stand-in backend and back, as the
 * RefundMainRightOper/Succ fragments drive it: recalculation, the apply outcomes, stock put back once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RefundJobsTest {
    Backend backend;
    /**
     * Result slots shared by every presenter's view: 0 holds recalculation results and product
     * lists, 1 holds apply results and batch-stock results, 2 holds payment abilities, and 3 holds
     * any error message.
     */
    final Object[] got = new Object[4];

    @Before
    public void signedIn() throws Exception {
        // The backend is built from seed data for each test, and its URL becomes the API base the
        // presenters call.
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.apiBaseUrl = backend.url();
        // The session ties token t-refund to the wid, pid and storeId values. The same token goes
        // into the common params and onto the user, so requests carry it.
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20002);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-refund", session);
        BasicCommonParams.getInstance().setToken("t-refund");
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setStoreId(30001);
        UserVO user = new UserVO();
        user.wid = 20002L;
        user.token = "t-refund";
        UserManager.getInstance().setUser(user);
    }

    @After
    public void stop() {
        // Undoes sign-in state before the backend stops.
        CashierSignIn.putBack();
        backend.stop();
    }

    /** A paid order of 2 × sku 70001 (15.00) and 1 × sku 70002 (19.00), 49.00 paid with productCode. */
    void paidOrder(long orderNo, int productCode) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("parentOrderNo", orderNo);
        order.addProperty("storeId", "30001");
        order.addProperty("ecBizWid", 0);
        order.addProperty("tradeStatus", 1);
        order.addProperty("productCode", productCode);
        // Only product code 888 is labelled 现金. Any other code is labelled 扫码.
        order.addProperty("paymentName", productCode == 888 ? "现金" : "扫码");
        order.addProperty("paymentAmount", 49.0);
        // The payment time is the current moment, in yyyy-MM-dd HH:mm:ss form.
        order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray lines = new JsonArray();
        for (long[] l : new long[][]{{70001, 2, 15}, {70002, 1, 19}}) {
            JsonObject line = new JsonObject();
            line.addProperty("skuId", l[0]);
            line.addProperty("buyNum", l[1]);
            line.addProperty("salePrice", l[2]);
            line.addProperty("goodsTitle", "咖啡");
            lines.add(line);
        }
        order.add("commodity", lines);
        backend.store.list("orders").add(order);
    }

    /**
     * A null amount leaves applyAmount null. That is how the recalculation request names an item
     * without asking for a sum.
     */
    static ReqRefundApplyVO.OrderItemVO item(long itemId, String amount) {
        ReqRefundApplyVO.OrderItemVO it = new ReqRefundApplyVO.OrderItemVO();
        it.itemId = itemId;
        it.rightsType = 1;
        it.applyAmount = amount == null ? null : new BigDecimal(amount);
        return it;
    }

    /**
     * Refunds to payment method 1, named 现金, with rightsType 1 on the whole request as on each
     * item.
     */
    ReqRefundApplyVO apply(String orderNo, ReqRefundApplyVO.OrderItemVO... items) {
        ReqRefundApplyVO vo = new ReqRefundApplyVO();
        vo.orderNo = orderNo;
        vo.orderItemList = Arrays.asList(items);
        vo.refundPaymentMethodId = 1;
        vo.refundPaymentMethodName = "现金";
        vo.rightsType = 1;
        return vo;
    }

    /**
     * Same polling pattern as the other tests, with a 10 s limit. Each round runs the main
     * looper's queue so presenter callbacks posted there reach the view.
     */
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

    /**
     * Holds the methods the three view contracts share. showMessage records into slot 3, so take
     * treats the message as a failure. getContext2 hands presenters the application context.
     */
    abstract class View {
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
            got[3] = String.valueOf(m);
        }
    }

    /**
     * One object serves all three contracts, and each callback drops its value into its slot of
     * got.
     */
    class Oper extends View implements RefundMainRightOperContract.View, RefundMainRightSuccContract.View,
            PaymentAbilitiesContract.View {
        public void showRefundUpdating(RefundUpdatingVO vo) { got[0] = vo; }
        public void showRefundResult(RefundResultVO vo) { got[1] = vo; }
        public void showSingleProductList(SingleProductListVO vo) { got[0] = vo; }
        public void showBatchStock(BatchStockResultVO vo) { got[1] = vo; }
        public void showErrorMessage(CharSequence m) { got[3] = m; }
        public void showPaymentAbilities(PaymentAbilitiesVO vo) { got[2] = vo; }
    }

    /**
     * Waits until slot i or the error slot fills, then fails if an error arrived, showing the
     * message. It then clears slot i so the next take of the same kind waits for a fresh value
     * instead of reading the old one.
     */
    Object take(int i) {
        await(() -> got[i] != null || got[3] != null);
        assertEquals(null, got[3]);
        Object o = got[i];
        got[i] = null;
        return o;
    }

    @Test
    public void refundDeskRecalculatesAppliesAndPutsTheGoodsBackInStock() {
        paidOrder(5001, 888);
        Oper view = new Oper();
        PaymentAbilitiesPresenter abilities = new PaymentAbilitiesPresenter();
        abilities.attachView(view);
        // Only the first ability's name is checked, which should be 现金.
        abilities.queryPaymentAbilities(3, 2, 1);
        assertEquals("现金", ((PaymentAbilitiesVO) take(2)).paymentSceneAbilityResponseVO.get(0).paymentAbilityName);

        RefundMainRightOperPresenter oper = new RefundMainRightOperPresenter();
        oper.attachView(view);
        ReqRefundUpdatingVO page = new ReqRefundUpdatingVO();
        page.orderNo = "5001";
        // 500101 and 500102 are the item ids of the order's first and second lines, as the amounts
        // show: the first is 2 × 15.00 = 30.00 and the second is 19.00.
        page.orderItemList = Collections.singletonList(item(500101, null));
        oper.updateRefund(page);
        RefundUpdatingVO updating = (RefundUpdatingVO) take(0);
        // line 1 is 30.00 of the 49.00 paid; the order still has 49.00 to refund
        assertEquals(0, new BigDecimal("30").compareTo(updating.totalRefundAmount));
        assertEquals(0, new BigDecimal("49").compareTo(updating.totalMaxPrice));

        // 30.01 is one cent over the line's 30.00 and comes back with rightsErrorFlag 1. Exactly
        // 30 comes back with flag 2 and the rights ids used below.
        oper.applyRefund(apply("5001", item(500101, "30.01")));
        assertEquals(1, ((RefundResultVO) take(1)).rightsErrorFlag);
        oper.applyRefund(apply("5001", item(500101, "30")));
        RefundResultVO done = (RefundResultVO) take(1);
        assertEquals(2, done.rightsErrorFlag);

        RefundMainRightSuccPresenter succ = new RefundMainRightSuccPresenter();
        succ.attachView(view);
        succ.queryProductList(done.rightsIdList);
        // The rights' first single product has 2 units, the two bought of sku 70001.
        assertEquals(2, ((SingleProductListVO) take(0)).singleProductInfoForOrderVoList.get(0).singleProductNum);
        ReqRefundBatchStockVO stock = new ReqRefundBatchStockVO();
        ReqRefundBatchStockVO.StockOrderVO one = new ReqRefundBatchStockVO.StockOrderVO();
        one.referId = done.rightsIdList.get(0);
        ReqRefundBatchStockVO.StockSingleProductVO p = new ReqRefundBatchStockVO.StockSingleProductVO();
        p.singleProductId = 70001L;
        // Puts both units of sku 70001 back under the rights id just created.
        p.stockChangeNum = 2L;
        one.batchCreateInventoryOrderItemVo = Collections.singletonList(p);
        stock.batchCreateInventoryOrderVo = Collections.singletonList(one);
        succ.checkBatchStock(stock);
        assertTrue(((BatchStockResultVO) take(1)).result);
        // This is the stock of the first goods' first sku at store 30001 after the 2 units were
        // added.
        assertEquals(42, backend.store.list("goods").get(0).getAsJsonObject().getAsJsonArray("skus").get(0)
                .getAsJsonObject().getAsJsonObject("stock").get("30001").getAsInt());
        // The identical batch sent again is refused, and that rights id comes back in
        // failReferIdList.
        succ.checkBatchStock(stock);
        assertEquals(done.rightsIdList.get(0), ((BatchStockResultVO) take(1)).failReferIdList.get(0));

        // The second line at its full 19 is accepted with flag 2. Applying for that same line
        // again gives flag 0.
        oper.applyRefund(apply("5001", item(500102, "19")));
        assertEquals(2, ((RefundResultVO) take(1)).rightsErrorFlag);
        oper.applyRefund(apply("5001", item(500102, "19")));
        assertEquals(0, ((RefundResultVO) take(1)).rightsErrorFlag);
    }

    /** From the start: a returned item goes back to stock by 批量入库, and the goods list shows the new stock. */
    @Test
    @Config(application = AppApplication.class)
    public void aReturnedItemGoesBackToStockAndTheGoodsListShowsIt() throws Exception {
        signIn("13800000001", "manager123");
        // Order 990101 is 2 × 12 = 24 of sku 70003 (茉莉绿茶), paid in cash under product code 888 by
        // operator 20001.
        CashierSignIn.backend.store.list("orders").add(JsonParser.parseString("{\"orderNo\":990101,\"parentOrderNo\":990101,"
                + "\"storeId\":\"30001\",\"ecBizWid\":0,\"operatorId\":20001,\"tradeStatus\":1,\"productCode\":888,\"paymentName\":\"现金\","
                + "\"paymentAmount\":24,\"paymentTime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                + "\",\"commodity\":[{\"skuId\":70003,\"buyNum\":2,\"salePrice\":12,\"goodsTitle\":\"茉莉绿茶\"}]}"));
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        // shownText finds the visible 退款 label. Tapping it starts the refund desk, whose intent is
        // read back from the shadow of the main screen.
        tap(NotesVerifyJobsTest.shownText(main.getWindow().getDecorView(), "退款"));
        RefundMainActivity desk = CashierSignIn.open(RefundMainActivity.class, shadowOf(main).getNextStartedActivity());
        // the counter's scanner reads the ticket's order number
        desk.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "990101\n"));
        FragmentManager fm = desk.getSupportFragmentManager();
        // The goods fragment exists before its order details arrive, so the test waits for both.
        await(() -> fm.findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG) != null
                && ((RefundMainRightOperGoodsFragment) fm.findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG)).notesDetail != null);
        RefundMainRightOperGoodsFragment goods = (RefundMainRightOperGoodsFragment) fm.findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG);
        assertTrue(goods.selectAllCheckBox.isShown());
        // Selecting every line triggers the recalculation whose result lands in updatingVO.
        tap(goods.selectAllCheckBox);
        await(() -> goods.updatingVO != null);
        assertTrue(goods.refundButton.isShown());
        tap(goods.refundButton);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).isShown());
        // tvSure confirms in the dialog that the refund button opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        await(() -> fm.findFragmentByTag(RefundMainRightSuccFragment.SUCC_FRAGMENT_TAG) != null);
        RefundMainRightSuccFragment succ = (RefundMainRightSuccFragment) fm.findFragmentByTag(RefundMainRightSuccFragment.SUCC_FRAGMENT_TAG);
        // The success screen lists the refunded goods once they load.
        await(() -> NotesVerifyJobsTest.shownText(succ.getView(), "茉莉绿茶") != null);
        assertTrue(succ.batchStockText.isShown());
        tap(succ.batchStockText);
        // 批量入库成功 is the toast for a successful batch stock-in.
        await(() -> "批量入库成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(succ.continueCashierText.isShown());
        tap(succ.continueCashierText);
        // Continue cashiering starts the main screen, which is then opened from that intent.
        CashierMainActivity after = CashierSignIn.open(CashierMainActivity.class, shadowOf(desk).getNextStartedActivity());
        // The goods list shows 库存：52 once the two returned units are counted.
        await(() -> NotesVerifyJobsTest.shownText(after.getWindow().getDecorView(), "库存：52") != null);
    }

    /** At the desk, after a refund: "continue refunding" reopens the desk, "continue cashiering" the main screen. */
    @Test
    public void afterARefundTheDeskContinuesRefundingOrCashiering() {
        paidOrder(5001, 888);
        // Adds a display described by this qualifier string before the desk is built.
        ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        // The intent extra hands the desk order 5001 directly, so no scan or main screen is
        // involved, and the @Before session serves its requests.
        RefundMainActivity desk = Robolectric.buildActivity(RefundMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RefundMainActivity.class).putExtra("intent.key.orderNo", 5001L)).setup().get();
        FragmentManager fm = desk.getSupportFragmentManager();
        await(() -> fm.findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG) != null);
        RefundMainRightOperGoodsFragment goods = (RefundMainRightOperGoodsFragment) fm.findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG);
        await(() -> goods.notesDetail != null);
        // setChecked and performClick act at once, without the shown-first waits that tap adds.
        goods.selectAllCheckBox.setChecked(true);
        await(() -> goods.updatingVO != null);
        goods.refundButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        await(() -> fm.findFragmentByTag(RefundMainRightSuccFragment.SUCC_FRAGMENT_TAG) != null);
        RefundMainRightSuccFragment succ = (RefundMainRightSuccFragment) fm.findFragmentByTag(RefundMainRightSuccFragment.SUCC_FRAGMENT_TAG);
        succ.continueRefundText.performClick();
        // Continue refunding finishes this desk and starts a new RefundMainActivity.
        assertTrue(desk.isFinishing());
        assertEquals(RefundMainActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
        // Continue cashiering starts CashierMainActivity from the same desk.
        succ.continueCashierText.performClick();
        assertEquals(CashierMainActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
    }
}
